/*
 * A UnitValue subclass that adds no members to the inherited conversions.
 */
package com.belmerix.weather.lib.ext

class RawValue(value: Number, unitId: Int) : UnitValue(value)
