/*
 * Background worker that refreshes Firebase Remote Config and hands the new values to registered
 * ServerValuesExtension objects. enqueue adds extensions to a static list and schedules one unique
 * periodic job every four hours on a connected network. doWork merges the defaults of all
 * extensions and shortens the fetch limits when e_2.D is true. It then fetches and activates, and
 * calls each extension's onSuccess only when activation returns true. An exception or a false
 * activation result makes WorkManager retry.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.os.Build

import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.facebook.appevents.aam.b_2
import com.facebook.appevents.internal.e_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.tasks.await

import timber.log.Timber

@HiltWorker
@Keep
class ServerValuesWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Built fresh on each read; when two extensions share a key, the one registered later wins,
     * because putAll overwrites earlier entries.
     */
    private val defaultValuesMap: Map<String, Any>
        get() {
            val values = HashMap<String, Any>()
            sExtensions.forEach { extension -> values.putAll(extension.getDefaultValues()) }
            return values
        }

    override suspend fun doWork(): Result = runCatching {
        Timber.d("doWork: ")
        // Defaults are set before fetching, so keys the server omits still read back with a value.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaultValuesMap).await()
        // In this mode, fetches may repeat every 15 minutes (900 seconds) instead of the library's
        // longer default, and each fetch times out after 15 seconds.
        if (e_2.D(applicationContext)) {
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(TimeUnit.MINUTES.toSeconds(15))
                            .setFetchTimeoutInSeconds(TimeUnit.SECONDS.toSeconds(15))
                            .build()
            ).await()
        }
        val activated = FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
        Timber.d("doWork: activated = $activated")
        if (activated) {
            sExtensions.forEach { extension ->
                extension.onSuccess(FirebaseRemoteConfig.getInstance())
            }
            Timber.d("doWork: server values updated")
        }
        activated
    }.getOrDefault(false).let { activated ->
        if (activated) Result.success() else Result.retry()
    }

    companion object {
        /**
         * In memory and process-wide: a process started only by WorkManager has an empty list
         * unless extensions are registered again before doWork. In that case no defaults are set
         * and no onSuccess runs.
         */
        private val sExtensions = CopyOnWriteArrayList<ServerValuesExtension>()
        private const val TAG_SERVER_VALUES = "ServerValues"

        @JvmStatic
        fun enqueue(context: Context, vararg extensions: ServerValuesExtension) {
            try {
                // An empty vararg skips registration but still schedules the work.
                extensions.takeIf { it.isNotEmpty() }?.forEach { extension ->
                    registerExtension(extension)
                }
                // KEEP leaves an existing schedule untouched, so repeated calls do not reset the
                // four-hour period or replace its constraints.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    TAG_SERVER_VALUES, ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequest.Builder(ServerValuesWorker::class.java, 4, TimeUnit.HOURS)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(false)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .apply {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        setRequiresDeviceIdle(false)
                                    }
                                }
                                .build()
                        )
                        .build()
                )
            } catch (e: Exception) {
                // Failures are logged and passed to b_2.O instead of being thrown to the caller.
                Timber.e("enqueue: error enqueuing server values work, %s", e.message)
                b_2.O(context, "exception", java.lang.IllegalStateException("error enqueuing server values work", e))
            }
        }

        @JvmStatic
        fun registerExtension(extension: ServerValuesExtension) {
            // addIfAbsent compares with equals, so registering the same instance twice keeps one
            // entry.
            sExtensions.addIfAbsent(extension)
        }
    }
}
