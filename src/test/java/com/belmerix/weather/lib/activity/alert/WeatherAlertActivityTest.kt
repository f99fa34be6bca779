/*
 * Checks that WeatherAlertActivity shows the alert it is handed under "weather_alert" and that,
 * without one, it shows a toast and finishes. Each test builds the activity through Robolectric
 * after DetailScreens setup.
 */
package com.belmerix.weather.lib.activity.alert

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.belmerix.weather.api.model.WeatherAlert
import com.belmerix.weather.lib.activity.DetailScreens
import com.belmerix.weather.lib.util.TimestampFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeatherAlertActivityTest {
    private val screens = DetailScreens(ApplicationProvider.getApplicationContext())

    @Before fun setUp() = screens.setUp()

    /** Nothing in the app starts it: an explicit intent carrying the alert as the Serializable extra "weather_alert". */
    private fun intent() = Intent(screens.app, WeatherAlertActivity::class.java)

    @Test
    fun showsTheAlertPassedInItsIntent() {
        // Times are in seconds, with expiry 86_400 seconds after the effective time, and most
        // optional fields are null.
        val alert = WeatherAlert(id = "a1", dateSent = 1_750_000_000, dateEffective = 1_750_000_000, dateOnset = 1_750_000_000,
            dateExpires = 1_750_086_400, areaDescription = null, severity = null, certainty = null, urgency = null,
            senderName = "NWS Tampa Bay", description = "Heat index values up to 110.", instruction = null, response = null,
            event = "Heat Advisory", headline = "Heat Advisory until Tuesday evening", nwsHeadline = null, polygon = null,
            multiPolygon = emptyList(), affectedZoneIDs = emptyList())
        val activity = Robolectric.buildActivity(WeatherAlertActivity::class.java, intent().putExtra("weather_alert", alert)).setup().get()

        // Reads a view's text by id, and fails the test if the view is missing.
        val text = { id: Int -> activity.findViewById<TextView>(id)!!.text.toString() }
        // The headline, not the event, fills the name text; the expected dates are built with
        // TimestampFormatter from the same values, so the checks follow whatever format it
        // produces.
        assertEquals("Heat Advisory until Tuesday evening", text(R.id.alert_name_text))
        assertEquals("Heat index values up to 110.", text(R.id.alert_body_text))
        assertEquals("Effective: " + TimestampFormatter.formatTimestamp(1_750_000_000), text(R.id.date_effective))
        assertEquals("Expires: " + TimestampFormatter.formatTimestamp(1_750_086_400), text(R.id.date_expires))
    }

    @Test
    fun withoutAnAlertItSaysSoAndCloses() {
        // With no extra, the screen toasts "Alert unavailable" and is already finishing when setup
        // returns.
        val activity = Robolectric.buildActivity(WeatherAlertActivity::class.java, intent()).setup().get()
        assertEquals("Alert unavailable", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
