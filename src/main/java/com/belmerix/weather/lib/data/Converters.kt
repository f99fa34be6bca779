/*
 * Room type converters that turn stored text back into objects. A comma-separated string becomes a
 * list, and JSON strings become forecast, air pollution and geocode models through Gson.
 */
package com.belmerix.weather.lib.data

import androidx.room.TypeConverter
import com.facebook.appevents.aam.b_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmerix.weather.api.model.AirPollutionResponse
import com.belmerix.weather.api.model.GeocodeResult
import com.belmerix.weather.api.model.OneCallForecast

class Converters {
    /**
     * Captures the generic List<GeocodeResult> type so that Gson keeps an element type that
     * erasure would otherwise lose.
     */
    class AlertListTypeToken : TypeToken<List<GeocodeResult>>()
    @TypeConverter
    fun toStringList(value: String?): List<String> {
        if (value != null) {
            // Splits on every comma without trimming, so "a, b" yields "a" and " b", and an empty
            // string yields one empty element. The parts are then passed to b_2.M.
            return b_2.M(*value.split(",".toRegex()).toTypedArray())
        }
        /**
         * A null column gives an empty list, not null.
         */
        return ArrayList()
    }

    @TypeConverter
    fun toLocationModel(value: String?): OneCallForecast? {
        if (value != null) {
            // Each call builds a new Gson instance, and a null column maps to a null model.
            return Gson().fromJson(value, OneCallForecast::class.java)
        }
        return null
    }

    @TypeConverter
    fun toApiModel(value: String?): AirPollutionResponse? {
        if (value != null) {
            return Gson().fromJson(value, AirPollutionResponse::class.java)
        }
        return null
    }

    @TypeConverter
    fun toItemList(value: String?): ArrayList<GeocodeResult>? {
        if (value != null) {
            return Gson().fromJson<ArrayList<GeocodeResult>>(value, AlertListTypeToken().type)
        }
        return null
    }
}
