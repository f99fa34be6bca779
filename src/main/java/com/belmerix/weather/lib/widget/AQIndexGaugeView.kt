/*
 * Sets up an arc gauge for an air quality index by supplying seven colors, their matching
 * fractional positions, and a value range from 0.5 to 5.5 for the ArcGaugeView base class to read.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.app.weather.radar.R

class AQIndexGaugeView(context: Context, attrs: AttributeSet?) : ArcGaugeView(context, attrs) {
    override val colors: IntArray = intArrayOf(
            ContextCompat.getColor(context, R.color.aq_index_good),
            ContextCompat.getColor(context, R.color.aq_index_good),
            ContextCompat.getColor(context, R.color.aq_index_fair),
            ContextCompat.getColor(context, R.color.aq_index_moderate),
            ContextCompat.getColor(context, R.color.aq_index_poor),
            ContextCompat.getColor(context, R.color.aq_index_very_poor),
            ContextCompat.getColor(context, R.color.aq_index_very_poor))

    /**
     * This holds seven entries, one per color in order. The good and very poor colors each appear
     * twice, at 0 and 0.15 and at 0.9 and 1.0.
     */
    override val positions: FloatArray = floatArrayOf(0.0F, 0.15F, 0.3F, 0.45F, 0.6F, 0.9F, 1.0F)
    /**
     * Bounds of 0.5 and 5.5 leave half a step around each whole index from 1 to 5.
     */
    override val minValue: Double = 0.5
    override val maxValue: Double = 5.5
}
