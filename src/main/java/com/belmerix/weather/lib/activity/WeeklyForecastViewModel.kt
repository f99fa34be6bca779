/*
 * Maps a location id to its stored `ForecastLocation`. Each value posted to `locationId` switches
 * `location` to the repository's observable for that id, and updates from the previous id stop.
 */
package com.belmerix.weather.lib.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.belmerix.weather.lib.data.ForecastLocationRepository
import com.belmerix.weather.lib.model.ForecastLocation

class WeeklyForecastViewModel(
    private val repository: ForecastLocationRepository
) : ViewModel() {
    val locationId = MutableLiveData<Long>()
    val location: LiveData<ForecastLocation> = locationId.switchMap {
        repository.observeLocation(it)
    }
}
