/*
 * Robolectric tests of CustomContentSettingsActivity, the preference screen reached from the feed.
 * Each test opens it, finds rows by title with row, and taps them or picks dialog entries with
 * choose. It then checks the stored preferences and the WorkManager unique work scheduled or
 * cancelled. It also checks notifications, widgets and the feed. NotificationKit supplies the app,
 * the preferences, the database component, a worker runner and polling helpers, and is set up and
 * torn down around every test.
 */
package com.belmerix.weather.lib.activity.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.app.weather.radar.R
import com.app.weather.radar.texts
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.appwidget.ExplicitAppWidgetProvider
import com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import com.belmerix.weather.lib.worker.NotificationKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [ExplicitAppWidgetProvider::class])
class CustomContentSettingsActivityTest {
    private val kit = NotificationKit()
    private val app = kit.app

    @Before fun setUp() {
        // The feed's prompts check these keys, so both are stored as true before any test opens
        // the feed.
        kit.setUp()
        // The feed's prompts on resume are the feed's own test; here they are answered already.
        kit.prefs.edit().putBoolean("cc_request_fine_location", true).putBoolean("app_notifications_enabled", true).commit()
    }
    @After fun tearDown() = kit.tearDown()

    private fun open(intent: Intent = Intent(app, CustomContentSettingsActivity::class.java)) =
        Robolectric.buildActivity(CustomContentSettingsActivity::class.java, intent).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The preference row showing [title], once the list has laid it out. */
    private fun row(activity: CustomContentSettingsActivity, title: String): View {
        val list = activity.settingsFragment!!.listView
        // Up to 50 rounds: drain the looper and look for a child whose title matches. Otherwise,
        // force a layout pass so the list attaches more rows. Only attached rows can match, and
        // after 50 misses the test fails naming the title.
        repeat(50) {
            idle()
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title }?.let { return it }
            // EXACTLY specs at the list's current width and height, so the pass keeps its size and
            // only fills in rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
        }
        throw AssertionError("no row $title")
    }

    /**
     * The row's summary text; for the list settings below it shows the label of the stored value.
     */
    private fun summary(activity: CustomContentSettingsActivity, title: String) =
        row(activity, title).findViewById<TextView>(android.R.id.summary)!!.text.toString()

    /** Taps a list setting and picks the entry at [index] in its dialog. */
    private fun choose(activity: CustomContentSettingsActivity, title: String, index: Int) {
        row(activity, title).performClick()
        idle()
        // The preference library shows its list dialog as a DialogFragment under this tag. Its
        // dialog is an AlertDialog whose list holds the entries.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") as DialogFragment)
            .dialog as AlertDialog
        // The index serves as both position and id, selecting that entry as a user tap would.
        dialog.listView.performItemClick(null, index, index.toLong())
        idle()
    }

    /**
     * Unique work under name, with cancelled entries dropped so an empty list means nothing is
     * scheduled. get() blocks on the future.
     */
    private fun work(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()
        .filter { it.state != WorkInfo.State.CANCELLED }

    @Test
    fun metricUnitsChosenFromTheFeedAreStoredAndTheFeedAndWidgetsShowThem() {
        // Starts in "us" units, so the synced temperature is the Fahrenheit one.
        kit.prefs.edit().putString("pref_weatherUnits", "us").commit()
        val location = kit.syncedLocation("Austin, Texas", 30.27, -97.74)
        val fahrenheit = location.forecast!!.currentData!!.temperature!!
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        // Binds widget id 100 to the Simple provider, which the shadow now allows.
        assertTrue(manager.bindAppWidgetIdIfAllowed(100, ComponentName(app, SimpleWeatherWidgetProvider::class.java)))
        // Ties widget 100 to the synced location through a key ending in the widget id.
        kit.prefs.putLong("appwidget_simple_weather_100", location.id)
        // runCatching yields null while the widget has no view or text yet, so until keeps polling
        // instead of failing.
        val widget = { runCatching { shadowOf(manager).getViewFor(100).findViewById<TextView>(R.id.currently_temperature)!!.text.toString() }.getOrNull() }
        app.sendBroadcast(Intent(app, SimpleWeatherWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(100)))
        // The widget shows the temperature truncated by toInt, plus a degree sign: 71.6 gives
        // "71°".
        kit.until("the widget in °F") { widget() == "${fahrenheit.toInt()}°" }

        val feed = Robolectric.buildActivity(CustomContentActivity::class.java,
            Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", location.id)).setup().get()
        kit.until("the feed in mph") { feed.adapter.itemCount > 0 && texts(feed.binding!!.recyclerView).any { it.contains(" mph {i}") } }

        // The feed's settings action opens this screen for a result.
        shadowOf(feed).clickMenuItem(10003)
        // The same intent is used to open the settings screen and, later, to hand the result back
        // to the feed.
        val request = shadowOf(feed).nextStartedActivityForResult
        val settings = open(request.intent)
        assertEquals("Imperial (°F, mph)", summary(settings, "Units"))
        // Entry 1 of the units list stores "si", whose label is Metric.
        choose(settings, "Units", 1)
        assertEquals("si", kit.prefs.getString("pref_weatherUnits", null))
        assertEquals("Metric (°C, m/s)", summary(settings, "Units"))
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
        // RESULT_OK, delivered to the feed below, makes it enqueue sync_single_forecast.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        // Back in the feed, the location is synced again: in Celsius, shown by the feed and the widget.
        shadowOf(feed).receiveResult(request.intent, Activity.RESULT_OK, null)
        kit.until("the sync") { work("sync_single_forecast").isNotEmpty() }
        // Rather than waiting for WorkManager to run the enqueued work, the worker is run directly
        // with the location id.
        kit.run(ForecastSyncWorker::class.java, "forecast_location_id" to location.id)
        val dao = kit.component.forecastLocationDao()
        // Each call reads the location afresh through offMain, so polling sees the newly stored
        // forecast.
        val celsius = { kit.offMain { dao.getLocationNow(location.id) }!!.forecast!!.currentData!!.temperature!! }
        // The sync's widget update waits on the main looper, which stays still until the disk executor has stored the forecast.
        val deadline = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s. The target is (F − 32) × 5/9 within 1.5 degrees: 77 °F should
        // become about 25 °C.
        while (Math.abs(celsius() - (fahrenheit - 32) * 5 / 9) >= 1.5 && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertTrue("the forecast in °C", Math.abs(celsius() - (fahrenheit - 32) * 5 / 9) < 1.5)
        kit.until("the feed in m/s") { texts(feed.binding!!.recyclerView).any { it.contains(" m/s {i}") } }
        // The widget must show the new Celsius value, truncated the same way as before.
        kit.until("the widget in °C") { widget() == "${celsius().toInt()}°" }
    }

    @Test
    fun anotherUpdateFrequencyReschedulesThePeriodicSync() {
        val settings = open()
        // The summary before any choice reads every 2 hours.
        assertEquals("Every 2 hours", summary(settings, "Update frequency"))
        // Entry 3 stores "6", and entry 0 later gives a 1-hour interval.
        choose(settings, "Update frequency", 3)
        assertEquals("6", kit.prefs.getString("pref_weatherUpdateFreq", null))
        assertEquals("Every 6 hours", summary(settings, "Update frequency"))
        // single() fails if two live periodic works remain, so the change must replace the old
        // work under the same name.
        val sync = work("sync_all_forecasts_v2").single()
        assertEquals(TimeUnit.HOURS.toMillis(6), sync.periodicityInfo!!.repeatIntervalMillis)

        choose(settings, "Update frequency", 0)
        assertEquals(TimeUnit.HOURS.toMillis(1), work("sync_all_forecasts_v2").single().periodicityInfo!!.repeatIntervalMillis)
    }

    @Test
    fun theStatusBarSwitchRemovesAndBringsBackTheOngoingNotification() {
        val id = kit.currentLocation().id
        kit.run(ForecastSyncWorker::class.java)
        // The sync's broadcast waits on the main looper until its forecast is stored (the disk executor).
        val deadline = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s until the location's forecast is stored.
        while (kit.offMain { kit.component.forecastLocationDao().getLocationNow(id) }?.forecast == null &&
            System.currentTimeMillis() < deadline) Thread.sleep(100)
        // posted(7319) is non-null while a notification with that id is showing.
        kit.until("the ongoing notification") { kit.posted(7319) != null }

        val settings = open()
        row(settings, "Status bar temperature").performClick()
        // The tap flips the stored preference at once. The notification follows asynchronously,
        // hence until.
        assertFalse(kit.prefs.getBoolean("pref_toolbar_notification", true))
        kit.until("the notification removed") { kit.posted(7319) == null }

        row(settings, "Status bar temperature").performClick()
        assertTrue(kit.prefs.getBoolean("pref_toolbar_notification", false))
        kit.until("the notification back") { kit.posted(7319) != null }
    }

    @Test
    fun morningAndEveningSwitchesCancelAndRescheduleTheirForecasts() {
        val settings = open()
        row(settings, "Morning forecast").performClick()
        assertFalse(kit.prefs.getBoolean("notify_morning", true))
        // Turning the switch off leaves no live work under its name.
        assertTrue(work("enticement_morning").isEmpty())
        row(settings, "Evening forecast").performClick()
        assertTrue(work("enticement_evening").isEmpty())

        row(settings, "Morning forecast").performClick()
        assertTrue(kit.prefs.getBoolean("notify_morning", false))
        // Turning it back on enqueues the morning work again, as a daily periodic work, while the
        // evening one stays off.
        val morning = work("enticement_morning").single()
        assertEquals(WorkInfo.State.ENQUEUED, morning.state)
        assertEquals(TimeUnit.DAYS.toMillis(1), morning.periodicityInfo!!.repeatIntervalMillis)
        assertTrue(work("enticement_evening").isEmpty())
    }

    @Test
    fun theLicencesDialogAndThePrivacyPolicyOpen() {
        val settings = open()
        row(settings, "Open source software").performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's WebView receives its HTML through loadDataWithBaseURL. The data is checked
        // for one library entry and one licence name, and printed on failure.
        val html = shadowOf(findWebView(dialog.window!!.decorView)!!).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Lottie for Android") && html.contains("Apache License, Version 2.0"))
        dialog.dismiss()

        row(settings, "Privacy policy").performClick()
        // The policy row starts a VIEW intent whose data is the URL string resource.
        val browser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(app.getString(R.string.privacy_policy_url), browser.dataString)
    }

    /**
     * Depth-first search for the first WebView under view, or null.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun sevenVolumeDownPressesInARowOpenTheDeveloperOptions() {
        val settings = open()
        // Dispatches one volume-down press and idles so toasts and posted timers run. The Boolean
        // says whether the activity consumed the key.
        val press = { settings.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)).also { idle() } }
        // A pause of over a second starts the count again.
        repeat(6) { assertTrue(press()) }
        // Six quick presses end with the count "6 of 7".
        assertEquals("6 of 7", ShadowToast.getTextOfLatestToast())
        // Advancing the looper clock by 1.1 s breaks the run of presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        repeat(3) { press() }
        assertEquals("6 of 7", ShadowToast.getTextOfLatestToast())
        press()
        // After the pause, three presses leave the last toast at "6 of 7" and the fourth shows "4
        // of 7". So the count restarted, with toasts appearing from the fourth press on.
        assertEquals("4 of 7", ShadowToast.getTextOfLatestToast())
        // Three more presses reach 7 and enable the mode.
        repeat(3) { press() }
        assertEquals("Developer options enabled", ShadowToast.getTextOfLatestToast())
        // The stored flag is polled with until rather than read once.
        kit.until("the stored mode") { kit.prefs.getBoolean("developer_mode", false) }
        // Once enabled, volume-down goes back to the system.
        assertFalse(press())

        row(settings, "Developer Options").performClick()
        // Tapping the new row starts DeveloperOptionsActivity.
        assertEquals(DeveloperOptionsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // The next visit shows the entry from the start.
        row(open(), "Developer Options")
    }
}
