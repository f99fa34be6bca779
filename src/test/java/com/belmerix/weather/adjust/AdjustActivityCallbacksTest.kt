/*
 * Checks that activity lifecycle events reach the Adjust SDK. Resuming an activity moves the SDK's
 * handler out of the background and starts one session, and pausing that activity sends the
 * handler back to the background. The handler and its internal state are both read by reflection
 * from private fields, so the test depends on those field names.
 */
package com.belmerix.weather.adjust

import android.os.Looper
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.belmerix.weather.lib.activity.AirQualityDefinitionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdjustActivityCallbacksTest {
    /** The SDK's handler that WeatherApplication's Adjust.onCreate made; nothing public tells foreground from background. */
    private val handler = AdjustInstance::class.java.getDeclaredField("activityHandler")
        .apply { isAccessible = true }.get(Adjust.getDefaultInstance()) as ActivityHandler
    /**
     * InternalState is read once. The test keeps this one object and expects later lifecycle
     * changes to show in it.
     */
    private val state = ActivityHandler::class.java.getDeclaredField("internalState")
        .apply { isAccessible = true }.get(handler) as ActivityHandler.InternalState

    @Test
    fun activityResumeStartsAnAdjustSessionAndPauseSendsAdjustToTheBackground() {
        // Before any activity has resumed, the SDK reports that it is in the background.
        assertTrue(state.isInBackground)
        val controller = Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java).setup()
        // setup runs create, start and resume, and resume is what must clear the background flag.
        assertFalse(state.isInBackground)
        // The SDK starts its first session on its own thread.
        for (i in 0 until 100) { if (handler.activityState != null) break; Thread.sleep(50) }
        // After up to 5 s of polling (100 × 50 ms), the session count must be exactly 1. If the
        // state never appears, sessionCount reads as null and the assertion fails.
        assertEquals(1, handler.activityState?.sessionCount)
        controller.pause()
        // The looper is idled so that work posted by the pause callback runs before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(state.isInBackground)
    }
}
