package com.belmerix.weather.lib.ext

/**
 * Example: 212 gives 100 and 32 gives 0, computed in Float.
 */
class FahrenheitValue(value: Number, unitId: Int) : UnitValue(value) {
    /**
     * Converts this value from Fahrenheit to Celsius.
     */
    fun toMetric(): MetricValue = MetricValue((value.toFloat() - 32) * (5F / 9F), 0)
}
