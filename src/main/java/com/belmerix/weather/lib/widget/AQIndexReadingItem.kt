/*
 * Builds a horizontal row of a tinted dot, a label and a value. The row is inflated from a layout
 * and filled from styled XML attributes, and each part can be changed later through its setter.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.app.weather.radar.R

class AQIndexReadingItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val dotView: ImageView
    val labelView: TextView
    val valueView: TextView

    init {
        orientation = HORIZONTAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.space_8)
        // Inflation must come before the findViewById calls. The !! throws if the layout lacks any
        // of the three ids.
        View.inflate(context, R.layout.view_aqi_reading_item, this)
        dotView = findViewById<ImageView>(R.id.dot)!!
        labelView = findViewById<TextView>(R.id.label)!!
        valueView = findViewById<TextView>(R.id.value)!!

        // Attributes are read by index, in the styleable's order: color, label, value. A missing
        // color gives 0, which is a transparent tint, and recycle frees the TypedArray once the
        // values are copied out.
        val a = context.obtainStyledAttributes(attrs, R.styleable.AQIndexReadingItem)
        setColor(a.getColor(0, 0))
        setLabel(a.getText(1))
        setValue(a.getText(2))
        a.recycle()
    }

    /**
     * This tints only the dot's image, leaving its drawable unchanged.
     */
    fun setColor(@ColorInt color: Int) {
        ImageViewCompat.setImageTintList(dotView, ColorStateList.valueOf(color))
    }

    fun setLabel(label: CharSequence?) {
        // SPANNABLE keeps any spans in the given text on the view; null clears the text.
        labelView.setText(label, TextView.BufferType.SPANNABLE)
    }

    fun setValue(value: CharSequence?) {
        valueView.setText(value, TextView.BufferType.SPANNABLE)
    }
}
