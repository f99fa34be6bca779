package com.belmerix.weather.lib.ext

/**
 * A speed already converted to miles per hour; the number is used as given.
 */
class MilesPerHourValue(value: Number, unitId: Int) : UnitValue(value)
