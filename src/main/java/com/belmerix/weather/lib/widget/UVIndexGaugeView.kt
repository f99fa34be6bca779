/*
 * Supplies a UV index color scale and a 0.5 to 11.5 value range to ArcGaugeView, which does the
 * drawing.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.app.weather.radar.R

class UVIndexGaugeView(context: Context, attrs: AttributeSet?) :
    ArcGaugeView(context, attrs)
{
    /**
     * Seven stops pair with the seven colors below; the repeated low and extreme colors make flat
     * bands at 0–0.15 and 0.9–1.0.
     */
    override val positions: FloatArray = floatArrayOf(
        0.0f, 0.15f, 0.3f, 0.45f, 0.6f, 0.9f, 1.0f
    )
    override val colors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.uv_index_low), ContextCompat.getColor(context, R.color.uv_index_low),
        ContextCompat.getColor(context, R.color.uv_index_moderate),
        ContextCompat.getColor(context, R.color.uv_index_high), ContextCompat.getColor(context, R.color.uv_index_very_high),
        ContextCompat.getColor(context, R.color.uv_index_extreme), ContextCompat.getColor(context, R.color.uv_index_extreme),
    )
    override val minValue: Double
        get() = 0.5
    override val maxValue: Double
        get() = 11.5
}
