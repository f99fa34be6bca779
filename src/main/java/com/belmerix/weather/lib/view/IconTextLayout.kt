/*
 * Builds a horizontal row in code, a square icon followed by one line of text, and fills both from
 * XML attributes when the view is inflated.
 */
package com.belmerix.weather.lib.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.weather.radar.R

/**
 * An icon followed by a single line of text; attributes iconTextIcon and iconTextText set them.
 */
class IconTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val imageView: ImageView = ImageView(context)
    val textView: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 24dp in pixels, truncated. At density 3 that is 72 px, and the text gets a third of it,
        // 24 px, as start padding.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
        addView(imageView, LayoutParams(size, size))
        textView.maxLines = 1
        textView.setPaddingRelative(size / 3, 0, 0, 0)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconTextLayout)
        // getDrawable and getText return null when the attribute is absent, which leaves the icon
        // empty and the text blank.
        imageView.setImageDrawable(a.getDrawable(R.styleable.IconTextLayout_iconTextIcon))
        textView.text = a.getText(R.styleable.IconTextLayout_iconTextText)
        a.recycle()
    }
}
