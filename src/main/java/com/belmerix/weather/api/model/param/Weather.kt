/*
 * Holds one weather condition entry that Gson parses from the JSON keys id, main, description and
 * icon, and maps its numeric id to fixed English text through an exact-match table. The JSON
 * description is kept as moreInfo but is never read by the lookup, so the text comes only from the
 * id. Being Serializable with a pinned serialVersionUID lets instances pass through Java
 * serialization.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Weather(
    @SerializedName("id") val conditionId: Int? = null,
    @SerializedName("main") val mainInfo: String? = null,
    @SerializedName("description") val moreInfo: String? = null,
    @SerializedName("icon") val iconCode: String? = null
) : Serializable {

    /**
     * Pinned serialization id; changing it makes Weather objects serialized earlier fail to
     * deserialize.
     */
    companion object {
        private const val serialVersionUID = -112L
    }

    /** Text for the condition code; the code must be set. */
    val conditionDescription: String
        get() = when (conditionId!!) {
            // Codes are matched exactly, not by range, so an id such as 205 falls through to the
            // unknown text even though it sits among the 2xx thunderstorm codes; a null id throws
            // NullPointerException from the !! before any branch is tried.
            200 -> "thunderstorm with light rain"
            201 -> "thunderstorm with rain"
            202 -> "thunderstorm with heavy rain"
            210 -> "light thunderstorm"
            211 -> "thunderstorm"
            212 -> "heavy thunderstorm"
            221 -> "ragged thunderstorm"
            230 -> "thunderstorm with light drizzle"
            231 -> "thunderstorm with drizzle"
            232 -> "thunderstorm with heavy drizzle"

            // Groups share a hundreds digit (3xx drizzle, 5xx rain, 6xx snow, 7xx atmosphere), but
            // any lookup is still per exact code.
            300 -> "light intensity drizzle"
            301 -> "drizzle"
            302 -> "heavy intensity drizzle"
            310 -> "light intensity drizzle rain"
            311 -> "drizzle rain"
            312 -> "heavy intensity drizzle rain"
            313 -> "shower rain and drizzle"
            314 -> "heavy shower rain and drizzle"
            321 -> "shower drizzle"

            500 -> "light rain"
            501 -> "moderate rain"
            502 -> "heavy intensity rain"
            503 -> "very heavy rain"
            504 -> "extreme rain"
            511 -> "freezing rain"
            520 -> "light intensity shower rain"
            521 -> "shower rain"
            522 -> "heavy intensity shower rain"
            531 -> "ragged shower rain"

            600 -> "light snow"
            601 -> "snow"
            602 -> "heavy snow"
            611 -> "sleet"
            612 -> "shower sleet"
            615 -> "light rain and snow"
            616 -> "rain and snow"
            620 -> "light shower snow"
            621 -> "shower snow"
            622 -> "heavy shower snow"

            701 -> "mist"
            711 -> "smoke"
            721 -> "haze"
            731 -> "sand, dust whirls"
            741 -> "fog"
            751 -> "sand"
            761 -> "dust"
            762 -> "volcanic ash"
            771 -> "squalls"
            781 -> "tornado"

            // Only 800 gives clear sky, and 801 to 804 below give cloud cover.
            800 -> "clear sky"

            801 -> "few clouds"
            802 -> "scattered clouds"
            803 -> "broken clouds"
            804 -> "overcast clouds"

            // The 900s reuse texts found elsewhere: both 900 and 781 give tornado, and both 902
            // and 962 give hurricane, so the text cannot be mapped back to a single id.
            900 -> "tornado"
            901 -> "tropical storm"
            902 -> "hurricane"
            903 -> "cold"
            904 -> "hot"
            905 -> "windy"
            906 -> "hail"

            951 -> "calm"
            952 -> "light breeze"
            953 -> "gentle breeze"
            954 -> "moderate breeze"
            955 -> "fresh breeze"
            956 -> "strong breeze"
            957 -> "high wind, near gale"
            958 -> "gale"
            959 -> "severe gale"
            960 -> "storm"
            961 -> "violent storm"
            962 -> "hurricane"

            else -> "unknown weather condition"
        }
}
