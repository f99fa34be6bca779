/*
 * Loads the hurricane list once per view model and exposes it split by activity status. A single
 * LiveData runs the load on the IO dispatcher, first reading a cache no older than 30 minutes and
 * otherwise requesting storms from the previous year onward and caching the reply. The active and
 * inactive lists are both mapped from that one result, so one load feeds both.
 */
package com.belmerix.weather.lib.activity.storms

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.data.StormCache
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WeatherStormsViewModel(
    private val context: Context,
    private val weatherApis: WeatherApi,
) : ViewModel() {
    /**
     * Computed once at construction as one less than the device's current calendar year, then sent
     * as the starting year of the request.
     */
    private val startYear = Calendar.getInstance().get(Calendar.YEAR) - 1
    val stormsResult: LiveData<Result<List<HurricaneResponse.Hurricane>?>> =
        liveData(Dispatchers.IO) {
            // Network or cache exceptions become a failed Result instead of crashing the
            // coroutine, and the block does not rerun once it has emitted.
            val result = runCatching { loadStorms() }
            emit(result)
        }

    /**
     * A failed load or a null list maps to an empty list, so these observers cannot tell an error
     * from no storms; stormsResult still carries the failure.
     */
    val activeStorms = stormsResult.map(ActiveStormsMapper()::apply)
    val inactiveStorms = stormsResult.map(InactiveStormsMapper()::apply)

    class ActiveStormsMapper :
        androidx.arch.core.util.Function<Result<List<HurricaneResponse.Hurricane>?>, List<HurricaneResponse.Hurricane>> {
        override fun apply(input: Result<List<HurricaneResponse.Hurricane>?>): List<HurricaneResponse.Hurricane> {
            return input.getOrNull()?.filter { it.isActive } ?: listOf()
        }
    }

    class InactiveStormsMapper :
        androidx.arch.core.util.Function<Result<List<HurricaneResponse.Hurricane>?>, List<HurricaneResponse.Hurricane>> {
        override fun apply(input: Result<List<HurricaneResponse.Hurricane>?>): List<HurricaneResponse.Hurricane> {
            return input.getOrNull()?.filter { !it.isActive } ?: listOf()
        }
    }

    // Cached storms are reused for up to 30 minutes; otherwise they are fetched and cached again.
    private suspend fun loadStorms(): List<HurricaneResponse.Hurricane>? {
        val maxAge = TimeUnit.MINUTES.toMillis(30)
        var hurricanes = StormCache.readStormsFromCache(context, maxAge)
        if (hurricanes == null) {
            hurricanes = weatherApis.run {
                WeatherApi.ApiClientFactory
                    .getService(baseUrl, okHttpClient)
                    .hurricanes(
                        false, startYear,
                    )
            }.let {
                // An unsuccessful or empty response gives a null body, so nothing is cached and
                // null is returned; only a non-null list is written to the cache.
                it.body()?.hurricanes?.apply {
                    StormCache.writeStormsToCache(
                        context,
                        this,
                    )
                }
            }
        }
        return hurricanes
    }
}
