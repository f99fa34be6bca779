/*
 * Draws one vertical bar per value in data, each scaled against the largest value, filled with a
 * vertical gradient, rounded only at the top, and topped with a formatted value label. Corner
 * radius and spacing come from styled attributes. The unit field decides whether labels show the
 * raw value or an inch conversion. Changing data or unit does not redraw by itself; the new values
 * show on the next onDraw.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.app.weather.radar.R
import com.facebook.internal.e_2
import com.belmerix.weather.lib.ext.InchValue
import com.belmerix.weather.lib.ext.MetricValue
import com.belmerix.weather.lib.ext.UnitValue

import java.text.DecimalFormat

/**
 * Draws precipitation in bars asserting the height of the bars according to the value
 * and the max value between the bars.
 */
class PrecipitationBarsView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

  /**
   * When this is 1, values are treated as millimeters and labeled in inches; any other number
   * labels them unconverted.
   */
  var unit = 0
  var data: List<Double>? = null
  private val startColor = ContextCompat.getColor(context, R.color.blueGradientStart)
  private val endColor = ContextCompat.getColor(context, R.color.blueGradientEnd)
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
    textSize = e_2.v(12)
    typeface = Typeface.DEFAULT_BOLD
  }
  private val path = Path()
  private val rect = RectF()
  private var radii = FloatArray(8)

  var barCornerRadius = 0
    /**
     * The setter rebuilds radii so only the top-left and top-right corners of each bar are
     * rounded; the bottom corners stay square.
     */
    private set(radius) {
      field = radius
      radii = floatArrayOf(
          radius.toFloat(), radius.toFloat(),
          radius.toFloat(), radius.toFloat(),
          0f, 0f,
          0f, 0f
      )
    }
  var barSpacing = 0

  init {
    labelPaint.color = startColor
    val a = context.obtainStyledAttributes(attrs, R.styleable.PrecipitationBarsView)
    // Assigning through the property runs its setter, so radii is filled before the first draw.
    barCornerRadius = a.getDimensionPixelSize(0, barCornerRadius)
    barSpacing = a.getDimensionPixelSize(1, barSpacing)
    a.recycle()
  }

  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (canvas == null) return
    val list = data ?: return
    if (list.isEmpty()) return

    val dataSize = list.size
    // This uses integer division: a width of 340 with spacing 10 and five values gives (340 - 60)
    // / 5 = 56 pixels per bar.
    val barWidth = (measuredWidth - barSpacing * (dataSize + 1)) / dataSize

    // If every value is 0, value / maxValue is NaN, toInt turns it into 0, and the corner-radius
    // minimum sets the height.
    val maxValue = list.maxOf { it }
    list.forEachIndexed { index, value ->
      val startX = (index * barWidth + barSpacing * (index + 1)).toFloat()
      val endX = startX + barWidth
      val centerX = startX + barWidth / 2F
      // Bar heights are computed according to their value and the max value.
      var barHeight = ((measuredHeight - labelPaint.textSize * 2) * value / maxValue).toInt()
      // Ensure a minimum bar height of the corner radius.
      if (barHeight < barCornerRadius) barHeight = barCornerRadius
      val startY = (height - barHeight).toFloat()
      rect.set(startX, startY, endX, height.toFloat())

      // The gradient runs from startColor at the bar's top to endColor at the view's bottom edge.
      paint.shader = LinearGradient(0F, height.toFloat() - barHeight, 0F, height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
      path.reset()
      path.addRoundRect(rect, radii, Path.Direction.CW)
      canvas.drawPath(path, paint)

      // Paint top value label.
      val formattedValue = when {
        // Zero is tested first, so it prints as .0 in either unit.
        value == 0.0 -> oneDecimalFormat.format(value)
        unit == 1 -> {
          // Millimeters converted to inches.
          val millimeters: UnitValue = MetricValue(value, 2)
          // Dividing by 25.4 converts to inches. For example, 30 mm gives about 1.18 and prints as
          // 1.2, while 10 mm gives about 0.394 and prints as .394.
          val inches = InchValue(millimeters.value.toFloat() / 25.4F, 0).toDouble()
          if (inches >= 1.0) {
            oneDecimalFormat.format(inches)
          } else {
            threeDecimalFormat.format(inches)
          }
        }
        // Unconverted values of 1 or more get one decimal and smaller ones get two, so 0.25 prints
        // as .25.
        value >= 1 -> oneDecimalFormat.format(value)
        else -> twoDecimalFormat.format(value)
      }
      // Subtracting half the text width centers the label over the bar.
      val labelStartX = centerX - labelPaint.measureText(formattedValue) / 2F
      canvas.drawText(
          formattedValue,
          labelStartX,
          startY - labelPaint.textSize / 2F,
          labelPaint
      )
    }
  }

  companion object {
    /**
     * The # before the point drops the leading zero, so values below 1 start with the point.
     */
    private val oneDecimalFormat = DecimalFormat("#.0")
    private val twoDecimalFormat = DecimalFormat("#.00")
    private val threeDecimalFormat = DecimalFormat("#.000")
  }

}
