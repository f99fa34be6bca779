/*
 * A UnitValue returned by the Fahrenheit and inch toMetric conversions.
 */
package com.belmerix.weather.lib.ext

class MetricValue(value: Number, unitId: Int) : UnitValue(value)
