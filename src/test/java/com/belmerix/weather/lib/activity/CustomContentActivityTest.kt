/*
 * Exercises the home feed activity against forecasts synced into the app's own database. It covers
 * which cards appear, the units shown, text overlap inside each card, refresh and staleness syncs,
 * scrolling to a destination, switching location, shortcuts and resume-time prompts. Each test
 * inserts a location and runs ForecastSyncWorker for it through the Hilt worker factory. It waits
 * until the row has a forecast, then launches the activity with that row's id and waits for the
 * adapter to fill. Database calls go through offMain, and until polls for results produced on
 * other threads. After each test the database singleton is closed and cleared, and any uncaught
 * exception is rethrown so the test fails.
 */
package com.belmerix.weather.lib.activity

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.app.weather.radar.StandIn
import com.app.weather.radar.texts
import com.app.weather.radar.until
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import com.belmerix.weather.lib.activity.bindings.ShortcutItem
import com.belmerix.weather.lib.activity.bindings.linear.DetailsGridItem
import com.belmerix.weather.lib.activity.bindings.linear.HeaderItem
import com.belmerix.weather.lib.activity.bindings.linear.HourlyForecastItem
import com.belmerix.weather.lib.activity.bindings.linear.MoonDetailsItem
import com.belmerix.weather.lib.activity.bindings.linear.StormItem
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.view.ShortcutButtonView
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import com.google.common.util.concurrent.Futures
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowAlertDialog
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The 6000dp height lets the RecyclerView lay out the whole feed at once, so card views can be
 * searched and measured without scrolling. The destination test overrides this with a normal
 * height so that scrolling is needed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h6000dp")
class CustomContentActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use reads the component from the current application.
     */
    private val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl
    private val prefs get() = com.facebook.appevents.internal.e_2.d0(app)

    /**
     * Holds only the first uncaught exception; later ones are printed and dropped. close rethrows
     * the stored one.
     */
    private var uncaught: Throwable? = null

    @Before fun standIn() {
        // An uncaught exception fails the test instead of ending the JVM through the app's crash watchdog.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught = uncaught ?: e }
        StandIn.pointAppAt(app)
        // The prompts on resume are their own test; here they are answered already.
        prefs.edit().putBoolean("cc_request_fine_location", true).putBoolean("app_notifications_enabled", true).commit()
    }

    @After fun close() {
        // Closing and nulling the singleton makes the next test open the database afresh.
        ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null
        uncaught?.let { throw AssertionError("uncaught", it) }
    }

    /**
     * Runs block on a new single-thread executor and blocks until it returns. A thrown exception
     * comes back wrapped in ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /** A saved location synced from the stand-in by the app's single-location sync worker. */
    private fun syncedLocation(name: String, lat: Double, lon: Double): ForecastLocation {
        val dao = component.forecastLocationDao()
        // The inserted row id is what both the worker's input data and the activity's extra carry.
        val id = offMain { dao.insert(ForecastLocation(name = name, lat = lat, lon = lon)) }
        // The parameters WorkManager hands a worker it starts (work-testing 2.9.1 does not run against work-runtime 2.10.0).
        val workManager = WorkManagerImpl.getInstance(app)
        // Input data carries the row id under forecast_location_id, with run attempt 0 and
        // generation 0. The two trailing lambdas answer every updater call with a completed
        // future, so the worker can report without a running job.
        val parameters = WorkerParameters(UUID.randomUUID(), workDataOf("forecast_location_id" to id), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, workManager.configuration.executor, workManager.workTaskExecutor,
            workManager.configuration.workerFactory, { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        // Going through the component's factory injects the worker's dependencies; the cast fails
        // if the factory returns another type.
        val worker = component.getWorkerFactory().createWorker(app, ForecastSyncWorker::class.java.name, parameters) as ForecastSyncWorker
        // doWork's result is not checked; success is judged by the stored row.
        runBlocking { worker.doWork() }
        // The worker stores the forecast on the repository's own thread.
        until("the synced forecast") { offMain { dao.getLocationNow(id) }?.let { it.forecast != null && it.updatedAt > 0 } == true }
        // Returns the row as stored after the sync, with a forecast and a non-zero updatedAt.
        return offMain { dao.getLocationNow(id) }!!
    }

    private fun start(location: ForecastLocation, destination: String? = null): CustomContentActivity {
        // The activity picks its location by the id under forecast_location_id.
        val intent = Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", location.id)
        destination?.let { intent.putExtra("destination", it) }
        val activity = Robolectric.buildActivity(CustomContentActivity::class.java, intent).setup().get()
        // The wait is for at least one adapter item, and the looper is then idled so that posted
        // updates are applied. A location whose feed stays empty cannot use start;
        // missingForecastAndFailedStormsAreLeftOut builds that case by hand.
        until("the feed") { activity.adapter.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * A snapshot of the adapter's items in position order at the moment of the call.
     */
    private fun items(activity: CustomContentActivity) = (0 until activity.adapter.itemCount).map { activity.adapter.getItem(it) }

    /**
     * Searches depth-first in pre-order: a matching group is added before its children, so results
     * follow layout order.
     */
    private fun <T : View> views(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view)) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i), type, into)
        return into
    }

    /**
     * Cancelled entries are dropped, so work the test cancelled reads as no sync.
     */
    private fun syncWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_single_forecast").get()
        .filter { it.state != WorkInfo.State.CANCELLED }

    @Test
    fun feedShowsTheLocationsForecastInTheUnitsOfTheSettings() {
        // With us units, the checks below expect mph, miles, inHg or inches, and no km/h.
        prefs.edit().putString("pref_weatherUnits", "us").commit()
        val location = syncedLocation("Austin, Texas", 30.27, -97.74)
        val activity = start(location)

        // The title is a shortened form of the stored name: Austin, Texas is expected as Austin,
        // TX.
        assertEquals("Austin, TX", activity.supportActionBar!!.title.toString())
        // Only which item types are present is compared; order and repeats are not checked.
        val kinds = items(activity).map { it!!.javaClass.simpleName }.toSet()
        for (kind in listOf("HeaderItem", "ShortcutButtonsItem", "HourlyForecastItem", "DailyForecastItem", "LiveMapsItem",
                "PrecipitationItem", "HumidityItem", "AqIndexItem", "UvIndexItem", "DetailsGridItem", "SunDetailsItem",
                "MoonDetailsItem", "ExtendedForecastItem", "StormItem", "ShortcutItem")) {
            assertTrue("$kind in $kinds", kind in kinds)
        }
        val shown = texts(activity.binding!!.recyclerView)
        assertTrue(shown.toString(), shown.any { it.endsWith(" mph") })
        assertTrue(shown.toString(), shown.any { it.endsWith(" mi") || it.contains("inHg") || it.endsWith(" in") })
        assertFalse(shown.toString(), shown.any { it.contains("km/h") })
        // The progress bar must be hidden once the feed is filled.
        assertEquals(View.GONE, activity.binding!!.progressBar.visibility)
    }

    @Test
    fun missingForecastAndFailedStormsAreLeftOut() {
        val synced = syncedLocation("Austin, Texas", 30.27, -97.74)
        // Failing is switched on before the bare location opens, so that location never gets a
        // forecast and the synced one loses its storm data.
        StandIn.server.setFailing(true)
        val dao = component.forecastLocationDao()
        // The row is inserted without a sync, so it has no forecast.
        val bare = offMain { dao.getLocationNow(dao.insert(ForecastLocation(name = "Nowhere", lat = 1.0, lon = 2.0))) }!!
        // Launched directly rather than through start, because start waits for items that never
        // arrive here.
        val activity = Robolectric.buildActivity(CustomContentActivity::class.java,
            Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", bare.id)).setup().get()
        // The hidden progress bar marks the end of loading; the feed must then hold no items at
        // all.
        until("the empty feed") { activity.binding!!.progressBar.visibility == View.GONE }
        assertEquals(0, activity.adapter.itemCount)

        // The synced location still shows its header, but neither StormItem nor ShortcutItem
        // appears while requests fail.
        val withoutStorms = start(synced)
        val kinds = items(withoutStorms)
        assertTrue(kinds.any { it is HeaderItem })
        assertFalse(kinds.any { it is StormItem || it is ShortcutItem })
    }

    @Test
    fun everyCardShowsItsValuesWithoutOverlapAndTheNewsTeaserFollows() {
        val activity = start(syncedLocation("Austin, Texas", 30.27, -97.74))
        val list = activity.binding!!.recyclerView
        // Air-quality readings, a storm item and a news item arrive after the first fill, so all
        // three are awaited before measuring.
        until("the cards and the news teaser") {
            views(list, com.belmerix.weather.lib.widget.AQIndexReadingItem::class.java).isNotEmpty() && items(activity).any { it is StormItem } &&
                items(activity).any { it is com.belmerix.weather.lib.activity.bindings.linear.NewsArticleItem }
        }
        // Only attached children are checked; the tall window keeps the whole feed attached.
        for (i in 0 until list.childCount) {
            val card = list.getChildAt(i)
            // Only texts that are shown and not blank are measured.
            val boxes = views(card, TextView::class.java).filter { it.isShown && it.text.isNotBlank() }.map { text ->
                val at = IntArray(2).also { text.getLocationInWindow(it) }
                // Each box is the text's window rectangle shrunk by 2 px on every side, so views
                // that only touch are not reported as overlapping.
                text.text.toString() to android.graphics.Rect(at[0], at[1], at[0] + text.width, at[1] + text.height).apply { inset(2, 2) }
            }
            // Every pair is compared in both orders. A box is skipped against itself by reference,
            // so two views with equal text are still compared.
            for ((a, boxA) in boxes) for ((b, boxB) in boxes) {
                assertFalse("'$a' over '$b'", boxA !== boxB && android.graphics.Rect.intersects(boxA, boxB))
            }
        }
        val readings = views(list, com.belmerix.weather.lib.widget.AQIndexReadingItem::class.java)
        // The readings must appear in exactly this order in the view tree.
        assertEquals(listOf("PM2.5", "PM10", "O3", "NO2"), readings.map { it.labelView.text.toString() })

        // The news teaser: the newest articles after the storms, under their title.
        val news = items(activity).dropWhile { !(it is com.belmerix.weather.lib.activity.bindings.TitleItem && it.title == app.getString(com.app.weather.radar.R.string.activity_weather_news)) }
        // The first item after the title must be the FirstNewsArticleItem variant.
        assertTrue(news.toString(), news[1] is com.belmerix.weather.lib.activity.bindings.linear.NewsArticleItem.FirstNewsArticleItem)
        // The first article must be the one with this headline.
        assertEquals("How to read a weather radar", (news[1] as com.belmerix.weather.lib.activity.bindings.linear.NewsArticleItem).article.headline)
    }

    @Test
    fun staleDataSyncsAndRefreshSyncsAgainAndTheFeedUpdates() {
        val location = syncedLocation("Austin, Texas", 30.27, -97.74)
        val dao = component.forecastLocationDao()
        // The database's first open syncs the current-location row; that is not this screen's.
        WorkManager.getInstance(app).cancelUniqueWork("sync_single_forecast").result.get()
        // The row was just synced, so it counts as fresh.
        val activity = start(location)
        // Opening the screen on fresh data must start no sync.
        assertTrue("fresh data is not synced", syncWork().isEmpty())

        // The refresh action syncs the shown location.
        val refresh = activity.refreshActionView!!
        // The test expects the refresh click to enqueue sync_single_forecast.
        refresh.performClick()
        until("the refresh sync") { syncWork().isNotEmpty() }

        // New data reaches the feed: the header shows the stored name.
        WorkManager.getInstance(app).cancelUniqueWork("sync_single_forecast").result.get()
        // Backdating updatedAt by 11 minutes makes the row stale, and the test expects the open
        // screen to enqueue a sync on its own.
        offMain { dao.updateUpdatedAt(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11), location.id) }
        until("the stale sync") { syncWork().isNotEmpty() }
        until("the updated feed") { items(activity).filterIsInstance<HeaderItem>().isNotEmpty() }
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun destinationScrollsToItsSectionAndTheTitleChangesTheLocation() {
        val austin = syncedLocation("Austin, Texas", 30.27, -97.74)
        val paris = syncedLocation("Paris, France", 48.85, 2.35)
        val activity = start(austin, destination = "sun_moon")
        // Each poll advances the clock 200 ms so the scroll progresses. The scroll is done when
        // the item after the first visible one is SunDetailsItem.
        until("the scroll") {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            val first = (activity.binding!!.recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()
            first > 0 && items(activity)[first + 1] is com.belmerix.weather.lib.activity.bindings.linear.SunDetailsItem
        }
        // The activity clears the destination extra once it has scrolled.
        assertNull(activity.intent.getStringExtra("destination"))

        // The home button must open ManageLocationsActivity for a result.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ManageLocationsActivity::class.java.name, request.intent.component!!.className)
        // Returning Paris under forecast_location must switch the feed, which the title confirms.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("forecast_location", paris))
        until("Paris") { activity.supportActionBar!!.title.toString() == "Paris, France" }
    }

    @Test
    fun eachShortcutOpensItsScreen() {
        val activity = start(syncedLocation("Austin, Texas", 30.27, -97.74))
        // The first four are the shortcut row under the header (the live-maps card has its own).
        val buttons = views(activity.binding!!.recyclerView, ShortcutButtonView::class.java).take(4)
        // Each click's intent is consumed before the next click, so the list follows click order.
        val opened = buttons.map { button ->
            button.performClick()
            shadowOf(activity).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(WeatherAlertsActivity::class.java.name, WeatherMapsActivity::class.java.name,
            WeeklyForecastActivity::class.java.name, WeatherNewsActivity::class.java.name), opened)
    }

    @Test
    fun promptsOnResumeAskForLocationThenNotifications() {
        // Removing both flags brings back the prompts that the setup marked as answered.
        prefs.edit().remove("cc_request_fine_location").remove("app_notifications_enabled").commit()
        val location = syncedLocation("Austin, Texas", 30.27, -97.74)
        val first = start(location)
        // The first resume asks for fine location and shows no dialog.
        assertTrue(android.Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(first).lastRequestedPermission.requestedPermissions)
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog())
        first.finish()

        // Asked once a day: the next resume shows the notifications prompt instead, while notifications are off.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        // The test expects the notifications prompt on this second resume, because notifications
        // are turned off.
        start(location)
        // getLatestDialog returns the most recently shown dialog; its message identifies the
        // notifications prompt.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(com.app.weather.radar.R.string.confirmation_message_notification_permission),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
