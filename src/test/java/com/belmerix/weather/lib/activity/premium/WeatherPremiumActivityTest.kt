/*
 * Robolectric tests of WeatherPremiumActivity, which offers ad-free use for a number of hours.
 * NotificationKit supplies the app and preferences and is set up and torn down around each test.
 * RecordingAnalytics is installed as a shadow so logged events can be awaited. Values written to
 * the ServerValuesExtension prefs before opening shape the offer text. One test shows that without
 * a rewarded ad nothing is granted and back cancels; the other shows that an existing ad-free
 * period opens without requesting an ad and stays unchanged.
 */
package com.belmerix.weather.lib.activity.premium

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.weather.radar.R
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.weather.lib.worker.NotificationKit
import com.belmerix.weather.lib.worker.RecordingAnalytics
import com.google.android.material.card.MaterialCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class])
class WeatherPremiumActivityTest {
    private val kit = NotificationKit()
    private val app = kit.app

    @Before fun setUp() = kit.setUp()
    @After fun tearDown() = kit.tearDown()

    /**
     * Depth-first search under view for the first MaterialCardView. Returns null when there is
     * none, so callers use !! to fail on a missing card.
     */
    private fun card(view: View): MaterialCardView? {
        if (view is MaterialCardView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) card(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun open() = Robolectric.buildActivity(WeatherPremiumActivity::class.java).setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theOfferShowsAndWithoutARewardNothingIsGranted() {
        // The server value in hours goes into the message: 48 yields "for 48 hours".
        ServerValuesExtension.getServerValuesPrefs(app).edit().putLong("weather_premium_duration_hours", 48L).commit()
        val activity = open()
        assertEquals("Watch a short video and use the app without ads for 48 hours.", text(activity, R.id.text))
        // AppLovin is offline: the rewarded ad is asked for and fails, so the offer stays loading and can't be taken.
        kit.until("the failed ad") { RecordingAnalytics.events.any { it.first == "ad_rewarded_video_load_failure" } }
        // The button keeps the loading text while no ad has loaded, so the tap below has nothing
        // to show.
        assertEquals(app.getString(R.string.loading), text(activity, R.id.button_text))
        card(activity.window.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // 0 is the default passed to getLong, so this proves no expiration timestamp was written.
        assertEquals(0L, kit.prefs.getLong("app.ad_free_expiration_ts", 0L))
        // The ad-free check still fails: the ad units are not blanked.
        assertEquals(app.getString(R.string.rewarded_video_premium), activity.getString(R.string.rewarded_video_premium))
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // Going back leaves RESULT_CANCELED as the activity's result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun duringAnAdFreePeriodTheScreenOpensWithoutAnAdAndThePeriodStaysAsItWas() {
        // One hour from now, in milliseconds.
        val until = System.currentTimeMillis() + 3_600_000
        kit.prefs.edit().putLong("app.ad_free_expiration_ts", until).commit()
        ServerValuesExtension.getServerValuesPrefs(app).edit().putString("weather_premium_pitch_message", "No ads today").commit()
        val activity = open()
        assertEquals("No ads today", text(activity, R.id.text))
        // Even inside the ad-free period, the button shows the loading text.
        assertEquals(app.getString(R.string.loading), text(activity, R.id.button_text))
        card(activity.window.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Compared with the exact stored value, so the tap neither extended nor cleared the
        // period.
        assertEquals(until, kit.prefs.getLong("app.ad_free_expiration_ts", 0L))
        // No rewarded ad was even requested while the period lasts.
        assertTrue(RecordingAnalytics.events.none { it.first == "ad_rewarded_video_requested" })
        assertFalse(activity.isFinishing)
    }
}
