/*
 * Once FirebaseAppInitializer has run, fills FirebaseRequests with this package's version name and
 * sets its initialized flag. It then returns the instance from that object's helper.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.belmerix.utilities.reporting.FirebaseRequests

@Keep
class FirebaseRequestsInitializer : Initializer<FirebaseRequests> {
    override fun create(context: Context): FirebaseRequests {
        val version = context.packageManager.let { pm ->
            pm.getPackageInfo(context.packageName, 0)
        }

        // with makes FirebaseRequests the receiver, so both assignments and the helper call target
        // that object, and the last expression is the return value.
        return with(FirebaseRequests) {
            cachedVersionName = version.versionName
            initialized = true
            helper.getInstance(context)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(FirebaseAppInitializer::class.java)
    }
}
