/*
 * Lets a wrapped number pass wherever a Number is expected; every conversion delegates to it, and
 * subclasses cannot override them.
 */
package com.belmerix.weather.lib.ext

abstract class UnitValue(@JvmField val value: Number) : Number() {
    final override fun toByte(): Byte = value.toByte()
    final override fun toDouble(): Double = value.toDouble()
    final override fun toFloat(): Float = value.toFloat()
    final override fun toInt(): Int = value.toInt()
    final override fun toLong(): Long = value.toLong()
    final override fun toShort(): Short = value.toShort()
}
