/*
 * Opens the premium screen with no rewarded ad available. It checks that the button text stays on
 * the loading string, and that going back finishes the screen with RESULT_CANCELED, so the user
 * leaves with nothing granted.
 */
package com.belmerix.ads.view

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardedAdTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun standIn() { StandIn.pointAppAt(app) }

    @Test
    fun withoutARewardedAdThePremiumScreenStaysLoadingAndTheUserLeavesUnrewarded() {
        val activity = Robolectric.buildActivity(WeatherPremiumActivity::class.java).setup().get()
        // Idles the main looper fifty times with 100 ms pauses, about five seconds, so ad work on
        // other threads has time to post back before the button text is read.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val text = activity.findViewById<TextView>(R.id.button_text)!!
        assertEquals(app.getString(R.string.loading), text.text.toString())
        // Back goes through the dispatcher, as a system back press would, and must finish the
        // activity without setting an OK result.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
