/*
 * Card that inflates a preview layout with a title, an image and an optional button, fills them
 * from styled XML attributes when constructed, and forwards button taps to a callback that can be
 * set at any time. setLabel later replaces the title and reuses the same text as the image's
 * content description.
 */
package com.belmerix.weather.lib.activity.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.app.weather.radar.R

class AppWidgetPreviewCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    var onButtonClick: (() -> Unit)? = null

    val titleView: TextView

    val imageView: ImageView

    init {
        // Inflation must run before the lookups below; title and image are required in the layout
        // (the !! throws otherwise), while the button may be absent.
        inflate(context, R.layout.view_appwidget_preview, this)
        titleView = findViewById<TextView>(R.id.title)!!
        imageView = findViewById<ImageView>(R.id.image)!!
        val buttonView = findViewById<Button>(R.id.button)
        // The callback is read at click time, so it can be assigned after construction and a null
        // callback makes taps do nothing.
        buttonView?.setOnClickListener {
            onButtonClick?.invoke()
        }

        // Style attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.AppWidgetPreviewCardView)
        // Styleable indices are read directly: 0 as the image drawable, 1 as the title, 2 as the
        // image description.
        titleView.text = a.getText(1)
        imageView.contentDescription = a.getText(2)
        imageView.setImageDrawable(a.getDrawable(0))
        a.recycle()
    }

    /**
     * Returns this so calls can be chained.
     */
    fun setLabel(label: String?): AppWidgetPreviewCardView = this.apply {
        titleView.text = label
        imageView.contentDescription = label
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
