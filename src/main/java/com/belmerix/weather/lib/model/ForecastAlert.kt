/*
 * Room entity for a weather alert, keyed by forecast location and an alert id. from builds one
 * from an API Alert and derives the id from the String hash of the event and start time. The same
 * event and start therefore always give the same id, a value within Int range that may be
 * negative. ForecastAlertStatus.from later reads the location, id and end time from it.
 */
package com.belmerix.weather.lib.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.belmerix.weather.api.model.Alert
import java.util.concurrent.TimeUnit

@Keep
@Entity(
    tableName = ForecastAlert.TABLE_NAME,
    primaryKeys = [
        ForecastAlert.COLUMN_FORECAST_LOCATION_ID,
        ForecastAlert.COLUMN_ID]
)
/**
 * dateStart and dateEnd default to 0 but stay nullable; from always fills both.
 */
data class ForecastAlert(

    @ColumnInfo(name = COLUMN_FORECAST_LOCATION_ID)
    val forecastLocationId: Long,

    @ColumnInfo(name = COLUMN_ID) val id: Long = 0,

    @ColumnInfo(name = COLUMN_DATE_START) var dateStart: Long? = 0,

    @ColumnInfo(name = COLUMN_DATE_END) var dateEnd: Long? = 0,

    @ColumnInfo(name = COLUMN_EVENT) var event: String? = null,

    @ColumnInfo(name = COLUMN_DESCRIPTION) var description: String? = null,

    @ColumnInfo(name = COLUMN_SENDER_NAME) var senderName: String? = null,

    @ColumnInfo(name = COLUMN_TAGS) var tags: List<String>? = null
) {
    companion object {
        const val TABLE_NAME = "forecast_alert"
        const val COLUMN_FORECAST_LOCATION_ID = "forecast_location_id"
        const val COLUMN_ID = "id"
        const val COLUMN_DATE_START = "date_start"
        const val COLUMN_DATE_END = "date_end"
        const val COLUMN_EVENT = "event"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_SENDER_NAME = "sender_name"
        const val COLUMN_TAGS = "tags"

        // The alert's start and end come in seconds and are stored in milliseconds.
        @JvmStatic
        fun from(forecastLocationId: Long, alert: Alert): ForecastAlert =
            ForecastAlert(forecastLocationId, "${alert.event}@${alert.start}".hashCode().toLong()).apply {
                // Both times are required, so a null start or end throws here; for example, a
                // start of 1000 s becomes 1000000 ms.
                dateStart = TimeUnit.SECONDS.toMillis(alert.start!!)
                dateEnd = TimeUnit.SECONDS.toMillis(alert.end!!)
                event = alert.event
                description = alert.description
                senderName = alert.senderName
                tags = alert.tags
            }
    }
}
