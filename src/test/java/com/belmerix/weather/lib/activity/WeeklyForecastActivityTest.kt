/*
 * Opens WeeklyForecastActivity through the weekly intent of CamsOrWeeklyShortcut and checks the
 * day list, the units, the toolbar colours, survival across recreation and the message for a
 * location with no forecast. DetailScreens holds the shared setup, teardown, synced locations and
 * polling. The tall screen qualifier gives the list room to lay out a full week of rows at once,
 * and the text checks read those rows.
 */
package com.belmerix.weather.lib.activity

import android.os.Looper
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.app.weather.radar.views
import com.belmerix.weather.lib.activity.bindings.linear.DailyForecastItem
import com.belmerix.weather.lib.activity.shortcut.CamsOrWeeklyShortcut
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class WeeklyForecastActivityTest {
    private val screens = DetailScreens(ApplicationProvider.getApplicationContext())
    private val app = screens.app

    @Before fun setUp() = screens.setUp()
    @After fun tearDown() = screens.tearDown()

    @Test
    fun listsTheWeekOfTheChosenLocationInTheUnitsOfTheSettings() {
        // With "us" units each day's row carries one text containing " mph ", so the count of such
        // texts must equal the number of day items.
        com.facebook.appevents.internal.e_2.d0(app).edit().putString("pref_weatherUnits", "us").commit()
        val location = screens.syncedLocation("Denver, Colorado", 39.74, -104.99)
        val intent = CamsOrWeeklyShortcut(location, CamsOrWeeklyShortcut.WEEKLY).createIntent(app)

        val activity = Robolectric.buildActivity(WeeklyForecastActivity::class.java, intent).setup().get()
        screens.until("the days") { activity.forecastAdapter.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Denver, CO", activity.supportActionBar!!.subtitle)
        // The bar's title and subtitle read light on its colour.
        val onBar = views(activity.findViewById(R.id.toolbar)!!).filterIsInstance<TextView>().filter { it.text.isNotEmpty() }
        assertEquals(2, onBar.count { ColorUtils.calculateLuminance(it.currentTextColor) > 0.5 })
        // Only DailyForecastItem entries count as days, since mapNotNull drops the adapter's other
        // item types, and at least seven are required.
        val days = (0 until activity.forecastAdapter.itemCount).mapNotNull { activity.forecastAdapter.getItem(it) as? DailyForecastItem }
        assertTrue("${days.size} days", days.size >= 7)
        val shown = screens.texts(activity.binding.recyclerView)
        assertEquals(shown.toString(), days.size, shown.count { it.contains(" mph ") })
        // Every day's date, formatted with that item's own dayFormat, must appear exactly among
        // the shown texts.
        assertTrue(shown.toString(), days.all { day -> day.dayFormat.format(day.forecast.date!!) in shown })
    }

    @Test
    fun recreatingTheScreenKeepsItsLocation() {
        val location = screens.syncedLocation("Denver, Colorado", 39.74, -104.99)
        val intent = CamsOrWeeklyShortcut(location, CamsOrWeeklyShortcut.WEEKLY).createIntent(app)
        val controller = Robolectric.buildActivity(WeeklyForecastActivity::class.java, intent).setup()
        screens.until("the days") { controller.get().forecastAdapter.itemCount > 0 }

        // After recreate, controller.get() is the new instance, and its view model must still hold
        // the original location id.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(location.id, ViewModelProvider(controller.get())[WeeklyForecastViewModel::class.java].locationId.value)
    }

    @Test
    fun aLocationWithoutAForecastShowsItIsUnavailable() {
        // The row is inserted directly with no sync, so it has no forecast; the intent carries
        // only its id, and the subtitle "Denver, CO" shows that the screen loaded the name from
        // the database.
        val id = screens.offMain { screens.component.forecastLocationDao().insert(ForecastLocation(name = "Denver, Colorado", lat = 39.74, lon = -104.99)) }
        val intent = CamsOrWeeklyShortcut(ForecastLocation(id = id), CamsOrWeeklyShortcut.WEEKLY).createIntent(app)

        val activity = Robolectric.buildActivity(WeeklyForecastActivity::class.java, intent).setup().get()
        screens.until("the location") { activity.supportActionBar!!.subtitle == "Denver, CO" }

        assertEquals(0, activity.forecastAdapter.itemCount)
        assertTrue(activity.binding.titleView.isShown)
        assertEquals("Weekly forecast is currently unavailable for Denver, CO, please try again later", activity.binding.titleView.text.toString())
    }
}
