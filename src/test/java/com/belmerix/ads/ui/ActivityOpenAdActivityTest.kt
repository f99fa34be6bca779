package com.belmerix.ads.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.StandIn
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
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
class ActivityOpenAdActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val target = Intent(app, WeatherNewsActivity::class.java)

    @Before fun standIn() { StandIn.pointAppAt(app); ActivityOpenAdActivity.destroy() }

    private fun until(what: String, check: () -> Boolean) {
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun withNoAdTheTargetOpensDirectly() {
        ActivityOpenAdActivity.loadAd(app, "YOUR_APPLOVIN_AD_UNIT_ID", "test")
        assertTrue(ActivityOpenAdActivity.isLoading())
        until("the load to fail") { !ActivityOpenAdActivity.isLoading() }
        assertFalse(ActivityOpenAdActivity.isLoaded())
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        assertFalse(ActivityOpenAdActivity.start(from, target))
        assertEquals(WeatherNewsActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAdScreenPassesThroughWithoutAnAd() {
        val controller = Robolectric.buildActivity(ActivityOpenAdActivity::class.java,
            ActivityOpenAdActivity.createIntent(app, target, "news")).setup()
        assertTrue(controller.get().isFinishing)
        assertEquals(WeatherNewsActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
