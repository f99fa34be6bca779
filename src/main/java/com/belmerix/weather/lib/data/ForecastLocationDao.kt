/*
 * Room queries for forecast_location: insert-or-replace, an update of updatedAt alone, delete, and
 * reads by id or for all rows in blocking, LiveData or suspend form.
 */
package com.belmerix.weather.lib.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.weather.lib.model.ForecastLocation

@Dao
interface ForecastLocationDao {
    /**
     * REPLACE deletes any row with the same id, inserts the new one and returns its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(locationEntity: ForecastLocation): Long

    /**
     * Changes only updatedAt, and an unknown id updates nothing.
     */
    @Query("UPDATE forecast_location SET updatedAt = :updatedAt WHERE id = :id")
    fun updateUpdatedAt(updatedAt: Long, id: Long)

    @Delete
    fun delete(locationEntity: ForecastLocation)

    /**
     * Blocking read. Room rejects it on the main thread, because the builder in create does not
     * allow main-thread queries.
     */
    @Query("SELECT * FROM forecast_location WHERE id = :id")
    fun getLocationNow(id: Long): ForecastLocation?

    @Query("SELECT * FROM forecast_location WHERE id = :id")
    fun observeLocation(id: Long): LiveData<ForecastLocation>

    @Query("SELECT * FROM forecast_location WHERE id = :id")
    suspend fun getLocation(id: Long): ForecastLocation?

    @Query("SELECT * FROM forecast_location ORDER BY name ASC")
    fun observeAllLocations(): LiveData<List<ForecastLocation>>

    @Query("SELECT * FROM forecast_location ORDER BY name ASC")
    fun getAllLocations(): List<ForecastLocation>
}
