/*
 * Robolectric tests for the simple, extended and shortcut weather widgets. They cover
 * configuration, drawing from the stored forecast, the refresh action, resync on unlock, tap
 * targets and a widget whose location was deleted. Widgets are bound through the shadow
 * AppWidgetManager and updated with explicit APPWIDGET_UPDATE broadcasts.
 * ExplicitAppWidgetProvider delivers those broadcasts only to the named provider, and drawn views
 * are read back with getViewFor. Sync requests are read from WorkManager's unique work
 * "sync_single_forecast". Because that work survives from earlier tests, seededSyncQueued records
 * the ids already present first. NotificationKit supplies the app, prefs, component, polling and
 * worker runs, and is set up and torn down around every test.
 */
package com.belmerix.weather.lib.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.AlarmClock
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.app.weather.radar.R
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.util.WeatherMappings
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import com.belmerix.weather.lib.worker.NotificationKit
import com.belmerix.weather.lib.worker.RecordingAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBroadcastReceiver
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Android hands an explicit broadcast only to the receiver it names; Robolectric hands it to every receiver whose
 * filter takes the action, so the three providers would all draw each APPWIDGET_UPDATE. Each provider keeps to its own.
 */
@Implements(AppWidgetProvider::class)
class ExplicitAppWidgetProvider : ShadowBroadcastReceiver() {
    /**
     * Robolectric fills this with the provider instance this shadow wraps.
     */
    @RealObject lateinit var provider: AppWidgetProvider

    override fun onReceive(context: Context, intent: Intent, abort: AtomicBoolean) {
        val named = intent.component?.className
        // Intents with no component, such as the unlock broadcast, still reach every matching
        // provider. Intents naming a component reach only that provider.
        if (named == null || named == provider.javaClass.name) super.onReceive(context, intent, abort)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class, ExplicitAppWidgetProvider::class])
class WeatherWidgetsTest {
    private val kit = NotificationKit()
    private val app = kit.app
    private val manager get() = AppWidgetManager.getInstance(app)
    /**
     * JUnit creates a new test instance per test, so ids start at 100 in each test and rise by one
     * per placed widget.
     */
    private var nextId = 100

    @Before fun setUp() = kit.setUp()
    @After fun tearDown() = kit.tearDown()

    /** The launcher places a widget: a new id bound to the provider. */
    private fun place(provider: Class<out AppWidgetProvider>): Int {
        // Without this permission bindAppWidgetIdIfAllowed returns false and the assertion below
        // fails.
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        val id = nextId++
        assertTrue(manager.bindAppWidgetIdIfAllowed(id, ComponentName(app, provider)))
        return id
    }

    /** The launcher starts the provider's configuration activity for the new widget. */
    private fun <A : WeatherConfigActivity> configure(type: Class<A>, widgetId: Int, reconfigure: Boolean = false): A {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, type)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        if (reconfigure) intent.putExtra("reconfigure", true)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // The wait ends on either outcome: the activity finished by itself, as with a single
        // location, or its list has rows.
        kit.until("the locations") { activity.isFinishing || (activity.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /** Ticks the row of [location] and confirms from the options menu. */
    private fun pick(activity: WeatherConfigActivity, location: ForecastLocation) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The wait runs until every adapter row is laid out as a child. Rows are matched on the
        // name passed through WeatherMappings.abbreviateStates, and menu item 1 must be handled
        // for the choice to be confirmed.
        kit.until("the rows") { list.childCount == activity.adapter!!.itemCount }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<CheckedTextView>(android.R.id.text1)!!.text == WeatherMappings.abbreviateStates(location.name) }
            .performClick()
        assertTrue(shadowOf(activity).clickMenuItem(1))
    }

    /**
     * Any exception from getViewFor, for example before the widget is drawn, becomes null, so
     * polling can keep waiting.
     */
    private fun view(widgetId: Int): View? = runCatching { shadowOf(manager).getViewFor(widgetId) }.getOrNull()
    private fun text(widgetId: Int, id: Int) = view(widgetId)?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Intent(app, provider) names the provider, so with ExplicitAppWidgetProvider only that class
     * handles the update. All the given ids go in one broadcast.
     */
    private fun update(provider: Class<out AppWidgetProvider>, vararg ids: Int) =
        app.sendBroadcast(Intent(app, provider).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))

    /** The current location, synced from the stand-in by the app's ForecastSyncWorker. */
    private fun syncedCurrentLocation(): ForecastLocation {
        val dao = kit.component.forecastLocationDao()
        seededSyncQueued()
        // The current location's id is read from prefs after seeding, with 0 if it is absent.
        val id = kit.prefs.getLong("current_forecast_location", 0)
        kit.run(ForecastSyncWorker::class.java, "forecast_location_id" to id)
        kit.until("the synced forecast") { kit.offMain { dao.getLocationNow(id) }?.forecast != null }
        return kit.offMain { dao.getLocationNow(id) }!!
    }

    /** A tap on a widget view: its PendingIntent starts what it holds, which is returned. */
    private fun tap(widgetId: Int, viewId: Int): Intent {
        view(widgetId)!!.findViewById<View>(viewId)!!.performClick()
        // The started activity may only be recorded after the click's work has run, hence the
        // wait.
        kit.until("the started activity") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun configuringEachWidgetStoresItsLocationAndDrawsIt() {
        val current = syncedCurrentLocation()
        // Only the current location saved: it is taken at once.
        val simple = place(SimpleWeatherWidgetProvider::class.java)
        val first = configure(SimpleWeatherConfigActivity::class.java, simple)
        // With only the current location saved, the activity finishes at once with RESULT_OK and
        // the widget id.
        assertTrue(first.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        assertEquals(simple, shadowOf(first).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(current.id, kit.prefs.getLong("appwidget_simple_weather_$simple", 0))
        kit.until("the simple widget") { text(simple, R.id.currently_city) == current.name }

        // With a saved location too, the list is shown (current location first) and the ticked one is stored.
        val saved = kit.syncedLocation("Austin, Texas", 30.27, -97.74)
        val extended = place(ExtendedWeatherWidgetProvider::class.java)
        val list = configure(ExtendedWeatherConfigActivity::class.java, extended)
        // The list order puts the current location first and the saved one second.
        assertEquals(listOf(current.id, saved.id), list.adapter!!.locations!!.map { it.id })
        pick(list, saved)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertEquals(saved.id, kit.prefs.getLong("appwidget_extended_weather_$extended", 0))
        kit.until("the extended widget") { text(extended, R.id.currently_city) == saved.name }

        val shortcut = place(ShortcutWeatherWidgetProvider::class.java)
        pick(configure(ShortcutWeatherConfigActivity::class.java, shortcut), current)
        assertEquals(current.id, kit.prefs.getLong("appwidget_shortcut_weather_$shortcut", 0))
        // The shortcut widget is checked through its icon only.
        kit.until("the shortcut widget") { view(shortcut)?.findViewById<ImageView>(R.id.currently_icon)?.drawable != null }
    }

    @Test
    fun eachWidgetShowsNameTemperatureConditionAndTheExtendedOneTheForecast() {
        // Widgets without a location of their own show the current location.
        val id = syncedCurrentLocation().id
        val simple = place(SimpleWeatherWidgetProvider::class.java)
        val extended = place(ExtendedWeatherWidgetProvider::class.java)
        val shortcut = place(ShortcutWeatherWidgetProvider::class.java)
        // Each provider gets its own broadcast for its own widget id.
        update(SimpleWeatherWidgetProvider::class.java, simple)
        update(ExtendedWeatherWidgetProvider::class.java, extended)
        update(ShortcutWeatherWidgetProvider::class.java, shortcut)

        // Compared with the stored row each time: a later sync of the same location stores and redraws again.
        eventually("the widgets showing the stored forecast") {
            val location = kit.offMain { kit.component.forecastLocationDao().getLocationNow(id) }!!
            val current = location.forecast!!.currentData!!
            val weather = current.weatherList!!.first()!!
            assertEquals(location.name, text(simple, R.id.currently_city))
            // The simple widget truncates the temperature and adds a degree sign: 72.8 shows as
            // "72°". The extended widget rounds without a sign, so 72.8 shows as "73".
            assertEquals("${current.temperature!!.toInt()}°", text(simple, R.id.currently_temperature))
            assertEquals(TextFormatter.capitalizeWords(weather.conditionDescription), text(simple, R.id.currently_description))

            assertEquals(location.name, text(extended, R.id.currently_city))
            assertEquals("${Math.round(current.temperature!!)}", text(extended, R.id.currently_temperature))
            val today = location.forecast!!.dailyList!!.first()!!.tempData!!
            assertEquals("H: ${Math.round(today.tempMax!!)}° L: ${Math.round(today.tempMin!!)}°", text(extended, R.id.currently_temperature_high_low))
            assertEquals("${Math.round(current.humidity!!)}%", text(extended, R.id.currently_humidity))
            val alert = location.forecast!!.alertsList?.firstOrNull()
            // When the forecast has an alert, its event is shown in the conditions line. Otherwise
            // the line starts with the capitalized moreInfo text.
            if (alert != null) assertEquals(alert.event, text(extended, R.id.currently_conditions))
            else assertTrue(text(extended, R.id.currently_conditions)!!.startsWith(TextFormatter.capitalizeWords(weather.moreInfo)))

            assertNotNull(view(shortcut)?.findViewById<ImageView>(R.id.currently_icon)?.drawable)
        }
    }

    /** Runs [check] until it passes (the main looper idled before each try); the last failure is thrown. */
    private fun eventually(what: String, check: () -> Unit) {
        var failure: Throwable = AssertionError("timed out waiting for $what")
        // There are 150 tries with 100 ms sleeps, about 15 seconds. NullPointerException is caught
        // too, because the check's !! can hit values not drawn or stored yet. Other exceptions are
        // thrown at once.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            try { check(); return } catch (e: AssertionError) { failure = e } catch (e: NullPointerException) { failure = e }
            Thread.sleep(100)
        }
        throw failure
    }

    @Test
    fun theRefreshActionSyncsItsWidgetsLocationAndRedraws() {
        val dao = kit.component.forecastLocationDao()
        seededSyncQueued()
        val id = kit.offMain { dao.insert(ForecastLocation(name = "Austin, Texas", lat = 30.27, lon = -97.74)) }
        val otherId = kit.offMain { dao.insert(ForecastLocation(name = "Dallas, Texas", lat = 32.78, lon = -96.8)) }
        val widget = place(SimpleWeatherWidgetProvider::class.java)
        val other = place(SimpleWeatherWidgetProvider::class.java)
        // Each widget gets its own location: widget shows Austin and other shows Dallas.
        kit.prefs.putLong("appwidget_simple_weather_$widget", id)
        kit.prefs.putLong("appwidget_simple_weather_$other", otherId)
        update(SimpleWeatherWidgetProvider::class.java, widget, other)
        // Before any sync, the temperature shows the "-°" placeholder, while the city name already
        // shows.
        kit.until("the widgets without a forecast") { text(widget, R.id.currently_temperature) == "-°" && text(other, R.id.currently_city) == "Dallas, Texas" }

        // Tapping the description is the refresh action; its toast reads "Refreshing".
        view(widget)!!.findViewById<View>(R.id.currently_description)!!.performClick()
        kit.until("the refresh") { ShadowToast.getTextOfLatestToast() == "Refreshing" }
        // WorkManager runs its calls in order: the enqueued sync is seen by the next query.
        val synced = syncedIds()
        // Only the tapped widget's location is queued, not the other widget's.
        assertTrue("$synced", id in synced && otherId !in synced)

        // The sync as WorkManager runs it; its widget update waits on the main looper until the forecast is stored.
        kit.run(ForecastSyncWorker::class.java, "forecast_location_id" to id)
        // This waits up to 15 seconds for the stored forecast; the loop ends at the deadline
        // either way, and the assertion below decides.
        val deadline = System.currentTimeMillis() + 15_000
        while (kit.offMain { dao.getLocationNow(id) }?.forecast == null && System.currentTimeMillis() < deadline) Thread.sleep(100)
        eventually("the redrawn widget") {
            assertEquals("${kit.offMain { dao.getLocationNow(id) }!!.forecast!!.currentData!!.temperature!!.toInt()}°", text(widget, R.id.currently_temperature))
        }
    }

    @Test
    fun unlockingResyncsTheExtendedWidgetsDataOlderThanAnHour() {
        val dao = kit.component.forecastLocationDao()
        seededSyncQueued()
        // The Dallas row is set 55 minutes old, under the hour, and the Austin row 60 minutes old,
        // at the limit by the time the unlock is handled. Only Austin must be resynced.
        val fresh = kit.offMain { dao.insert(ForecastLocation(name = "Dallas, Texas", lat = 32.78, lon = -96.8)) }
        kit.offMain { dao.updateUpdatedAt(System.currentTimeMillis() - 55 * 60_000L, fresh) }
        val stale = kit.offMain { dao.insert(ForecastLocation(name = "Austin, Texas", lat = 30.27, lon = -97.74)) }
        kit.offMain { dao.updateUpdatedAt(System.currentTimeMillis() - 60 * 60_000L, stale) }
        // Checked in id order: once the stale one is queued, the fresh one has been passed.
        kit.prefs.putLong("appwidget_extended_weather_${place(ExtendedWeatherWidgetProvider::class.java)}", fresh)
        kit.prefs.putLong("appwidget_extended_weather_${place(ExtendedWeatherWidgetProvider::class.java)}", stale)

        // ACTION_USER_PRESENT is sent with no component, so ExplicitAppWidgetProvider passes it to
        // every provider.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        kit.until("the resync") { stale in syncedIds() }
        assertTrue(fresh !in syncedIds())
    }

    /**
     * Returns the location ids in the input of all non-cancelled sync work; work whose spec cannot
     * be found is dropped.
     */
    private fun syncedIds() = kit.offMain {
        syncWork().mapNotNull { input(it) }
    }

    /**
     * The database's first open seeds the current location and, once the IP lookup has placed it, queues its sync;
     * a later single sync replaces that one. WorkManager lives on from the tests before, so only a new work counts.
     */
    private fun seededSyncQueued() {
        // Ids of work already present are recorded so only work queued from here on is counted.
        val before = kit.offMain { syncWork().map { it.id } }
        // Listing the locations opens the database, which is what triggers the seeding.
        kit.offMain { kit.component.forecastLocationDao().getAllLocations() }
        // The current id is reread on every check because the seed writes it later.
        val current = { kit.prefs.getLong("current_forecast_location", 0) }
        try {
            kit.until("the current location's sync") {
                current() > 0 && kit.offMain { syncWork().filter { it.id !in before }.any { input(it) == current() } }
            }
        } catch (timeout: AssertionError) { // what the seed left, to tell which step it missed
            val row = kit.offMain { kit.component.forecastLocationDao().getLocationNow(current()) }
            throw AssertionError("current ${current()} at ${row?.lat},${row?.lon}; sync work ${kit.offMain { syncWork().map { input(it) to (it.id in before) } }}", timeout)
        }
    }

    /**
     * WorkInfo does not carry the input data, so it is read from the stored WorkSpec. The result
     * is null with no spec and 0 with no location key.
     */
    private fun input(work: WorkInfo) =
        WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())?.input?.getLong("forecast_location_id", 0)

    /**
     * get() blocks until WorkManager answers; callers wrap it in offMain. Cancelled work, such as
     * a replaced sync, is left out.
     */
    private fun syncWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_single_forecast").get()
        .filter { it.state != WorkInfo.State.CANCELLED }

    @Test
    fun tapsGoWhereTheWidgetSendsThem() {
        seededSyncQueued()
        val location = kit.syncedLocation("Austin, Texas", 30.27, -97.74)
        val widget = place(ExtendedWeatherWidgetProvider::class.java)
        kit.prefs.putLong("appwidget_extended_weather_$widget", location.id)
        update(ExtendedWeatherWidgetProvider::class.java, widget)
        kit.until("the widget") { text(widget, R.id.currently_city) == location.name }

        // Every tap except settings goes through AppWidgetClickHandler, which must finish at once
        // after starting the real destination. That destination is returned.
        fun handle(viewId: Int): Intent {
            val click = tap(widget, viewId)
            assertEquals(AppWidgetClickHandler::class.java.name, click.component!!.className)
            val handler = Robolectric.buildActivity(AppWidgetClickHandler::class.java, click).create().get()
            assertTrue(handler.isFinishing)
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, handle(R.id.currently_time).action)
        val calendar = handle(R.id.currently_date)
        assertEquals(Intent.ACTION_VIEW, calendar.action)
        // The date tap opens the calendar's time view.
        assertTrue(calendar.data.toString(), calendar.data.toString().startsWith("content://com.android.calendar/time/"))
        val home = handle(R.id.currently_layout)
        assertEquals(CustomContentActivity::class.java.name, home.component!!.className)
        assertEquals(location.id, home.getLongExtra("forecast_location_id", 0))
        val reconfigure = handle(R.id.location_layout)
        assertEquals(ExtendedWeatherConfigActivity::class.java.name, reconfigure.component!!.className)
        assertEquals(widget, reconfigure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(reconfigure.getBooleanExtra("reconfigure", false))
        // The settings tap starts its action directly, without the click handler.
        val settings = tap(widget, R.id.extended_weather_widget_iv_settings)
        assertEquals(app.packageName + ".intent.action.START_SETTINGS", settings.action)
        // Analytics holds events until the app has set its user id.
        eventually("the click events") {
            val clicks = RecordingAnalytics.events.filter { it.first == "appwidget_clicked" }.map { it.second }
            // The events must come in tap order: clock, calendar, custom content, reconfigure.
            assertEquals(listOf("LAUNCH_CLOCK", "LAUNCH_CALENDAR", "LAUNCH_CUSTOM_CONTENT", "RECONFIGURE"), clicks.map { it.getString("destination") })
            assertTrue(clicks.all { it.getString("class_name") == "ExtendedWeatherWidgetProvider" })
        }

        // Reconfiguring opens the list with the widget's location ticked.
        val again = configure(ExtendedWeatherConfigActivity::class.java, widget, reconfigure = true)
        // The reconfigure extra makes the list start with the widget's stored location ticked.
        assertEquals(location.id, again.selectedLocationId)
        // A configuration intent of another app is dropped.
        val foreign = AppWidgetClickHandler.createReconfigureIntent(app, ExtendedWeatherWidgetProvider(),
            Intent().setClassName("com.example.other", "com.example.other.Config"))
        Robolectric.buildActivity(AppWidgetClickHandler::class.java, foreign).create()
        // The handler starts nothing for a configuration activity outside this app's package.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aWidgetWhoseLocationWasRemovedKeepsItsLastDrawing() {
        val current = syncedCurrentLocation()
        val saved = kit.syncedLocation("Austin, Texas", 30.27, -97.74)
        val removed = place(SimpleWeatherWidgetProvider::class.java)
        kit.prefs.putLong("appwidget_simple_weather_$removed", saved.id)
        update(SimpleWeatherWidgetProvider::class.java, removed)
        kit.until("the widget") { text(removed, R.id.currently_city) == saved.name }
        // The drawn temperature is kept, to be compared after the location is deleted.
        val shown = text(removed, R.id.currently_temperature)

        kit.offMain { kit.component.forecastLocationDao().delete(saved) }
        // One update for both widgets, drawn in order: once the new one shows, the removed one has been passed.
        val other = place(SimpleWeatherWidgetProvider::class.java)
        update(SimpleWeatherWidgetProvider::class.java, removed, other)
        kit.until("the other widget") { text(other, R.id.currently_city) == current.name }
        // The widget keeps the name and temperature from before the deletion.
        assertEquals(saved.name, text(removed, R.id.currently_city))
        assertEquals(shown, text(removed, R.id.currently_temperature))
    }
}
