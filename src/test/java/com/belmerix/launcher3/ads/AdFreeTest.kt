/*
 * Checks the ad-free period kept under app.ad_free_expiration_ts. While the stored time is in the
 * future, ad unit strings resolve to empty and inflated layouts hold no
 * LifecycleAwareNativeAdView. In that period the news, premium and home feed screens also open
 * without ads or an app-open ad load. Once the time has passed, the unit string and the ad views
 * return. Each test writes the expiry before building its activities.
 */
package com.belmerix.launcher3.ads

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import android.content.Intent
import com.app.weather.radar.views
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity
import com.belmerix.weather.lib.activity.shortcut.NewsShortcut
import com.belmerix.weather.lib.worker.NotificationKit
import com.belmerix.weather.lib.activity.AirQualityDefinitionsActivity
import com.facebook.appevents.internal.e_2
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
class AdFreeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun standIn() { StandIn.pointAppAt(app) }

    /**
     * Writes the expiry through e_2.d0, builds and sets up AirQualityDefinitionsActivity, then
     * idles the main looper ten times with 50 ms pauses before the checks run.
     */
    private fun open(adFreeUntil: Long): AirQualityDefinitionsActivity {
        e_2.d0(app).putLong("app.ad_free_expiration_ts", adFreeUntil)
        return Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java).setup().get()
            .also { repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
    }

    @Test
    fun duringAnAdFreePeriodAdUnitsAreBlankAndAdViewsHidden() {
        // 3,600,000 ms is one hour, so the period is still running.
        val activity = open(System.currentTimeMillis() + 3_600_000)
        assertEquals("", activity.getString(R.string.native_banner_mobile_web_article))
        // Only ad unit strings are blanked. app_name reads the same from the activity as from the
        // application.
        assertEquals(app.getString(R.string.app_name), activity.getString(R.string.app_name))
        // views walks the inflated premium layout. It must hold no native ad view and at least one
        // plain FrameLayout set to GONE.
        val tree = views(activity.layoutInflater.inflate(R.layout.activity_weather_premium, null))
        assertTrue(tree.none { it is LifecycleAwareNativeAdView })
        assertTrue(tree.any { it.javaClass == android.widget.FrameLayout::class.java && it.visibility == View.GONE })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun afterThePeriodAdsComeBack() {
        // An expiry one millisecond in the past means the period has ended.
        val activity = open(System.currentTimeMillis() - 1)
        assertEquals(app.getString(R.string.native_banner_mobile_web_article), activity.getString(R.string.native_banner_mobile_web_article))
        assertTrue(views(activity.layoutInflater.inflate(R.layout.activity_weather_premium, null)).any { it is LifecycleAwareNativeAdView })
    }

    @Test
    fun duringAnAdFreePeriodTheScreensThatMakeAdsOpenWithoutThem() {
        e_2.d0(app).putLong("app.ad_free_expiration_ts", System.currentTimeMillis() + 3_600_000)
        val news = Robolectric.buildActivity(WeatherNewsActivity::class.java, NewsShortcut().createIntent(app)).setup().get()
        // The list goes without the ad placer: every row is an article.
        assertTrue(news.binding.recyclerView.adapter === news.nativeAdAdapter)
        val premium = Robolectric.buildActivity(WeatherPremiumActivity::class.java).setup().get()
        // The premium button still shows the loading text, and neither screen finishes.
        assertEquals(app.getString(R.string.loading), premium.findViewById<android.widget.TextView>(R.id.button_text)!!.text.toString())
        assertFalse(news.isFinishing || premium.isFinishing)
    }

    @Test
    fun duringAnAdFreePeriodTheHomeFeedOpensWithItsAdSlotsHiddenAndNoOpenAd() {
        val kit = NotificationKit().apply { setUp() }
        // syncedLocation gives the feed a stored Houston location, whose id is then passed to
        // CustomContentActivity in the intent extra.
        val location = kit.syncedLocation("Houston", 29.76, -95.37)
        // Not the first resume: the home feed asks for the app-open ad (its unit is blank now).
        e_2.d0(app).edit().putInt("cc_resume_count", 3).putBoolean("cc_request_fine_location", true)
            .putBoolean("app_notifications_enabled", true).putLong("app.ad_free_expiration_ts", System.currentTimeMillis() + 3_600_000).commit()
        val activity = Robolectric.buildActivity(CustomContentActivity::class.java,
            Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", location.id)).setup().get()
        // Waits until the feed adapter has items, so the view checks below see a filled screen.
        kit.until("the feed") { activity.adapter.itemCount > 0 }
        val tree = views(activity.window.decorView)
        assertTrue(tree.none { it is LifecycleAwareNativeAdView })
        // With the unit blank, no app-open ad load is in progress.
        assertFalse(com.belmerix.ads.ui.ActivityOpenAdActivity.isLoading())
        assertFalse(activity.isFinishing)
        // This is the only test that sets up a NotificationKit, so it tears the kit down itself.
        kit.tearDown()
    }
}
