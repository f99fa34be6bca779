package com.belmerix.weather.lib.activity

/**
 * Names of the pollutants the EPA air quality index is computed from, for the definitions screen.
 */
object EpaDataFormatterHelper {
    const val AQI_TYPE_CO = 0
    const val AQI_TYPE_OZONE = 1
    const val AQI_TYPE_NO2 = 2
    const val AQI_TYPE_PM_10 = 3
    const val AQI_TYPE_PM_2_5 = 4
    const val AQI_TYPE_SO2 = 5

    @JvmStatic
    fun getTitleForPollutantAqi(type: Int): String = when (type) {
        AQI_TYPE_CO -> "Carbon Monoxide (CO)"
        AQI_TYPE_OZONE -> "Ozone (O\u2083)"
        AQI_TYPE_NO2 -> "Nitrogen Dioxide (NO\u2082)"
        AQI_TYPE_PM_10 -> "Particulate Matter (PM10)"
        AQI_TYPE_PM_2_5 -> "Fine Particulate Matter (PM2.5)"
        AQI_TYPE_SO2 -> "Sulfur Dioxide (SO\u2082)"
        else -> ""
    }
}
