/*
 * Takes a package name from the work input and, if the store from e_2.d0 has an entry for it,
 * reads and removes that entry. It then adds the package to the string set saved under
 * cpas_installed, and passes cpa_installed with the package and target to b_2.P. Whether or not an
 * entry existed, offer rows for that app id are then deleted through the injected database. Hilt's
 * assisted injection takes the context and parameters from WorkManager and the database from the
 * graph.
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import com.facebook.appevents.aam.b_2
import com.facebook.appevents.internal.e_2
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

@HiltWorker
@Keep
internal class CpaOfferInstalledWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val cpaOfferDatabase: CpaOfferDatabase,
) : CpaOfferWorker(appContext, params) {


    override suspend fun doWork(packageName: String?): Result {
        Timber.d("doWork: package name = $packageName")
        if (!packageName.isNullOrEmpty()) {
            val prefs = e_2.d0(applicationContext)
            if (prefs.preferencesInstance.contains(packageName)) {
                val target = prefs.getString(packageName, null) ?: "none"
                prefs.remove(packageName)

                // toHashSet copies the stored set before add, leaving the instance returned by
                // getStringSet unmodified; a null result falls back to a one-element set.
                val installedCpas =
                    prefs.preferencesInstance.getStringSet("cpas_installed", HashSet())?.toHashSet()?.apply {
                        add(packageName)
                    } ?: setOf(packageName)
                prefs.edit().putStringSet("cpas_installed", installedCpas).apply()

                b_2.P(
                    applicationContext,
                    "cpa_installed",
                    mapOf(
                        DATA_PACKAGE_NAME to packageName,
                        "target" to target,
                    )
                )
            }

           // Sits outside the contains check, so any non-empty package name has its offers
           // deleted.
           cpaOfferDatabase.dao().deleteByAppId(packageName)
        }

        return Result.success()
    }

    companion object
}
