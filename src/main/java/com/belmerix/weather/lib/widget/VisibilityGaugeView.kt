package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.app.weather.radar.R
import java.text.DecimalFormat

/**
 * Arc filled by the visibility in metres against the 10 km the forecast reports at most, with the
 * distance in kilometres or miles in the middle.
 */
class VisibilityGaugeView(context: Context, attrs: AttributeSet?) : BaseGaugeView(context, attrs, 0) {
    enum class VisibilityUnit { METRIC, IMPERIAL }

    var visibilityUnit: VisibilityUnit? = VisibilityUnit.IMPERIAL
        set(value) { field = value; invalidate() }

    /** Metres. */
    var visibilityValue = 0
        set(value) { field = value; invalidate() }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.gaugeBackground)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.blueGradientStart)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (radius <= 0f) return
        val cx = width / 2f
        val cy = paddingTop + availableHeight / 2f + radius * 0.2f
        val stroke = radius / 6f
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, 155f, 230f, false, trackPaint)
        val fraction = (visibilityValue / MAX_METRES).coerceIn(0f, 1f)
        if (fraction > 0f) {
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, 155f, 230f * fraction, false, progressPaint)
        }

        val (text, unit) = when (visibilityUnit) {
            VisibilityUnit.METRIC -> format.format(visibilityValue / 1000.0) to "km"
            else -> format.format(visibilityValue / 1609.344) to "mi"
        }
        valuePaint.textAlign = Paint.Align.CENTER
        unitPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(text, cx, cy + valuePaint.textSize / 3f, valuePaint)
        canvas.drawText(unit, cx, cy + valuePaint.textSize / 3f + unitPaint.textSize * 1.2f, unitPaint)
    }

    companion object {
        private const val MAX_METRES = 10000f
        private val format = DecimalFormat("0.#")
    }
}
