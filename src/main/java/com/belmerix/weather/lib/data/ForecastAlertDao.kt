/*
 * Room queries over forecast_alert. They insert alerts, delete them by location or by end date,
 * observe a location's alerts, and pick a location's newest alert that has no status row.
 */
package com.belmerix.weather.lib.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.weather.lib.model.ForecastAlert

@Dao
interface ForecastAlertDao {
    /**
     * With IGNORE, an alert whose primary key already exists is left unchanged, and its slot in
     * the returned array holds -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAlerts(alerts: Array<ForecastAlert>): LongArray

    @Query("DELETE FROM forecast_alert WHERE forecast_location_id = :forecastLocationId")
    fun deleteAlertsForLocation(forecastLocationId: Long): Int

    /**
     * An alert with a null date_end never satisfies the comparison, so it is not deleted here.
     */
    @Query("DELETE FROM forecast_alert WHERE date_end <= :maxExpiryDate")
    fun deleteExpiredAlerts(maxExpiryDate: Long): Int

    @Query("SELECT * FROM forecast_alert WHERE forecast_location_id = :forecastLocationId")
    fun getAlertsForLocation(forecastLocationId: Long): LiveData<List<ForecastAlert>>

    /**
     * The subquery matches on alert_id alone, so a status row for any location hides that alert
     * id. The newest date_start wins, and under DESC SQLite sorts null date_start rows last.
     */
    @Query("SELECT * FROM forecast_alert WHERE forecast_location_id = :forecastLocationId AND id NOT IN (SELECT forecast_alert_status.alert_id FROM forecast_alert_status) ORDER BY date_start DESC LIMIT 1")
    suspend fun getLatestActiveAlert(forecastLocationId: Long): ForecastAlert?
}
