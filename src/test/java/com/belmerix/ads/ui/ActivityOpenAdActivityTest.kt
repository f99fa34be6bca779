/*
 * Checks ActivityOpenAdActivity, the screen that shows a loaded AppLovin ad before opening a
 * target activity. start returns true when it goes through the ad screen; otherwise it starts the
 * target directly. Before each test, destroy resets the loader state held in a static field, so a
 * load from an earlier test cannot carry over.
 */
package com.belmerix.ads.ui

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.StandIn
import com.app.weather.radar.until
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.applovin.mediation.MaxAd
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityOpenAdActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val target = Intent(app, WeatherNewsActivity::class.java)

    @Before fun standIn() { StandIn.pointAppAt(app); ActivityOpenAdActivity.destroy() }

    @Test
    fun withNoAdTheTargetOpensDirectly() {
        ActivityOpenAdActivity.loadAd(app, "YOUR_APPLOVIN_AD_UNIT_ID", "test")
        assertTrue(ActivityOpenAdActivity.isLoading())
        // The load fails here, so isLoading turns false while isLoaded stays false.
        until("the load to fail") { !ActivityOpenAdActivity.isLoading() }
        assertFalse(ActivityOpenAdActivity.isLoaded())
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // false means no ad screen was started; the plain activity started the target itself.
        assertFalse(ActivityOpenAdActivity.start(from, target))
        assertEquals(WeatherNewsActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAdScreenPassesThroughWithoutAnAd() {
        val controller = Robolectric.buildActivity(ActivityOpenAdActivity::class.java,
            ActivityOpenAdActivity.createIntent(app, target, "news")).setup()
        // Started directly with no loaded ad, the ad screen finishes at once and forwards to the
        // target.
        assertTrue(controller.get().isFinishing)
        assertEquals(WeatherNewsActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoadedAdIsShownForThirtyMinutesThenTheTargetOpensDirectlyAndANewAdIsAskedFor() {
        ActivityOpenAdActivity.loadAd(app, "YOUR_APPLOVIN_AD_UNIT_ID", "test")
        until("the load to fail") { !ActivityOpenAdActivity.isLoading() }
        // adLoader is static, so get(null) reads it without an instance.
        val loader = ActivityOpenAdActivity::class.java.getDeclaredField("adLoader").apply { isAccessible = true }.get(null) as ActivityOpenAdLoader
        // What the loader's listener records when AppLovin fills (offline it never does). The app reads the JVM's
        // clock (System.currentTimeMillis, which Robolectric's looper clock does not move), so the load time is set back.
        val ad = Proxy.newProxyInstance(MaxAd::class.java.classLoader, arrayOf(MaxAd::class.java)) { _, m, _ -> if (m.name == "toString") "ad" else null } as MaxAd
        try {
            // A set maxAd plus its load time is what start checks to decide whether an ad is
            // ready.
            loader.maxAd = ad
            // A load time 29 minutes back is still inside the thirty-minute window, so start goes
            // through the ad screen.
            loader.adLoadedAt = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(29)
            val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            assertTrue(ActivityOpenAdActivity.start(from, target))
            assertEquals(ActivityOpenAdActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)

            // Moving the load time back 2 more minutes makes the ad 31 minutes old, past the
            // window, so start opens the target directly.
            loader.adLoadedAt -= TimeUnit.MINUTES.toMillis(2)
            assertFalse(ActivityOpenAdActivity.start(from, target))
            assertEquals(WeatherNewsActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
            // After an expired ad, a new load starts right away.
            ActivityOpenAdActivity.loadAd(app, "YOUR_APPLOVIN_AD_UNIT_ID", "test")
            assertTrue(ActivityOpenAdActivity.isLoading())
        } finally { loader.maxAd = null }
        // This waits for the new load to fail so that it does not run into the next test.
        until("the new load to fail") { !ActivityOpenAdActivity.isLoading() }
    }
}
