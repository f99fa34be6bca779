package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

/**
 * Base of the round gauges: keeps the usable height, the gauge radius that fits the view, and the
 * value and unit paints, whose sizes follow the radius.
 */
abstract class BaseGaugeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    /** Height inside the vertical padding. */
    protected var availableHeight = 0f
        private set

    /** Radius of the gauge arc; a fifth of the room is left for the stroke and the labels. */
    protected var radius = 0f
        private set

    protected val valuePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT_BOLD
        color = themeTextColor(context, android.R.attr.textColorPrimary)
    }

    protected val unitPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT
        color = themeTextColor(context, android.R.attr.textColorSecondary)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        availableHeight = (h - paddingTop - paddingBottom).coerceAtLeast(0).toFloat()
        val availableWidth = (w - paddingLeft - paddingRight).coerceAtLeast(0).toFloat()
        radius = minOf(availableWidth / 2f, availableHeight / 2f) * 0.8f
        valuePaint.textSize = radius / 2.5f
        unitPaint.textSize = radius / 5f
    }

    companion object {
        fun themeTextColor(context: Context, attr: Int): Int {
            val a = context.obtainStyledAttributes(intArrayOf(attr))
            val color = a.getColor(0, 0xFF212121.toInt())
            a.recycle()
            return color
        }
    }
}
