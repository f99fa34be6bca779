/*
 * Room entity recording when one alert for one forecast location expires, keyed like ForecastAlert
 * by location and alert id. from copies those keys and takes the alert's end time as the expiry.
 */
package com.belmerix.weather.lib.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

@Keep
@Entity(
    tableName = ForecastAlertStatus.TABLE_NAME,
    primaryKeys = [
        ForecastAlertStatus.COLUMN_FORECAST_LOCATION_ID,
        ForecastAlertStatus.COLUMN_ALERT_ID]
)
data class ForecastAlertStatus(
    @ColumnInfo(name = COLUMN_FORECAST_LOCATION_ID)
    val forecastLocationId: Long,

    @ColumnInfo(name = COLUMN_ALERT_ID)
    val alertId: Long,

    @ColumnInfo(name = COLUMN_DATE_EXPIRES)
    var dateExpires: Long = 0
) {
    companion object {
        const val TABLE_NAME = "forecast_alert_status"
        const val COLUMN_FORECAST_LOCATION_ID = "forecast_location_id"
        const val COLUMN_ALERT_ID = "alert_id"
        const val COLUMN_DATE_EXPIRES = "date_expires"

        /**
         * Throws if the alert's dateEnd is null; ForecastAlert.from always sets it, but the
         * nullable field allows null.
         */
        @JvmStatic
        fun from(alert: ForecastAlert): ForecastAlertStatus =
            ForecastAlertStatus(
                alert.forecastLocationId,
                alert.id,
                alert.dateEnd!!
            )
    }
}
