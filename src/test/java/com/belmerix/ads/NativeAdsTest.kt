package com.belmerix.ads

import android.app.Application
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
class NativeAdsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun standIn() { StandIn.pointAppAt(app) }

    private fun until(what: String, check: () -> Boolean) {
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun newsListAdSlotCollapsesWithoutFill() {
        val activity = Robolectric.buildActivity(WeatherNewsActivity::class.java).setup().get()
        until("articles") { activity.nativeAdAdapter.itemCount > 1 }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val list = activity.binding.recyclerView
        val placer = list.adapter as com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
        // the slot at position 1 is placed and, with no fill, stays collapsed between the articles
        assertTrue(placer.adPlacer.isAdPosition(1))
        assertFalse(placer.adPlacer.isFilledPosition(1))
        assertEquals(0, list.findViewHolderForAdapterPosition(1)!!.itemView.height)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.height > 0)
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.height > 0)
        assertFalse(activity.isFinishing)
    }
}
