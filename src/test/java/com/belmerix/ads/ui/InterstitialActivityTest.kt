/*
 * Checks that an interstitial whose load fails is reported through
 * InterstitialAdListener.onAdLoadFailed and leaves no loaded or loading state under its placement
 * name. It then checks that showing the ad anyway still starts InterstitialActivity, which is
 * already finishing right after setup, so the user is not held on an empty ad screen. A plain
 * AppCompatActivity serves as the host, and waiting is done with until on conditions rather than
 * fixed sleeps.
 */
package com.belmerix.ads.ui

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.StandIn
import com.app.weather.radar.until
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.view.InterstitialAdListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun standIn() { StandIn.pointAppAt(app) }

    @Test
    fun aFailedLoadIsReportedAndTheAdScreenLetsTheUserGoOn() {
        // Waits for the AppLovin SDK to report itself initialized before any ad is asked for.
        until("the SDK to start") { AppLovinSdk.getInstance(app).isInitialized }
        val failures = mutableListOf<MaxError>()
        val listener = object : InterstitialAdListener {
            override fun onAdLoaded(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdHidden(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}
            // Only the load failure is recorded. The list is both the signal to stop waiting and
            // the proof that the failure reached the listener.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) { failures += error }
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
        }
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        InterstitialActivity.loadAd(screen, "YOUR_APPLOVIN_AD_UNIT_ID", "test", listener)
        until("the load to fail") { failures.isNotEmpty() }
        // Both flags are looked up by the placement name "test" given to loadAd, and after a
        // failure neither may remain set.
        assertFalse(InterstitialActivity.isLoaded("test"))
        assertFalse(InterstitialActivity.isLoading("test"))
        // Showing without a loaded ad still starts InterstitialActivity from the host. Robolectric
        // records the start instead of launching it, so the activity is built below from the
        // recorded intent.
        InterstitialActivity.showAd(screen)
        val shown = shadowOf(screen).nextStartedActivity
        assertEquals(InterstitialActivity::class.java.name, shown.component!!.className)
        assertTrue(Robolectric.buildActivity(InterstitialActivity::class.java, shown).setup().get().isFinishing)
    }
}
