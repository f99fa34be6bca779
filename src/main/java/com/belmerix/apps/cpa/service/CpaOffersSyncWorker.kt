/*
 * Runs the periodic offer sync: each run reads the cpas_enabled flag and either clears stored
 * offers and icons or runs CpaOffersSyncTask against the same DAO and icon cache. A throw from
 * either path turns into a retry request, so WorkManager re-runs the worker under the backoff set
 * at scheduling. enqueueWork is the entry point that registers the hourly job under a single
 * unique name.
 */
package com.belmerix.apps.cpa.service

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.app.weather.radar.R
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import com.belmerix.apps.cpa.util.CpaOffersIconCache
import com.belmerix.launcher3.config.ServerValuesExtension
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@HiltWorker
@Keep
internal class CpaOffersSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val cpaOfferDatabase: CpaOfferDatabase,
    private val cpaOffersIconCache: CpaOffersIconCache,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // The server value under cpas_enabled takes precedence; the resource boolean
        // config_cpas_enabled is used only when that key is absent.
        val cpasEnabled = ServerValuesExtension.getServerValuesPrefs(applicationContext)
            .getBoolean("cpas_enabled", applicationContext.resources.getBoolean(R.bool.config_cpas_enabled))
        return try {
            if (!cpasEnabled) {
                // clearOffers catches its own errors and returns false, so this branch reaches
                // Result.success even when clearing fails.
                CpaOfferClearer(applicationContext, cpaOfferDatabase.dao(), cpaOffersIconCache).clearOffers()
            } else {
                CpaOffersSyncTask(applicationContext, cpaOfferDatabase.dao(), cpaOffersIconCache).run()
            }
            Result.success()
        } catch (t: Throwable) {
            // A retry is delayed by exponential backoff starting at 2 minutes, so successive
            // attempts wait about 2, 4, then 8 minutes.
            Result.retry()
        }
    }

    companion object {

        /**
         * Because of this unique name, repeated enqueueWork calls keep a single schedule; REPLACE
         * swaps any existing periodic request for the new one.
         */
        private const val SYNC_WORK_NAME = "app_cpa_sync"

        @JvmStatic
        fun enqueueWork(context: Context) {
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    SYNC_WORK_NAME,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    PeriodicWorkRequest.Builder(CpaOffersSyncWorker::class.java, 1, TimeUnit.HOURS)
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            2,
                            TimeUnit.MINUTES
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(true)
                                .setRequiresStorageNotLow(true)
                                .setRequiresCharging(false)
                                .also {
                                    // setRequiresDeviceIdle is available only from API 23, so
                                    // older devices skip the call.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        it.setRequiresDeviceIdle(false)
                                    }
                                }
                                .build()
                        )
                        .setInitialDelay(10, TimeUnit.SECONDS)
                        .build()
                )
        }
    }
}
