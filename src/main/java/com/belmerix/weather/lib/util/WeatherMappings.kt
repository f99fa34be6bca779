/*
 * Maps weather data to display resources and short text: condition codes to icons, pollutant
 * levels to air-quality colors, hurricane categories to icons and labels, wind degrees to compass
 * points, and state names to abbreviations. Each lookup depends only on its arguments. Every when
 * has a fallback branch, so unknown input still yields a value rather than an error.
 */
package com.belmerix.weather.lib.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.app.weather.radar.R

/**
 * Static mappings of all sorts to help us get information about weather
 */
object WeatherMappings {
    /**
     * The object itself, for Java callers that read it as a field.
     */
    @JvmField
    val instance: WeatherMappings = this

    /**
     * Keyed by pollutant name. Each rule tests thresholds from the highest down and each threshold
     * is inclusive, so pm2_5 at 55.0 is poor while 54.9 is moderate. A name not in the map yields
     * null from the lookup.
     */
    val pollutantColorRules: Map<String, (Double) -> Int> = mapOf(
        "o3" to O3ColorRule(),
        "pm2_5" to Pm25ColorRule(),
        "pm10" to Pm10ColorRule(),
        "no2" to No2ColorRule()
    )

    /**
     * Holds 50 entries keyed by exact, case-sensitive full name, read by StateAbbreviator.
     */
    val stateAbbreviations = mapOf(
        "Alabama" to "AL",
        "Alaska" to "AK",
        "Arizona" to "AZ",
        "Arkansas" to "AR",
        "California" to "CA",
        "Colorado" to "CO",
        "Connecticut" to "CT",
        "Delaware" to "DE",
        "Florida" to "FL",
        "Georgia" to "GA",
        "Hawaii" to "HI",
        "Idaho" to "ID",
        "Illinois" to "IL",
        "Indiana" to "IN",
        "Iowa" to "IA",
        "Kansas" to "KS",
        "Kentucky" to "KY",
        "Louisiana" to "LA",
        "Maine" to "ME",
        "Maryland" to "MD",
        "Massachusetts" to "MA",
        "Michigan" to "MI",
        "Minnesota" to "MN",
        "Mississippi" to "MS",
        "Missouri" to "MO",
        "Montana" to "MT",
        "Nebraska" to "NE",
        "Nevada" to "NV",
        "New Hampshire" to "NH",
        "New Jersey" to "NJ",
        "New Mexico" to "NM",
        "New York" to "NY",
        "North Carolina" to "NC",
        "North Dakota" to "ND",
        "Ohio" to "OH",
        "Oklahoma" to "OK",
        "Oregon" to "OR",
        "Pennsylvania" to "PA",
        "Rhode Island" to "RI",
        "South Carolina" to "SC",
        "South Dakota" to "SD",
        "Tennessee" to "TN",
        "Texas" to "TX",
        "Utah" to "UT",
        "Vermont" to "VT",
        "Virginia" to "VA",
        "Washington" to "WA",
        "West Virginia" to "WV",
        "Wisconsin" to "WI",
        "Wyoming" to "WY"
    )

    @DrawableRes
    fun iconForCondition(
        condition: Int,
        iconIdentifier: String?
    ): Int {
        var icon: Int

        // Only an identifier ending in "n" means night, and null counts as day.
        val night = iconIdentifier?.endsWith("n") ?: false

        // Codes outside every range, such as 450 or 100, fall to the sun icon.
        icon = when (condition) {
            in 200..299 -> R.drawable.weatherly_zaps
            in 300..399 -> R.drawable.weatherly_cloud_little_rain
            in 500..599 -> if ("13d" == iconIdentifier) {
                R.drawable.weatherly_cloud_hailstone
            } else {
                R.drawable.weatherly_cloud_big_rain
            }
            in 600..699 -> if (condition == 611) {
                R.drawable.weatherly_cloud_hailstone
            } else {
                R.drawable.weatherly_big_snow
            }
            in 700..799 -> if (condition == 781) {
                R.drawable.weatherly_tornado
            } else {
                R.drawable.weatherly_slow_winds
            }
            // Clear sky shows the sun only for exactly "01d", so null or "01n" gives the moon.
            // This differs from the 801..804 branch, where null gives the sun-cloud icon.
            800 -> if ("01d" == iconIdentifier) {
                R.drawable.weatherly_sun
            } else {
                R.drawable.weatherly_moon
            }
            in 801..804 -> if (night) {
                R.drawable.weatherly_moon_cloud
            } else {
                R.drawable.weatherly_sun_cloud
            }
            else -> R.drawable.weatherly_sun
        }

        return icon
    }

    /**
     * Splits on comma plus space, so "Texas, New York" becomes "TX, NY". Unknown pieces stay as
     * written, "Texas,Ohio" stays whole, and null returns null.
     */
    fun abbreviateStates(timeZoneToState: String?): String? {
        return timeZoneToState?.split(", ")?.joinToString(", ", transform = StateAbbreviator)
    }

    @DrawableRes
    fun hurricaneCategoryIcon(category: String?): Int {
        // Both category methods share the same keys, so an icon and its label agree. Null or any
        // unlisted code gives the tropical storm pair.
        return when (category) {
            "H1" -> R.drawable.cat_1
            "H2" -> R.drawable.cat_2
            "H3" -> R.drawable.cat_3
            "H4" -> R.drawable.cat_4
            "H5" -> R.drawable.cat_5
            "LO", "TD" -> R.drawable.cat_td
            "TY", "STY" -> R.drawable.cat_ty
            else -> R.drawable.cat_ts
        }
    }

    @StringRes
    fun hurricaneCategoryText(category: String?): Int {
        return when (category) {
            "H1" -> R.string.cat_1_hurricane
            "H2" -> R.string.cat_2_hurricane
            "H3" -> R.string.cat_3_hurricane
            "H4" -> R.string.cat_4_hurricane
            "H5" -> R.string.cat_5_hurricane
            "LO", "TD" -> R.string.tropical_depression
            "TY", "STY" -> R.string.typhoon
            else -> R.string.tropical_storm
        }
    }

    /**
     * Each point covers 22.5 degrees around its heading. Shared boundaries are inclusive in two
     * branches and the first match wins, so 33.75 gives NNE. Anything below 11.25, above 348.75,
     * negative, 360 or more, or NaN gives N, so 200 gives SSW and 370 gives N.
     */
    fun compassDirection(degree: Number): String {
        return with (degree.toDouble()) {
            when {
                11.25 <= this && this <= 33.75 -> "NNE"
                33.75 <= this && this <= 56.25 -> "NE"
                56.25 <= this && this <= 78.75 -> "ENE"
                78.75 <= this && this <= 101.25 -> "E"
                101.25 <= this && this <= 123.75 -> "ESE"
                123.75 <= this && this <= 146.25 -> "SE"
                146.25 <= this && this <= 168.75 -> "SSE"
                168.75 <= this && this <= 191.25 -> "S"
                191.25 <= this && this <= 213.75 -> "SSW"
                213.75 <= this && this <= 236.25 -> "SW"
                236.25 <= this && this <= 258.75 -> "WSW"
                258.75 <= this && this <= 281.25 -> "W"
                281.25 <= this && this <= 303.75 -> "WNW"
                303.75 <= this && this <= 326.25 -> "NW"
                326.25 <= this && this <= 348.75 -> "NNW"
                else -> "N"
            }
        }
    }

    /**
     * Thresholds run from the highest down and each is a lower bound, so ozone at 60 is fair and
     * 59.9 is good.
     */
    private class O3ColorRule : (Double) -> Int {
        override fun invoke(it: Double) = when {
            it >= 240 -> R.color.aq_index_very_poor
            it >= 180 -> R.color.aq_index_poor
            it >= 120 -> R.color.aq_index_moderate
            it >= 60 -> R.color.aq_index_fair
            else -> R.color.aq_index_good
        }
    }

    /**
     * A value of 110 or more is very poor, and 14.9 is good.
     */
    private class Pm25ColorRule : (Double) -> Int {
        override fun invoke(it: Double) = when {
            it >= 110 -> R.color.aq_index_very_poor
            it >= 55 -> R.color.aq_index_poor
            it >= 30 -> R.color.aq_index_moderate
            it >= 15 -> R.color.aq_index_fair
            else -> R.color.aq_index_good
        }
    }

    /**
     * For example, 90 is poor and 89.9 is moderate.
     */
    private class Pm10ColorRule : (Double) -> Int {
        override fun invoke(it: Double) = when {
            it >= 180 -> R.color.aq_index_very_poor
            it >= 90 -> R.color.aq_index_poor
            it >= 50 -> R.color.aq_index_moderate
            it >= 25 -> R.color.aq_index_fair
            else -> R.color.aq_index_good
        }
    }

    /**
     * For example, 400 is very poor and 399 is poor.
     */
    private class No2ColorRule : (Double) -> Int {
        override fun invoke(it: Double) = when {
            it >= 400 -> R.color.aq_index_very_poor
            it >= 200 -> R.color.aq_index_poor
            it >= 100 -> R.color.aq_index_moderate
            it >= 50 -> R.color.aq_index_fair
            else -> R.color.aq_index_good
        }
    }

    /**
     * Passed as the joinToString transform. A name with no entry is returned unchanged rather than
     * dropped.
     */
    private object StateAbbreviator : (String) -> CharSequence {
        override fun invoke(state: String): CharSequence {
            return stateAbbreviations[state] ?: state
        }
    }
}
