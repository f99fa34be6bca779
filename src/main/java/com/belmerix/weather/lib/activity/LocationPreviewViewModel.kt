/*
 * Turns a map position into a live weather lookup. Setting `locations` makes `forecast` fetch a
 * one-call forecast for that point in imperial units on the IO dispatcher and publish it wrapped
 * in a `Result`. Because `switchMap` follows only the latest position, output from an earlier
 * position no longer reaches `forecast`. `insert` separately stores a chosen location through the
 * DAO.
 */
package com.belmerix.weather.lib.activity

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.data.EmptyLiveData
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.api.core.Units
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.lib.data.ForecastLocationDao
import kotlinx.coroutines.Dispatchers
import com.belmerix.weather.lib.model.ForecastLocation
import retrofit2.Response

class LocationPreviewViewModel(
    val repository: ForecastLocationDao,
    weatherApis: WeatherApi
) : ViewModel() {
    /**
     * Posting null returns an `EmptyLiveData` from the function below instead of making a request.
     */
    val locations: MutableLiveData<LatLng?> = MutableLiveData()
    /**
     * The lookup only starts once `forecast` has an active observer, because `switchMap` observes
     * its source only while it is observed itself.
     */
    val forecast: LiveData<Result<Response<OneCallForecast>>> =
        locations.switchMap(ForecastFunction(weatherApis)::apply)

    /**
     * Saves the previewed location; returns its new row id. Blocks, so callers run it off the main
     * thread.
     */
    fun insert(location: ForecastLocation): Long = repository.insert(location)

    private class ForecastFunction(
        private val weatherApis: WeatherApi
    ) : Function<LatLng?, LiveData<Result<Response<OneCallForecast>>>> {

        override fun apply(input: LatLng?): LiveData<Result<Response<OneCallForecast>>> {
            input ?: return EmptyLiveData() as LiveData<Result<Response<OneCallForecast>>>

            return liveData(Dispatchers.IO) {
                // `runCatching` turns thrown network or parsing exceptions into `Result.failure`,
                // so observers get the error as a value. An HTTP error code still arrives as a
                // success holding that `Response`.
                val result = runCatching {
                    weatherApis.fetchOneCallWeather(
                        input.latitude,
                        input.longitude,
                        Units.IMPERIAL
                    )
                }

                // Emits once per position; a new position starts a fresh `liveData` block.
                emit(result)
            }
        }
    }
}
