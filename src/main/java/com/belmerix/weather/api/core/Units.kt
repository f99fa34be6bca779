/*
 * Each constant holds the exact text sent as the units query value.
 */
package com.belmerix.weather.api.core

enum class Units(val queryValue: String) {
    IMPERIAL("imperial"),
    METRIC("metric"),
    STANDARD("standard")
}
