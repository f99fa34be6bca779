/*
 * Draws the gauge in onDraw from the value that setValue stores and redraws at once. The arc's
 * colour comes from a sweep gradient whose stops are squeezed into the arc's share of the circle
 * and turned to its start angle. The thumb sits where the value falls along the arc and takes the
 * colour of the first stop at or past that point.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.app.weather.radar.R

/**
 * A 230° arc, open at the bottom, coloured by [colors] at [positions] along its length, with a
 * thumb at the current value between [minValue] and [maxValue].
 */
abstract class ArcGaugeView(context: Context, attrs: AttributeSet?) : BaseGaugeView(context, attrs, 0) {
    abstract val colors: IntArray
    abstract val positions: FloatArray
    abstract val minValue: Double
    abstract val maxValue: Double

    private var value = 0.0

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val thumbBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.gaugeBackground)
    }

    fun setValue(value: Double) {
        this.value = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until radius is positive.
        if (radius <= 0f) return
        val stroke = radius / 6f
        val cx = width / 2f
        val cy = paddingTop + availableHeight / 2f + radius * 0.2f

        // The colour stops are spread over the 230° of the arc, which starts at 155°.
        val stops = FloatArray(positions.size) { positions[it] * SWEEP / 360f }
        // A position of 1 becomes 230/360, about 0.64, so the gradient ends where the arc does.
        val shader = SweepGradient(cx, cy, colors, stops)
        shader.setLocalMatrix(Matrix().apply { postRotate(START, cx, cy) })
        arcPaint.shader = shader
        arcPaint.strokeWidth = stroke
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, START, SWEEP, false, arcPaint)

        // thumb at the value, coloured as the arc under it
        val fraction = ((value - minValue) / (maxValue - minValue)).coerceIn(0.0, 1.0).toFloat()
        // With minValue 0 and maxValue 500, a value of 250 gives fraction 0.5 and angle 270°, the
        // top of the arc. Values outside the range are clamped to the arc's ends.
        val angle = Math.toRadians((START + fraction * SWEEP).toDouble())
        val tx = cx + Math.cos(angle).toFloat() * radius
        val ty = cy + Math.sin(angle).toFloat() * radius
        thumbPaint.color = colorAt(fraction)
        thumbBorderPaint.strokeWidth = stroke / 4f
        canvas.drawCircle(tx, ty, stroke * 0.9f, thumbPaint)
        canvas.drawCircle(tx, ty, stroke * 0.9f, thumbBorderPaint)
    }

    private fun colorAt(fraction: Float): Int {
        // Takes the colour of the first stop at or past the fraction, without blending. Past the
        // last stop, the last colour is used.
        val i = positions.indexOfFirst { it >= fraction }
        return when {
            i < 0 -> colors.last()
            else -> colors[i.coerceAtMost(colors.size - 1)]
        }
    }

    companion object {
        private const val START = 155f
        private const val SWEEP = 230f
    }
}
