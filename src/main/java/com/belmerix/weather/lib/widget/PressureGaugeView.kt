/*
 * Draws a pressure dial: a 230° background arc with 47 ticks and LOW/HIGH labels, a short
 * gradient-lit indicator arc positioned from pressureValue, and the unit, formatted value and a
 * tinted icon stacked below the arc centre. The constructor builds the paints and reads icon,
 * value and unit from XML, onSizeChanged rescales every stroke and the label text from radius, and
 * onDraw recomputes all geometry on each pass.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.math.MathUtils

import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.facebook.internal.e_2
import com.belmerix.weather.lib.ext.RawValue
import com.belmerix.weather.lib.ext.SpeedValue

import kotlin.math.cos
import kotlin.math.sin

class PressureGaugeView(context: Context, attrs: AttributeSet?) :
    BaseGaugeView(context, attrs, 0) {
    private val arcPaint: Paint
    private val tickPaint: Paint
    private val progressPaint: Paint

    private val startColor: Int
    private val endColor: Int

    private var strokeWidth = e_2.f(18).toFloat()

    private val iconSize = e_2.f(24)

    private val textPaint: TextPaint
    /**
     * These are plain properties with no setter logic, so a caller that changes them must request
     * a redraw itself.
     */
    var pressureValue = 0.0f
    var pressureUnit: CharSequence = "inHg"
    var pressureIcon = ContextCompat.getDrawable(context, R.drawable.ic_pressure_white_24dp)


    init {
        val bg = ContextCompat.getColor(context, R.color.gaugeBackground)
        startColor = ContextCompat.getColor(context, R.color.blueGradientStart)
        endColor = ContextCompat.getColor(context, R.color.blueGradientEnd)

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = e_2.v(14).toFloat()
            typeface = Typeface.DEFAULT_BOLD
            color = bg
        }
        tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = e_2.f(4).toFloat()
            color = bg
        }
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // The qualified reference is needed because inside apply the bare name would resolve
            // to the Paint's own strokeWidth; the field initializer has already run, so this reads
            // its starting value.
            strokeWidth = this@PressureGaugeView.strokeWidth
            color = bg
        }
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@PressureGaugeView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        // Index 0 is the icon, 1 the unit text and 2 the value; each missing attribute falls back
        // to the field's current value.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PressureGaugeView)
        pressureIcon = ta.getDrawable(0) ?: pressureIcon
        pressureValue = ta.getFloat(2, pressureValue)
        pressureUnit = ta.getText(1) ?: pressureUnit
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) return

        // The availableHeight terms cancel, leaving radius × (sin 155° + 1) ≈ 1.42 × radius, the
        // vertical span from the arc's top at 270° to its ends.
        val availableRadius = (availableHeight / 2f + sin(Math.toRadians(155.0)).toFloat() * radius) -
                (availableHeight / 2f + sin(Math.toRadians(270.0)).toFloat() * radius)

        val centreX = width / 2f
        val centreY = availableRadius + e_2.f(16)

        // LOW and HIGH labels
        canvas.run {
            // The labels sit at 147.5° and 32.5°, just below the arc ends, one stroke outside the
            // radius; HIGH is shifted left by its own width so it ends at that point.
            drawText(
                "LOW",
                centreX + cos(Math.toRadians(147.5)).toFloat() * (radius + strokeWidth),
                centreY + sin(Math.toRadians(147.5)).toFloat() * (radius + strokeWidth),
                textPaint
            )
            drawText(
                "HIGH",
                (centreX + cos(Math.toRadians(32.5)).toFloat() * (radius + strokeWidth)) - textPaint.measureText("HIGH"),
                centreY + sin(Math.toRadians(32.5)).toFloat() * (radius + strokeWidth),
                textPaint
            )
        }

        canvas.run {
            // Angles run clockwise from the positive x axis, so 155° plus 230° ends at 385° (25°),
            // passing over the top at 270°.
            canvas.drawArc(centreX - radius, centreY - radius, centreX + radius, centreY + radius, 155f, 230f, false, arcPaint)
        }

        // tick marks
        canvas.run {
            val innerTick = radius - strokeWidth * 0.5f
            val outerTick = strokeWidth * 0.66f + radius
            val angleInterval = 5f
            // Forty-seven marks every 5° cover 155° to 155 + 46 × 5 = 385°, so both arc ends get a
            // tick.
            val angles = FloatArray(47) { 155f + it * angleInterval }
            for (i in 0..46) {
                drawLine(
                    centreX + cos(Math.toRadians(angles[i].toDouble())).toFloat() * innerTick,
                    centreY + sin(Math.toRadians(angles[i].toDouble())).toFloat() * innerTick,
                    centreX + cos(Math.toRadians(angles[i].toDouble())).toFloat() * outerTick,
                    centreY + sin(Math.toRadians(angles[i].toDouble())).toFloat() * outerTick,
                    tickPaint
                )
            }
        }

        // value clamped to 850..1100 and mapped onto the 230° arc starting at 155°
        val mb = SpeedValue(pressureValue, 0)
        // Example: a converted reading of 1000 gives (1000 − 850) / 250 = 0.6, so the indicator
        // starts at 0.6 × 230 + 155 = 293°.
        val hg = RawValue(mb.value.toFloat()/29.53f*1e3f, 0)
        val interpolation = (MathUtils.clamp(hg.toFloat(), 850f, 1100f) - 850f)/(1100f - 850f)
        val valueSweepAngle = interpolation*230f + 155f
        val valueSweepAngleWidth = 10f
        // The gradient has startColor only at its midpoint, 180° from its zero, blending into
        // endColor over 0.47..0.53, about 21.6° of the circle.
        val shader = SweepGradient(
            centreX, centreY,
            intArrayOf(endColor, endColor, startColor, endColor, endColor),
            floatArrayOf(0f, 0.47f, 0.5f, 0.53f, 1.0f)
        )
        val matrix = Matrix()
        // Rotating by (angle + 180) mod 360 + 5 moves that midpoint to angle + 5°, the centre of
        // the 10° indicator; for 293° the rotation is 113 + 5 = 118, and 180 + 118 = 298.
        matrix.postRotate((valueSweepAngle + 180f)%360f + valueSweepAngleWidth/2f, centreX, centreY)
        shader.setLocalMatrix(matrix)
        progressPaint.shader = shader
        canvas.drawArc(
            centreX - radius, centreY - radius, centreX + radius, centreY + radius,
            valueSweepAngle, valueSweepAngleWidth,
            false, progressPaint
        )

        // pressure unit
        val pressureUnitStr = pressureUnit.toString()
        val pressureUnitWidth = unitPaint.measureText(pressureUnitStr)
        val pressureUnitY = centreY + unitPaint.textSize + e_2.f(16)
        canvas.drawText(pressureUnitStr, centreX - pressureUnitWidth / 2f, pressureUnitY, unitPaint)

        // pressure value
        val pressureValueStr = "%.2f".format(pressureValue)
        val pressureValueWidth = valuePaint.measureText(pressureValueStr)
        // Raising the baseline by textSize minus descent stacks the value directly above the unit
        // line.
        val pressureValueY = pressureUnitY - (valuePaint.textSize - valuePaint.descent())
        canvas.drawText(
            pressureValueStr,
            centreX - pressureValueWidth / 2f, pressureValueY,
            valuePaint
        )

        // pressure type icon
        pressureIcon?.apply {
            DrawableCompat.setTint(this, b_2.D(context))
            setBounds(0, 0, iconSize, iconSize)
            val bitmap = toBitmap(iconSize, iconSize)
            canvas.drawBitmap(
                bitmap,
                centreX - iconSize / 2f,
                pressureValueY - iconSize - valuePaint.textSize,
                null
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The paints copied the stroke width when they were built, so each one is updated here;
        // radius is read after the superclass call.
        strokeWidth = radius / 8f

        textPaint.textSize = strokeWidth
        tickPaint.strokeWidth = strokeWidth / 4f
        arcPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
    }
}
