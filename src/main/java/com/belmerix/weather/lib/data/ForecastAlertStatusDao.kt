/*
 * Room access to forecast_alert_status: adds a status row, and deletes the rows whose expiry has
 * passed.
 */
package com.belmerix.weather.lib.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.weather.lib.model.ForecastAlertStatus

@Dao
interface ForecastAlertStatusDao {
    /**
     * IGNORE keeps the first status stored for a key, and a repeat insert returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertStatus(status: ForecastAlertStatus): Long

    @Query("DELETE FROM forecast_alert_status WHERE date_expires <= :maxExpiryDate")
    fun deleteExpiredStatuses(maxExpiryDate: Long): Int
}
