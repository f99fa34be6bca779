/*
 * Runs as a Hilt-injected background job that reads a key from its input data and passes it to
 * remove() on the object returned by e_2.d0 for the app context.
 */
package com.belmerix.weather.lib.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.facebook.appevents.internal.e_2
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Clears a preference.
 */
@HiltWorker
class ClearPreferenceWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(
    appContext, workerParams
) {
    override suspend fun doWork(): Result {
        val prefKey = inputData.getString(KEY_PREF_KEY)
        // A missing key skips removal but still reports success, so nothing is retried.
        if (prefKey != null) {
            e_2.d0(applicationContext).remove(prefKey)
        }
        return Result.success()
    }

    companion object {

        // Input data keys
        const val KEY_PREF_KEY = "pref_key"
    }
}
