/*
 * FileProvider is used unchanged, and the empty companion adds no members.
 */
package com.belmerix.weather.lib.providers

import androidx.core.content.FileProvider

class WeatherFileProvider : FileProvider() {
    companion object {
    }
}
