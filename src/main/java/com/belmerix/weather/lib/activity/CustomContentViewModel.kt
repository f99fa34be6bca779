/*
 * Holds the forecast location shown on a screen and a list of at most five articles fetched on the
 * IO dispatcher. An id set through setForecastLocationId drives forecastLocation, which follows
 * the repository's row for that id. Each time a row arrives and is observed, a forecast sync
 * starts if the row's data is ten or more minutes old. refresh and syncForecast start a sync for
 * the current id directly.
 */
package com.belmerix.weather.lib.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.belmerix.launcher3.data.EmptyLiveData
import com.belmerix.spoco.model.NewsResponse
import com.belmerix.weather.lib.data.ForecastLocationRepository
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class CustomContentViewModel(
    val appContext: Context,
    val repository: ForecastLocationRepository
) :
    ViewModel() {

    private val locationId = MutableLiveData<Long?>()
    val forecastLocation: LiveData<ForecastLocation?>

    init {
        forecastLocation = locationId.switchMap {
            (if (it != null) {
                repository.observeLocation(it)
            } else {
                EmptyLiveData()
            }) as LiveData<ForecastLocation?>
        }.map {
            // A null location counts as synced now, so the duration is 0, no sync runs and it!! is
            // not reached. A row updated 12 minutes ago gives 720000 ms, which is at least 600000
            // ms and starts a sync.
            val syncTime = it?.updatedAt ?: System.currentTimeMillis()
            val syncDuration = System.currentTimeMillis() - syncTime
            if (syncDuration >= TimeUnit.MINUTES.toMillis(SYNC_DURATION_MINUTES)) {
                ForecastSyncWorker.syncForecast(appContext, it!!.id)
            }
            return@map it
        }
    }

    val articles: LiveData<Result<List<NewsResponse.Article>?>> = liveData(Dispatchers.IO) {
        val result = try {
            val response = com.facebook.appevents.suggestedevents.a.g.d(appContext)
                .getTargetedSponsored(1, false, "new", CUSTOM_CONTENT_KEY)
            // A null response or article list gives success(null). Any thrown error becomes
            // failure, so observers receive a Result either way.
            val sample = response?.articles?.take(5)

            Result.success(sample)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
        emit(result)
    }

    fun setForecastLocationId(locationId: Long) {
        Timber.d("setForecastLocationId: $locationId")
        // Posting only a changed id keeps switchMap from re-subscribing to the same row. postValue
        // applies the id later on the main thread.
        if (this.locationId.value == null || this.locationId.value != locationId) {
            this.locationId.postValue(locationId)
        }
    }

    /**
     * Pull to refresh and the toolbar refresh action: syncs the shown location's forecast now.
     */
    fun refresh() {
        syncForecast()
    }

    fun syncForecast() {
        // Does nothing until an id has been set.
        locationId.value?.let {
            ForecastSyncWorker.syncForecast(appContext, it)
        }
    }

    companion object {
        const val SYNC_DURATION_MINUTES = 10L
        const val CUSTOM_CONTENT_KEY = "custom_content"
    }
}
