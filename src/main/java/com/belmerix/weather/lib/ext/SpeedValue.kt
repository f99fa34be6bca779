/*
 * A UnitValue subclass whose Number conversions all come from UnitValue.
 */
package com.belmerix.weather.lib.ext

class SpeedValue(value: Number, unitId: Int) : UnitValue(value)
