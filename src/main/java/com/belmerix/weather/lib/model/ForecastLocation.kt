/*
 * Stores a saved weather location as a Room row in the forecast_location table, indexed on name,
 * and passes it between Android components as a Parcelable. AddressFactory turns a geocoder
 * Address into an unsaved location named after a "place, region" pair, and CREATOR rebuilds
 * instances from a Parcel. writeToParcel and ForecastLocationCreator.createFromParcel must handle
 * the fields in exactly the same order: geocode goes first as a presence flag and a count, and the
 * forecast and pollution objects travel as Serializable values.
 */
package com.belmerix.weather.lib.model

import android.location.Address
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.belmerix.weather.api.model.AirPollutionResponse
import com.belmerix.weather.api.model.GeocodeResult
import com.belmerix.weather.api.model.OneCallForecast

@Entity(
    tableName = "forecast_location",
    indices = [Index(value = ["name"])]
)
/**
 * Room can store geocode, forecast and airPollution only through registered type converters,
 * because they are not primitive column types.
 */
data class ForecastLocation(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
    @ColumnInfo(name = "name") var name: String? = null,
    @ColumnInfo(name = "lat") var lat: Double = 0.0,
    @ColumnInfo(name = "lon") var lon: Double = 0.0,
    @ColumnInfo(name = "geocode") var geocode: ArrayList<GeocodeResult>? = null,
    @ColumnInfo(name = "forecast") var forecast: OneCallForecast? = null,
    @ColumnInfo(name = "airPollution") var airPollution: AirPollutionResponse? = null,
    @ColumnInfo(name = "updatedAt") var updatedAt: Long = 0,
    @ColumnInfo(name = "removable") var isRemovable: Boolean = true
) : Parcelable {

    companion object {
        @JvmField
        val addressFactory = AddressFactory()

        @JvmField
        val CREATOR = ForecastLocationCreator()
    }

    class AddressFactory {
        // Names the location after the first available place/region pair of the address
        fun fromAddress(address: Address): ForecastLocation {
            // Coordinates are copied whichever naming branch wins below. Address.getLatitude and
            // getLongitude throw if no coordinate was set, so the address must carry both.
            val lat = address.latitude
            val lon = address.longitude

            val city = address.locality
            val subLocality = address.subLocality
            val state = address.adminArea
            val subState = address.subAdminArea
            val country = address.countryName

            // Branches are tried in order, and each needs both parts non-empty (TextUtils.isEmpty
            // also covers null). The first three skip a region made only of digits. For example,
            // locality "Springfield" with adminArea "Illinois" gives "Springfield, Illinois",
            // while adminArea "12" falls through to the country pairs.
            val name = if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(state) && !TextUtils.isDigitsOnly(state)) {
                arrayOf(city, state)
            } else if (!TextUtils.isEmpty(subLocality) && !TextUtils.isEmpty(state) && !TextUtils.isDigitsOnly(state)) {
                arrayOf(subLocality, state)
            } else if (!TextUtils.isEmpty(subState) && !TextUtils.isEmpty(state) && !TextUtils.isDigitsOnly(state)) {
                arrayOf(subState, state)
            } else if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(country)) {
                arrayOf(city, country)
            } else if (!TextUtils.isEmpty(subLocality) && !TextUtils.isEmpty(country)) {
                arrayOf(subLocality, country)
            } else if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(country)) {
                arrayOf(state, country)
            } else if (!TextUtils.isEmpty(subState) && !TextUtils.isEmpty(country)) {
                arrayOf(subState, country)
            } else {
                // Last resort: the country alone is used as the name, and it may be null, which
                // the nullable name column allows.
                return ForecastLocation(name = country, lat = lat, lon = lon)
            }
            // Joins the two chosen parts with ", ".
            return ForecastLocation(name = name.let { String.format("%s, %s", it[0], it[1]) },
                lat = lat,
                lon = lon)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeDouble(lat)
        out.writeDouble(lon)
        // The flag keeps null apart from an empty list: null writes [0], an empty list writes [1,
        // 0], and three results write [1, 3, r1, r2, r3].
        if (geocode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(geocode!!.size)
            for (r in geocode!!) {
                out.writeSerializable(r)
            }
        }
        // writeSerializable accepts null, and the reader's nullable casts give it back as null.
        out.writeSerializable(forecast)
        out.writeSerializable(airPollution)
        out.writeLong(updatedAt)
        // Stored as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (isRemovable) 1 else 0)
    }

    class ForecastLocationCreator: Parcelable.Creator<ForecastLocation> {
        override fun createFromParcel(source: Parcel): ForecastLocation {
            // Kotlin evaluates named arguments in the order they are written, so this list is the
            // parcel read order and must match writeToParcel field for field.
            return ForecastLocation(
                id = source.readLong(),
                name = source.readString(),
                lat = source.readDouble(),
                lon = source.readDouble(),
                geocode = if (source.readInt() == 0) null else source.readInt().let { length ->
                    ArrayList<GeocodeResult>(length).apply {
                        // Reads exactly the count written after the presence flag, so the next
                        // read starts at forecast.
                        for (i in 0 until length) {
                            add(source.readSerializable() as GeocodeResult)
                        }
                    }
                },
                forecast = source.readSerializable() as OneCallForecast?,
                airPollution = source.readSerializable() as AirPollutionResponse?,
                updatedAt = source.readLong(),
                isRemovable = source.readInt() != 0
            )
        }

        /**
         * Parcelable arrays are created empty, and the framework fills them.
         */
        override fun newArray(size: Int): Array<ForecastLocation?> {
            return arrayOfNulls(size)
        }
    }
}
