package com.belmerix.weather.lib.ext

/**
 * Example: 2 inches give 50.8 millimetres, computed in Float.
 */
class InchValue(value: Number, unitId: Int) : UnitValue(value) {
   // Converts inches to millimetres.
   fun toMetric(): MetricValue =  MetricValue(value.toFloat() * 25.4F, 2)
}
