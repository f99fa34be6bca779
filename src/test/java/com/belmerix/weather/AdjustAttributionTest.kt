package com.belmerix.weather

import android.os.Looper
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.AttributionResponseData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdjustAttributionTest {
    private val handler = AdjustInstance::class.java.getDeclaredField("activityHandler")
        .apply { isAccessible = true }.get(Adjust.getDefaultInstance()) as ActivityHandler

    /** What Adjust's attribution handler does with an attribution answer from its server. */
    private fun answer(attribution: AdjustAttribution) =
        handler.launchAttributionResponseTasks(AttributionResponseData().also { it.attribution = attribution })

    private fun logs() = ShadowLog.getLogsForTag("APLN").map { it.msg }

    @Test
    fun anAttributionChangeIsStoredByAdjustAndTheAppLogsItsDetailsUnlessItHasNoTracker() {
        // As Adjust calls it on the main thread: an attribution without a tracker is not logged.
        handler.adjustConfig.onAttributionChangedListener.onAttributionChanged(AdjustAttribution().apply { network = "Organic" })
        assertEquals(emptyList<String>(), logs())
        val tracked = AdjustAttribution().apply {
            trackerToken = "abc123"; trackerName = "Organic"; network = "Organic"; adgroup = "group"
            creative = "banner"; clickLabel = "label"; adid = "adid-1"
        }
        answer(tracked)
        // Adjust stores the answer on its own thread, then posts the listener to the main thread.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (logs().isNotEmpty()) break; Thread.sleep(50) }
        assertEquals(tracked, Adjust.getAttribution())
        assertEquals(listOf("an=group\ncn=label\nadid=adid-1\nnt=Organic\ncr=banner\ntt=abc123\ntn=Organic"), logs())
    }
}
