/*
 * Declares a single callback that receives an integer position value.
 */
package com.belmerix.weather.lib.activity.bindings

interface PositionListener {

    fun setPosition(position: Int)
}
