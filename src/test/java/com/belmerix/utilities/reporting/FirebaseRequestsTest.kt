/*
 * Checks that the event call b_2.P hands Firebase Analytics, here a recording shadow, an event
 * whose names are rewritten. "screen-view" must arrive as "screen_view", the "screen name" key as
 * "screen_name", and the empty-valued "empty" param must be dropped. The result is polled for up
 * to 10 s, so delivery may happen on another thread.
 */
package com.belmerix.utilities.reporting

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FirebaseRequestsTest.RecordingAnalytics::class])
class FirebaseRequestsTest {
    /** Firebase Analytics as far as the app hands it an event; its upload is offline here. */
    @Implements(FirebaseAnalytics::class)
    class RecordingAnalytics {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            // A null params bundle is stored as an empty Bundle.
            events.add(name to (params ?: Bundle()))
        }

        companion object {
            /**
             * Kept in the companion so every shadow instance adds to one list that the test thread
             * can read safely.
             */
            val events = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Bundle>>()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun eventReachesFirebaseAnalyticsWithSanitizedNames() {
        com.facebook.appevents.aam.b_2.P(app, "screen-view", mapOf("screen name" to "home", "empty" to ""))

        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s; if the event never comes, the first() call below fails
        // with NoSuchElementException.
        while (RecordingAnalytics.events.none { it.first == "screen_view" } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val params = RecordingAnalytics.events.first { it.first == "screen_view" }.second
        assertEquals("home", params.getString("screen_name"))
        // The key set holds only screen_name, so the parameter with an empty value was left out.
        assertEquals(setOf("screen_name"), params.keySet())
    }
}
