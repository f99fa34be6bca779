package com.belmerix.weather.lib.activity.bindings

/**
 * Implementers expose a mutable active flag and a refresh hook.
 */
interface ToggleController {
    var isActive: Boolean

    /** Names the group of toggles; the home screen keeps one "daily_forecast" toggle active. */
    val key: String
    fun refresh()
}
