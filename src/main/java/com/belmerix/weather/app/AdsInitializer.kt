/*
 * Configures and starts the AppLovin SDK through androidx.startup, which runs create only after
 * FirebaseRequestsInitializer has run. Settings go onto the shared SDK instance before
 * initializeSdk is called.
 */
package com.belmerix.weather.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.applovin.sdk.AppLovinSdk
import com.facebook.appevents.internal.e_2
import com.belmerix.launcher3.app.FirebaseRequestsInitializer

@Keep
class AdsInitializer : Initializer<AdsInitializer> {

    override fun create(context: Context): AdsInitializer {
        initializeAppLovin(context)
        return this
    }

    /**
     * We depend on Firebase being initialized first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(FirebaseRequestsInitializer::class.java)
    }

    private fun initializeAppLovin(context: Context) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.mediationProvider = "MAX"
        sdk.settings.setVerboseLogging(e_2.D(context))
        sdk.settings.isMuted = true

        // The completion callback is empty, so nothing waits for the SDK to finish initializing.
        AppLovinSdk.initializeSdk(context) { }
    }
}
