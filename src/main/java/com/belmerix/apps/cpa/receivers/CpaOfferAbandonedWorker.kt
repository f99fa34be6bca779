/*
 * Handles a package name taken from the work input by looking it up in the store returned by
 * e_2.d0. When an entry exists, its stored target string is read, the entry is removed, and both
 * values are passed to b_2.P under the name cpa_abandoned. Success is always returned, so a null,
 * empty or unknown package name leads to no retry.
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.annotation.Keep
import androidx.work.WorkerParameters
import com.facebook.appevents.aam.b_2
import com.facebook.appevents.internal.e_2
import timber.log.Timber

@Keep
internal class CpaOfferAbandonedWorker(
    appContext: Context,
    params: WorkerParameters
) : CpaOfferWorker(appContext, params) {

    override suspend fun doWork(packageName: String?): Result {
        Timber.d("doWork: package name = $packageName")
        if (!packageName.isNullOrEmpty()) {
            val prefs = e_2.d0(applicationContext)
            if (prefs.preferencesInstance.contains(packageName)) {
                // Falls back to the literal none when getString yields null, so the map never
                // carries a null target.
                val target = prefs.getString(packageName, null) ?: "none"
                // Removing the key means a repeated run for the same package passes the contains
                // check no more and does nothing.
                prefs.remove(packageName)

                b_2.P(
                    applicationContext,
                    "cpa_abandoned",
                    mapOf(
                        DATA_PACKAGE_NAME to packageName,
                        "target" to target,
                    )
                )
            }
        }
        return Result.success()
    }

    companion object
}
