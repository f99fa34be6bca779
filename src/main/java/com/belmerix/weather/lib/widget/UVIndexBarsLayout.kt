/*
 * Draws one bottom-aligned rounded bar per UV index value, evenly spaced, with its height
 * proportional to the value and its color picked by value band. Bar unit and gap come from XML
 * attributes, and assigning uvis triggers a redraw.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.app.weather.radar.R
import com.belmerix.launcher3.util.ColorShading
import com.belmerix.weather.lib.util.WeatherMappings

class UVIndexBarsLayout constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {
    var uvis: DoubleArray? = null
        set(value) { field = value; invalidate() }
    private val barPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var barUnit: Int = 0
    private var barGap: Int = 0

    /**
     * Bars never shrink below three units, so a zero reading still shows.
     */
    private val minBarHeight: Int
        get() = barUnit * 3

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UVIndexBarsLayout).apply {
            barUnit = getDimensionPixelSize(0, barUnit)
            barGap = getDimensionPixelSize(1, barGap)

            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val uvis = uvis ?: return
        canvas ?: return
        if (uvis.isEmpty()) return

        // Example: width 300, gap 4 and five values leave 276 px, so each bar is 55 px wide and
        // the first starts at 4; integer division can leave pixels unused on the right.
        val w = measuredWidth - barGap*(uvis.size + 1)
        val l = w/uvis.size
        var x = 0

        uvis.forEach {
            val l0 = x*l + (x+1)*barGap
            // a UV index of 12 fills the whole height
            var h = (measuredHeight*it/12).toInt()
            if (h < minBarHeight) {
                h = minBarHeight
            }
            val t = height - h

            val rectColor = WeatherMappings.run {
                when {
                    it >= 11 -> ContextCompat.getColor(context, R.color.uv_index_extreme)
                    it >= 8 -> ContextCompat.getColor(context, R.color.uv_index_very_high)
                    it >= 6 -> ContextCompat.getColor(context, R.color.uv_index_high)
                    it >= 3 -> ContextCompat.getColor(context, R.color.uv_index_moderate)
                    else -> ContextCompat.getColor(context, R.color.uv_index_low)
                }
            }
            // Each bar shades from its band color at the top to a darker version at the bottom.
            barPaint.shader = LinearGradient(
                0f, height - h.toFloat(),
                0f, height.toFloat(),
                rectColor, ColorShading.darken(rectColor),
                Shader.TileMode.CLAMP
            )
            canvas.drawRoundRect(
                l0.toFloat(), t.toFloat(), (l0 + l).toFloat(), height.toFloat(),
                barUnit.toFloat(), barUnit.toFloat(), barPaint
            )

            x++
        }
    }
}
