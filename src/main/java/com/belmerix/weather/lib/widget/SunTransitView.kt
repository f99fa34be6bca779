/*
 * Draws a day-progress diagram: a sine curve across the width, a horizon line with a centred pill
 * label, and a gradient-filled sun disc placed on the curve by how much of the current day has
 * passed. onSizeChanged builds the path and fixes the sun's position, radius and shader, so the
 * sun moves only on the next size change, while onDraw just paints what is stored.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils

import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.facebook.internal.e_2

import java.util.Calendar

import kotlin.math.sin

class SunTransitView(context: Context, attrs: AttributeSet?) :
        View(context, attrs, 0)
{
    private val horizonPaint: Paint
    private val sunPaint: Paint
    private val startColor: Int = ContextCompat.getColor(context, R.color.sunGradientStart)
    private val endColor: Int = ContextCompat.getColor(context, R.color.sunGradientEnd)
    private val sunPosition = PointF()
    private val curvePath: Path = Path()
    private val labelPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = e_2.v(10).toFloat()
        typeface = Typeface.DEFAULT
        color = b_2.w(context, android.R.attr.textColorSecondaryInverse)
    }
    private val textBounds = Rect()
    var latitude: Double
    var longitude: Double
    private val sunriseMillis: Long
    private val sunsetMillis: Long
    private var sunRadius: Float = 0f

    init {
        sunPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.sunProgressThumb)
        }
        horizonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = e_2.f(4).toFloat()
            color = ContextCompat.getColor(context, R.color.gaugeBackground)
        }
        // Both bounds fall on today in the default time zone, midnight and 23:59:00, so the span
        // is 1439 minutes.
        sunriseMillis = Calendar.getInstance().also {
            it.set(Calendar.MILLISECOND, 0)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MINUTE, 0)
            it.set(Calendar.HOUR_OF_DAY, 0)
        }.timeInMillis
        sunsetMillis = Calendar.getInstance().also {
            it.set(Calendar.MILLISECOND, 0)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MINUTE, 59)
            it.set(Calendar.HOUR_OF_DAY, 23)
        }.timeInMillis
        context.obtainStyledAttributes(attrs, R.styleable.SunTransitView).apply {
            latitude = getFloat(0, 0f).toDouble()
            longitude = getFloat(1, 0f).toDouble()
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas ?: return

        val cx = width/2f
        val cy = height/2f

        // horizonPaint is shared by three steps, and its style and width are reset each time
        // because the label step leaves it in FILL.
        horizonPaint.run {
            style = Paint.Style.STROKE
            strokeWidth = e_2.f(6).toFloat()
            canvas.drawPath(curvePath, this)
        }
        // horizon line
        horizonPaint.run {
            style = Paint.Style.STROKE
            strokeWidth = e_2.f(2).toFloat()
            canvas.drawLine(0f, height/2f, width.toFloat(), height/2f, horizonPaint)
        }

        labelPaint.run {
            // Text bounds are relative to the baseline, so cy − exactCenterY puts the text's
            // visual centre on the horizon, and the pill is padded beyond those bounds.
            getTextBounds("Horizon", 0, 7, textBounds)
            val labelCornerRadius = textBounds.height().toFloat()
            horizonPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(
                cx - textBounds.width()/2f - e_2.f(6),
                cy - textBounds.height()/2f - e_2.f(4),
                cx + textBounds.width()/2f + e_2.f(6),
                cy + textBounds.height()/2f + e_2.f(4),
                labelCornerRadius, labelCornerRadius, horizonPaint
            )
            canvas.drawText(
                "Horizon",
                cx - textBounds.width()/2f,
                cy - textBounds.exactCenterY(),
                labelPaint
            )
        }

        // This is skipped until onSizeChanged has set a position and radius; a sun exactly at the
        // origin is skipped too.
        if (sunPosition.length() > 0 && sunRadius > 0) {
            canvas.drawCircle(sunPosition.x, sunPosition.y, sunRadius, sunPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example with h = 300: amplitude 99 and yOffset 148.5, so the curve spans y 49.5 to 247.5
        // around a centre line just above the horizon at 150.
        val amplitude = h*0.33
        val yOffset = 1.5*amplitude
        // A quarter-width phase shift starts the curve at its lowest point and puts its top at x =
        // w/2.
        val xOffset = w/4.0
        val radsPerPixel = 2*Math.PI/w

        // one sine period across the width, sampled every 10 px
        curvePath.reset()
        // Points fall every 10 px up to the last multiple of 10, so when w is not one the curve
        // stops short of the right edge.
        for (x in 0..w/10) {
            val y = (yOffset + amplitude*sin(radsPerPixel*(x*10 + xOffset))).toFloat()
            if (x == 0) {
                curvePath.moveTo(0f, y)
            }
            curvePath.lineTo(x*10f, y)
        }

        // sun placed on the curve by the elapsed fraction of the day
        val fw = w.toFloat()
        val now = System.currentTimeMillis()
        // Example: at 12:00 the fraction is 720 / 1439 ≈ 0.5, which places the sun near the
        // curve's top.
        val x = fw*MathUtils.clamp(
                (now-sunriseMillis).toFloat()/(sunsetMillis-sunriseMillis), 0f, 1f
        )
        val y = (yOffset + amplitude*sin(radsPerPixel*(x + xOffset))).toFloat()
        sunPosition.set(x, y)
        sunRadius = 0.25f*h/2
        sunPaint.shader = RadialGradient(x, y, sunRadius, startColor, endColor, Shader.TileMode.CLAMP)
    }
}
