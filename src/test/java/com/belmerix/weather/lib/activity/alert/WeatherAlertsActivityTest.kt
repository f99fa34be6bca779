/*
 * Tests WeatherAlertsActivity, opened through the AlertsShortcut intent for a location: the
 * listing, expanding and folding rows, marking alerts seen, the map action, the empty state and
 * closing without a location id. Alerts either come from a synced location or are inserted
 * directly into forecast_alert. stored reads that table and forecast_alert_status on a worker
 * thread. The screen's background work is waited for by polling with screens.until.
 */
package com.belmerix.weather.lib.activity.alert

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.DetailScreens
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.activity.shortcut.AlertsShortcut
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherAlertsActivityTest {
    private val screens = DetailScreens(ApplicationProvider.getApplicationContext())
    private val app = screens.app

    @Before fun setUp() = screens.setUp()
    @After fun tearDown() = screens.tearDown()

    /** Rows of a table for one location, in the order the table gives them. */
    private fun stored(sql: String, location: ForecastLocation): List<List<Any?>> = screens.offMain {
        // The location id is bound to the single ? in sql; columns of type 1 are read as Long and
        // all others as String, and use closes the cursor once the rows are read.
        screens.component.getForecastLocationDatabase().query(sql, arrayOf<Any>(location.id)).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { if (c.getType(it) == 1) c.getLong(it) else c.getString(it) } else null }.toList()
        }
    }

    /** The alerts screen as the home screen's alerts shortcut opens it. */
    private fun open(location: ForecastLocation): WeatherAlertsActivity =
        Robolectric.buildActivity(WeatherAlertsActivity::class.java, AlertsShortcut(location).createIntent(app)).setup().get()

    /**
     * Lazy, so the sync runs only in tests that use it, and only after setUp; JUnit calls setUp
     * after the new test instance's property initialisers have run.
     */
    private val tampa by lazy { screens.syncedLocation("Tampa, Florida", 27.95, -82.46) }

    @Test
    fun listsTheActiveAlertsOfTheLocationFromTheDatabaseAndMarksThemSeen() {
        val location = tampa
        // The sync stores alerts in the background, so the test polls for them before reading
        // their events in table order.
        screens.until("the stored alerts") { stored("SELECT event FROM forecast_alert WHERE forecast_location_id = ?", location).isNotEmpty() }
        val events = stored("SELECT event FROM forecast_alert WHERE forecast_location_id = ?", location).map { it[0] }

        val activity = open(location)
        screens.until("the rows") { activity.binding.list.childCount > 0 }

        assertEquals("Tampa, FL", activity.supportActionBar!!.subtitle)
        // Row titles are read in child order from each view holder and must match the stored
        // events in the same order.
        val titles = (0 until activity.binding.list.childCount).map {
            (activity.binding.list.getChildViewHolder(activity.binding.list.getChildAt(it)) as WeatherAlertsActivity.AlertsAdapter.AlertViewHolder).titleText.text.toString()
        }
        assertEquals(events, titles)
        assertEquals(View.GONE, activity.binding.emptyState.visibility)

        // Each alert's id and date_end must come to equal one forecast_alert_status row's alert_id
        // and date_expires, in the same order, once the screen has marked them seen.
        val ends = stored("SELECT id, date_end FROM forecast_alert WHERE forecast_location_id = ?", location)
        screens.until("the seen marks") { stored("SELECT alert_id, date_expires FROM forecast_alert_status WHERE forecast_location_id = ?", location) == ends }
    }

    @Test
    fun tappingAnAlertExpandsItAndTappingItAgainFoldsItAway() {
        val activity = open(tampa)
        screens.until("the rows") { activity.binding.list.childCount > 0 }
        // A lambda, so each use looks up the holder bound at position 0 afresh instead of keeping
        // one that a rebind may replace.
        val row = { activity.binding.list.findViewHolderForAdapterPosition(0)!! as WeatherAlertsActivity.AlertsAdapter.AlertViewHolder }
        assertEquals(View.GONE, row().descriptionText.visibility)

        row().headerContainer.performClick()
        screens.until("the expanded row") { row().descriptionText.visibility == View.VISIBLE }
        assertTrue(row().descriptionText.text.isNotBlank())
        // An expanded row shows the up arrow drawable.
        assertEquals(R.drawable.ic_arrow_drop_up_white_24dp, shadowOf(row().arrowImage.drawable).createdFromResId)

        row().headerContainer.performClick()
        screens.until("the folded row") { row().descriptionText.visibility == View.GONE }
    }

    /** A location holding two alerts as the sync stores them, the second without an end. */
    private fun locationWithTwoAlerts(): ForecastLocation {
        // Times here are in milliseconds: the first alert ends 86_400_000 ms after its start, and
        // the second starts 3_600_000 ms after the first.
        val location = ForecastLocation(name = "Miami, Florida", lat = 25.76, lon = -80.19)
        location.id = screens.offMain { screens.component.forecastLocationDao().insert(location) }
        screens.offMain {
            screens.component.getForecastLocationDatabase().forecastAlertDao().insertAlerts(arrayOf(
                ForecastAlert(location.id, 1, 1_750_000_000_000, 1_750_086_400_000, "Flood Watch", "Heavy rain may cause flooding."),
                ForecastAlert(location.id, 2, 1_750_003_600_000, null, "Rip Current Statement", "Dangerous rip currents.")))
        }
        return location
    }

    @Test
    fun onlyOneAlertIsExpandedAtATime() {
        val activity = open(locationWithTwoAlerts())
        screens.until("the rows") { activity.binding.list.childCount == 2 }
        val row = { i: Int -> activity.binding.list.findViewHolderForAdapterPosition(i)!! as WeatherAlertsActivity.AlertsAdapter.AlertViewHolder }

        row(0).headerContainer.performClick()
        screens.until("the first expanded") { row(0).descriptionText.visibility == View.VISIBLE }
        // Expanding the second row must fold the first.
        row(1).headerContainer.performClick()
        screens.until("the second expanded") { row(1).descriptionText.visibility == View.VISIBLE }
        assertEquals(View.GONE, row(0).descriptionText.visibility)
    }

    @Test
    fun anAlertWithoutAnEndIsNotMarkedSeen() {
        val location = locationWithTwoAlerts()
        val activity = open(location)
        screens.until("the rows") { activity.binding.list.childCount == 2 }

        val statuses = { stored("SELECT alert_id, date_expires FROM forecast_alert_status WHERE forecast_location_id = ?", location) }
        screens.until("the seen mark") { statuses().isNotEmpty() }
        // The marks are queued on the app's one disk thread: once a task queued after them has run, all have.
        java.util.concurrent.FutureTask<Unit> {}.also { screens.component.providesLauncherProvider.get().diskIO.execute(it) }.get()
        // Only the alert with an end gets a status row, holding alert id 1 and that end as its
        // expiry.
        assertEquals(listOf(listOf<Any?>(1L, 1_750_086_400_000)), statuses())
    }

    @Test
    fun theMapActionOpensTheMapsAtTheLocation() {
        val location = tampa
        val activity = open(location)

        // 1001 is the menu item id used for the map action, and performIdentifierAction returns
        // true only when such an item handled it; the coordinates must then match exactly, with a
        // delta of 0.0.
        assertTrue(activity.binding.toolbar.menu.performIdentifierAction(1001, 0))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherMapsActivity::class.java.name, started.component!!.className)
        assertEquals(location.lat, started.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals(location.lon, started.getDoubleExtra("longitude", 0.0), 0.0)
    }

    @Test
    fun aLocationWithoutAlertsShowsTheEmptyState() {
        // Oslo syncs without alerts, so the list stays empty and the empty view is shown.
        val activity = open(screens.syncedLocation("Oslo, Norway", 59.91, 10.75))
        screens.until("the empty state") { activity.binding.emptyState.visibility == View.VISIBLE }

        assertEquals(0, activity.binding.list.childCount)
        assertTrue(activity.findViewById<View>(R.id.empty)!!.isShown)
    }

    @Test
    fun withoutALocationIdTheScreenCloses() {
        // Built with no intent, so there is no location id, and the screen finishes during setup.
        val activity = Robolectric.buildActivity(WeatherAlertsActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
