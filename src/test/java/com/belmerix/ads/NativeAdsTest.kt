/*
 * Checks how native ad slots behave when AppLovin has no fill, under Robolectric with the app
 * pointed at the StandIn server before each test. The first test opens the news list and checks
 * that the placed slot at adapter position 1 collapses to zero height between two visible
 * articles. The second opens the home feed for a synced location and checks where slots are
 * placed, the analytics events of their failed requests, and that a failed slot keeps its
 * placeholder.
 */
package com.belmerix.ads

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.StandIn
import com.app.weather.radar.until
import com.app.weather.radar.views
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.app.weather.radar.R
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.bindings.linear.HeaderItem
import com.belmerix.weather.lib.activity.bindings.linear.NativeAdItem
import com.belmerix.weather.lib.worker.NotificationKit
import com.belmerix.weather.lib.worker.RecordingAnalytics
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * This runs before every test because the location API's server value is reset with the app's
     * preferences for each test.
     */
    @Before fun standIn() { StandIn.pointAppAt(app) }

    @Test
    fun newsListAdSlotCollapsesWithoutFill() {
        val activity = Robolectric.buildActivity(WeatherNewsActivity::class.java).setup().get()
        // until returns as soon as the articles are in the adapter, so the ad request may still be
        // pending at that point.
        until("articles") { activity.nativeAdAdapter.itemCount > 1 }
        // This gives the ad request about two seconds (20 rounds of idling plus 100 ms sleeps) to
        // settle. The assertions below need the final, unfilled state.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val list = activity.binding.recyclerView
        // The list's adapter is AppLovin's placer wrapper, whose adPlacer maps adapter positions
        // to ad slots.
        val placer = list.adapter as com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
        // the slot at position 1 is placed and, with no fill, stays collapsed between the articles
        assertTrue(placer.adPlacer.isAdPosition(1))
        assertFalse(placer.adPlacer.isFilledPosition(1))
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
        // !! turns that into a failure instead of a skipped check.
        assertEquals(0, list.findViewHolderForAdapterPosition(1)!!.itemView.height)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.height > 0)
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.height > 0)
        // This also checks that the missing fill did not close the screen.
        assertFalse(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w400dp-h6000dp", shadows = [RecordingAnalytics::class])
    fun homeFeedAdSlotsArePlacedAndWithoutFillKeepTheirPlaceholder() {
        // NotificationKit's fixture is torn down in the finally block, so it is released even when
        // an assertion fails.
        val kit = NotificationKit().apply { setUp() }
        try {
            val location = kit.syncedLocation("Houston", 29.76, -95.37)
            // commit writes synchronously, so these preferences are stored before the activity is
            // built.
            kit.prefs.edit().putBoolean("cc_request_fine_location", true).putBoolean("app_notifications_enabled", true).commit()
            val activity = Robolectric.buildActivity(CustomContentActivity::class.java,
                Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", location.id)).setup().get()
            kit.until("the feed") { activity.adapter.itemCount > 0 }
            val items = (0 until activity.adapter.itemCount).map { activity.adapter.getItem(it) }
            // A banner slot right under the header (after its spacer), large slots further down.
            assertTrue(items[items.indexOfFirst { it is HeaderItem } + 2] is NativeAdItem.SmallNativeAdItem)
            assertTrue(items.count { it is NativeAdItem.LargeNativeAdItem } >= 2)
            // Slots are counted from the laid-out window, not from the adapter. That count sets
            // how many failures to wait for below.
            val slots = views(activity.window.decorView).filterIsInstance<LifecycleAwareNativeAdView>()
            assertTrue(slots.isNotEmpty())
            // Each bound slot asks AppLovin for its unit; offline every request fails (no fill).
            kit.until("the failed requests") { RecordingAnalytics.events.count { it.first == "ad_native_failed" } >= slots.size }
            // The first request must carry the custom content screen's banner unit, as named in
            // the app's resources.
            assertEquals(app.getString(R.string.native_banner_custom_content_activity),
                RecordingAnalytics.events.first { it.first == "ad_native_requested" }.second.getString("ad_unit"))
            // Nothing hides a slot on failure: it keeps its reserved height and the placeholder text.
            slots.forEach { slot ->
                assertEquals(View.VISIBLE, slot.visibility)
                // A minimum height above zero is the space the slot keeps reserved without an ad.
                assertTrue(slot.minimumHeight > 0)
                assertEquals(app.getString(R.string.ads_advertisement), (slot.getChildAt(0) as TextView).text.toString())
            }
        } finally { kit.tearDown() }
    }
}
