package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.facebook.internal.e_2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Draws temperature bars (candlesticks) for each day determining the beginning of the bar
 * according to the lowest temperature value for the given day and the end of the bars
 * according to the highest temperature value for the given day.
 *
 * Draws temperature labels above the top of each bar and below bottom of each bar.
 */
class DailyTempsCandleSticksView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

  data class Datum(
      val date: Date,
      val tempMax: Double,
      val tempMin: Double) {
    /**
     * Formatted once, when the item is built, with the default locale's short day name. A later
     * locale change does not update existing items.
     */
    val dayLabel = SimpleDateFormat("EEE", Locale.getDefault()).format(date)!!
  }

  // Colors used to map temperatures from min to max in gradient.
  private val startColor = ContextCompat.getColor(context, R.color.tempGradientStart)
  private val endColor = ContextCompat.getColor(context, R.color.tempGradientEnd)
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
    textSize = e_2.v(14)
    typeface = Typeface.DEFAULT_BOLD
    color = b_2.D(context)
  }
  private val radius = e_2.f(8)
  private val barWidth = e_2.f(12)

  // Sample data is generated only in the editor.
  var data: List<Datum>? = if (isInEditMode) {
    (0..6).map {
      // Editor preview only: seven days starting now, with random highs of 80 to 110 and lows of
      // 45 to 72.
      val time = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) * it
      val tempMax = (80..110).random().toDouble()
      val tempMin = (45..72).random().toDouble()
      Datum(Date(time), tempMax, tempMin)
    }
  } else {
    null
  }

  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (canvas == null) return

    data?.let { list ->
      if (list.isEmpty()) return

      // Reserves one text height above and one below the bars for the max and min labels.
      val viewHeightWithoutLabels = height - labelPaint.textSize * 2
      val dataSize = list.size
      // The padding between each bar.
      val gap = (width - barWidth * dataSize) / (dataSize + 1)

      // Compute max and min temperatures for scaling the bars.
      val dataTempMax = list.maxOf { it.tempMax }
      val dataTempMin = list.minOf { it.tempMin }

      list.forEachIndexed { index, datum ->
        val startX = index * barWidth + gap * (index + 1)
        val endX = startX + barWidth
        val centerX = startX + barWidth / 2F

        val datumTempRange = datum.tempMax - datum.tempMin
        val allTempsRange = dataTempMax - dataTempMin
        // Bar height is computed according to the temperature range and normalized
        // against temperature range for other bars.
        var barHeight =
          (datumTempRange / allTempsRange * viewHeightWithoutLabels - labelPaint.textSize * 2).toInt()
        // Ensure a minimum bar height of twice the corner radius.
        if (barHeight < radius * 2) barHeight = radius * 2
        // The bar is lifted by how far this day's min sits above the lowest min, scaled to the
        // drawable height. For example, min 50, lowest 45, overall range 40 and height 400 give a
        // 50 px lift.
        val startY = viewHeightWithoutLabels - barHeight.toFloat() -
            ((datum.tempMin - dataTempMin) * viewHeightWithoutLabels / allTempsRange).toInt().toFloat()
        // The bar and its labels are placed from the top edge truncated to whole pixels.
        val barTop = startY.toInt()
        val endY = barTop + barHeight

        // The gradient runs from the bar's top (startColor) to its unclamped bottom edge. Colours
        // past either end repeat because of CLAMP.
        paint.shader = LinearGradient(
            0F, startY,
            0F, viewHeightWithoutLabels - ((datum.tempMin - dataTempMin) * viewHeightWithoutLabels / allTempsRange).toInt().toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(startX.toFloat(), barTop.toFloat(), endX.toFloat(), endY.toFloat(), radius.toFloat(), radius.toFloat(), paint)

        // Paint top temperature label.
        val maxTempLabel = "${e_2.s(datum.tempMax)}°"
        val maxTempLabelWidth = labelPaint.measureText(maxTempLabel)
        // Centred on the bar, with the baseline half a text size above the bar's top.
        canvas.drawText(
            maxTempLabel,
            centerX - maxTempLabelWidth / 2F,
            barTop - labelPaint.textSize / 2F,
            labelPaint
        )

        // Paint bottom temperature label.
        val minTempLabel = "${e_2.s(datum.tempMin)}°"
        val minTempLabelWidth = labelPaint.measureText(minTempLabel)
        // The baseline sits 1.4 text sizes below the bar's bottom so the glyphs clear the bar.
        canvas.drawText(
            minTempLabel,
            centerX - minTempLabelWidth / 2F,
            endY + labelPaint.textSize * 1.4F,
            labelPaint
        )
      }
    }
  }
}
