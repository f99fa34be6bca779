package com.belmerix.weather.lib.activity.bindings

/**
 * Implementers expose a mutable active flag and a refresh hook.
 */
interface ToggleController {
    var isActive: Boolean
    fun refresh()
}
