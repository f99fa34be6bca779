/*
 * Drives ManageLocationsActivity under Robolectric with StandIn pointed at the app: the location
 * list, search suggestions, the round trip through LocationPreviewActivity to
 * CustomContentActivity, removal by long press, swipe refresh and voice search. Rows are inserted
 * through the dao on a worker thread before launch, and launch lays out the RecyclerView so its
 * rows exist as child views. search and idle pump the main looper between short sleeps so that
 * replies from worker threads reach the screen. The database singleton is closed and cleared after
 * every test.
 */
package com.belmerix.weather.lib.activity

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.belmerix.weather.lib.model.ForecastLocation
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
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ManageLocationsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the dao is fetched from the application's component at each use rather than
     * once per test instance.
     */
    private val dao get() = ((app as WeatherApplicationBase).generatedComponent() as SingletonCImpl).forecastLocationDao()

    @Before fun standIn() { quiet(); StandIn.pointAppAt(app) }

    /**
     * Closing and nulling the shared instance keeps one test's database, and the rows saved in it,
     * from carrying over into the next test.
     */
    @After fun close() { ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null }

    /** Firebase's measurement thread fails under the host; its crash handler would end the test JVM. */
    private fun quiet() = Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT $t $e") }

    /**
     * Runs block on a new single worker thread and waits on the future, which keeps dao calls off
     * the main thread; an exception thrown in block comes back from get() wrapped in an
     * ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /**
     * Each of the 20 rounds runs what is queued on the main looper, then sleeps ms / 20 so worker
     * threads can post results for the next round: 50 ms per round by default, 75 ms for
     * idle(1500).
     */
    private fun idle(ms: Long = 1000) { repeat(20) { quiet(); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(ms / 20) } }

    /**
     * Walks depth first in child order, adding to the one list shared by the recursion, so index 0
     * is the first non-blank text on screen.
     */
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun saved(name: String, lat: Double, lon: Double): ForecastLocation =
        ForecastLocation(name = name, lat = lat, lon = lon, isRemovable = true).also { it.id = offMain { dao.insert(it) } }

    /**
     * Measuring and laying out at exactly 1080 by 1920 pixels makes the RecyclerView bind its rows
     * as child views, which texts and row then read.
     */
    private fun launch(): ManageLocationsActivity {
        val activity = Robolectric.buildActivity(ManageLocationsActivity::class.java).setup().get()
        idle()
        activity.binding.recyclerView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return activity
    }

    private fun search(activity: ManageLocationsActivity, text: String) {
        activity.binding.autoCompleteTextView.setText(text)
        // The text change sets off the lookup, and 1.5 s of idling lets StandIn.server's reply
        // reach the adapter.
        idle(1500)
    }

    private fun labels(activity: ManageLocationsActivity) = activity.searchAdapter!!.let { a ->
        (0 until a.count).map { (a.getView(it, null, null) as TextView).text.toString() }
    }

    /**
     * The current location must be the first text, the "Saved locations" header must sit at index
     * 2 or later, and a Chicago row must be present.
     */
    @Test
    fun listsTheCurrentLocationAndTheSavedOnes() {
        saved("Chicago, Illinois", 41.88, -87.63)
        val shown = texts(launch().binding.recyclerView)
        assertEquals("Current location", shown[0])
        assertTrue(shown.toString(), shown.indexOf("Saved locations") > 1)
        assertTrue(shown.toString(), shown.any { it.startsWith("Chicago") })
    }

    @Test
    fun aCityPrefixShowsTheStandInsMatches() {
        val activity = launch()
        search(activity, "San")
        val shown = labels(activity)
        assertTrue(shown.toString(), shown.isNotEmpty() && shown.size <= 5 && shown.all { it.startsWith("San") })
    }

    /**
     * Two letters send no request, shown by the unchanged autocomplete count; "Qqqxz" is sent but
     * matches nothing; with the server failing, even "San" gives no suggestions.
     */
    @Test
    fun aShortOrUnmatchedSearchShowsNoSuggestions() {
        val activity = launch()
        val before = StandIn.server.requestCount("autocomplete")
        search(activity, "Sa")
        assertEquals(0, activity.searchAdapter!!.count)
        assertEquals(before, StandIn.server.requestCount("autocomplete"))
        search(activity, "Qqqxz")
        assertEquals(0, activity.searchAdapter!!.count)
        assertTrue(StandIn.server.requestCount("autocomplete") > before)
        StandIn.server.setFailing(true)
        search(activity, "San")
        assertEquals(0, activity.searchAdapter!!.count)
    }

    /**
     * The pick reaches the listener directly at position 0; the preview must receive the match as
     * a LocationResult under "location_result", and the field must be cleared.
     */
    @Test
    fun pickingAMatchOpensItsPreviewAndAddingItReturnsToTheHomeScreenOnIt() {
        val activity = launch()
        search(activity, "Boston")
        activity.binding.autoCompleteTextView.onItemClickListener.onItemClick(null, null, 0, 0)
        val preview = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LocationPreviewActivity::class.java.name, preview.intent.component!!.className)
        val result = preview.intent.getParcelableExtra<LocationResult>("location_result")!!
        assertEquals("", activity.binding.autoCompleteTextView.text.toString())
        shadowOf(activity).clearNextStartedActivities()

        // Counting before the preview is built shows that the preview made exactly one onecall
        // request.
        val onecalls = StandIn.server.requestCount("v3/owm/weather/onecall")
        val previewActivity = Robolectric.buildActivity(LocationPreviewActivity::class.java, preview.intent).setup().get()
        idle(2000)
        assertEquals(onecalls + 1, StandIn.server.requestCount("v3/owm/weather/onecall"))
        assertEquals(View.GONE, previewActivity.binding.progressBar.visibility)
        assertTrue(previewActivity.presenterHolder.itemCount >= 2)

        // Adding saves a row and finishes the preview with its id under "forecast_location_id";
        // the row must sit at the picked latitude within 1e-6 and already hold a forecast.
        previewActivity.onAddForecastLocation(null)
        idle()
        assertTrue(previewActivity.isFinishing)
        val data = shadowOf(previewActivity).resultIntent
        val id = data.getLongExtra("forecast_location_id", 0)
        val row = offMain { dao.getLocationNow(id) }!!
        assertEquals(result.latitude, row.lat, 1e-6)
        assertNotNull(row.forecast)

        // Fed that result, the list screen must open CustomContentActivity on the new id and
        // finish.
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, data)
        idle()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(CustomContentActivity::class.java.name, home.component!!.className)
        assertEquals(id, home.getLongExtra("forecast_location_id", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLocationAddedForTheHomeScreenShowsItThere() {
        com.facebook.appevents.internal.e_2.d0(app).edit().putBoolean("cc_request_fine_location", true).putBoolean("app_notifications_enabled", true).commit()
        val chicago = saved("Chicago, Illinois", 41.88, -87.63)
        val denver = saved("Denver, Colorado", 39.74, -104.99)
        val home = Robolectric.buildActivity(CustomContentActivity::class.java,
            Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", chicago.id)).setup().get()
        home.onAddLocation(null)
        val request = shadowOf(home).nextStartedActivityForResult.intent
        // The list screen is built from the request intent itself, and its calling activity is set
        // to the home screen so getCallingActivity reports it, as after a real start for result.
        val activity = Robolectric.buildActivity(ManageLocationsActivity::class.java, request).setup().get()
        shadowOf(activity).setCallingActivity(home.componentName)

        // The preview answers with the id of the row it saved (as the test above shows).
        activity.previewLauncher.launch(Intent(activity, LocationPreviewActivity::class.java))
        val preview = shadowOf(activity).nextStartedActivityForResult.intent
        // Answering with Denver's id must finish the list screen at once, leaving its result
        // intent for the home screen.
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, Intent().putExtra("forecast_location_id", denver.id))
        assertTrue(activity.isFinishing)

        // The loop idles in 200 ms steps for up to 15 seconds until the title starts with Denver;
        // if it never does, the assertion prints the last title.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        val deadline = System.currentTimeMillis() + 15_000
        while (home.supportActionBar!!.title?.startsWith("Denver") != true && System.currentTimeMillis() < deadline) idle(200)
        assertTrue(home.supportActionBar!!.title.toString(), home.supportActionBar!!.title!!.startsWith("Denver"))
    }

    @Test
    fun aCancelledPreviewStaysOnTheList() {
        val activity = launch()
        val intent = Intent(activity, LocationPreviewActivity::class.java)
        activity.previewLauncher.launch(intent)
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // Clearing first means the null below shows that the cancel itself started nothing.
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun tappingASavedLocationShowsItOnTheHomeScreen() {
        val chicago = saved("Chicago, Illinois", 41.88, -87.63)
        val activity = launch()
        // Called directly with the saved row; the home screen must open on its id and the list
        // screen must finish.
        activity.onForecastClick(chicago)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(CustomContentActivity::class.java.name, home.component!!.className)
        assertEquals(chicago.id, home.getLongExtra("forecast_location_id", 0))
        assertTrue(activity.isFinishing)
    }

    private fun listIn(v: View): android.widget.ListView? = v as? android.widget.ListView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

    private fun row(activity: ManageLocationsActivity, prefix: String): View {
        val list = activity.binding.recyclerView
        // first throws NoSuchElementException when no attached row has a text starting with
        // prefix, so the list must have been laid out by launch.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.startsWith(prefix) } }
    }

    @Test
    fun longPressRemovesASavedLocationButNotTheCurrentOne() {
        val chicago = saved("Chicago, Illinois", 41.88, -87.63)
        val activity = launch()
        // The first non-removable entry of the view model's list is the current location; its row
        // is found by the "NY" prefix, and long-clicking it must return false and open no popup.
        val current = activity.viewModel.locations.value!!.first { !it.isRemovable }
        assertFalse(activity.onForecastLongClick(row(activity, "NY"), current))
        assertNull(shadowOf(app).latestPopupWindow)

        // Chicago's long press opens a popup whose only item is Remove; picking it deletes
        // Chicago's row and leaves the current location's row.
        assertTrue(row(activity, "Chicago").performLongClick())
        val menu = shadowOf(app).latestPopupWindow.contentView
        val list = listIn(menu)!!
        assertEquals(listOf("Remove"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        list.performItemClick(null, 0, 0)
        idle()
        assertNull(offMain { dao.getLocationNow(chicago.id) })
        assertNotNull(offMain { dao.getLocationNow(current.id) })
    }

    @Test
    fun swipeToRefreshSyncsAll() {
        val activity = launch()
        // Cancelling first leaves, as the only unfinished work under that name, whatever the
        // refresh enqueues.
        WorkManager.getInstance(app).cancelUniqueWork("sync_all_forecasts_v2")
        idle()
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(activity.binding.swipeRefreshLayout, "mListener").onRefresh()
        idle()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_all_forecasts_v2").get()
        assertEquals(1, work.count { !it.state.isFinished })
    }

    @Test
    fun voiceSearchPutsTheRecognizedWordsIntoTheSearch() {
        // Registering an activity for ACTION_RECOGNIZE_SPEECH with the DEFAULT category gives the
        // screen a recognizer to find, so the microphone button shows.
        shadowOf(app.packageManager).apply {
            val component = ComponentName("com.example.speech", "com.example.speech.Recognize")
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val activity = launch()
        assertEquals(View.VISIBLE, activity.binding.imageView.visibility)
        activity.binding.imageView.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        // Of the two results only the first, Boston, goes into the field, and it runs a search as
        // typing would.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Boston", "Austin")))
        idle(1500)
        assertEquals("Boston", activity.binding.autoCompleteTextView.text.toString())
        assertTrue(labels(activity).toString(), labels(activity).any { it.startsWith("Boston") })
    }

    @Test
    fun withoutARecognizerTheVoiceButtonIsHidden() {
        assertEquals(View.GONE, launch().binding.imageView.visibility)
    }
}
