/*
 * Robolectric tests for the storms screens. They cover the active-storm list loaded from
 * StandIn.server and its reuse from the hurricane_cache file, switching to the past-storms tab,
 * and a storm's detail map. They also cover the empty state when the server fails. Every test
 * deletes the cache file first, so its storms are fetched rather than read. The server is set back
 * to working after every test. Request counts are always taken as differences from a count read at
 * the start, because the server's counters carry over between tests.
 */
package com.belmerix.weather.lib.activity.storms

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.app.weather.radar.handMaps
import com.app.weather.radar.texts
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.data.StormCache
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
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
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class WeatherStormsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the File is rebuilt from the current external cache directory on every use.
     */
    private val cache get() = File(app.externalCacheDir, "hurricane_cache")

    @Before fun standIn() { StandIn.pointAppAt(app); cache.delete() }

    @After fun serve() { StandIn.server.setFailing(false) }

    /**
     * Every wait in this class goes through this wrapper, which passes 100 along with the
     * description and check.
     */
    private fun until(what: String, check: () -> Boolean) = com.app.weather.radar.until(what, 100, check)

    /** The storms screen once its storms have arrived. */
    private fun loaded(): WeatherStormsActivity {
        val activity = Robolectric.buildActivity(WeatherStormsActivity::class.java).setup().get()
        // The progress bar going to GONE marks the load as finished. Idling the main looper then
        // runs posted work, such as binding the pages, before the tests read them.
        until("the storms") { activity.binding!!.progressBar.visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The status argument selects the page: the tests use 0 for active storms and 1 for past ones.
     * first() throws if no fragment with that status exists yet.
     */
    private fun page(activity: WeatherStormsActivity, status: Int) =
        activity.supportFragmentManager.fragments.filterIsInstance<WeatherStormsFragment>()
            .first { it.requireArguments().getInt("status") == status }

    /**
     * Long.MAX_VALUE is passed so the read does not hinge on the file's age. The !! fails the test
     * if nothing was cached.
     */
    private fun cached() = StormCache.readStormsFromCache(app, Long.MAX_VALUE)!!

    @Test
    fun listsTheActiveStormsFromTheStandInAndServesThemFromTheCacheForHalfAnHour() {
        val before = StandIn.server.requestCount("v1/hurricanes/latestData")
        val shown = texts(page(loaded(), 0).binding!!.root)
        val active = cached().filter { it.isActive }.map { it.name }
        assertTrue(active.isNotEmpty())
        assertTrue("$shown", shown.containsAll(active))
        // The first screen costs exactly one request to the storm endpoint.
        assertEquals(1, StandIn.server.requestCount("v1/hurricanes/latestData") - before)

        // A second screen opened right away is served from the cache, so the count stays at 1.
        assertTrue(texts(page(loaded(), 0).binding!!.root).containsAll(active))
        assertEquals(1, StandIn.server.requestCount("v1/hurricanes/latestData") - before)

        // Moving the file's modified time back 31 minutes puts it past the half hour. The next
        // load fetches again, so the count becomes 2.
        cache.setLastModified(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31))
        loaded()
        assertEquals(2, StandIn.server.requestCount("v1/hurricanes/latestData") - before)
    }

    @Test
    fun theTabsSwitchBetweenActiveAndPastStorms() {
        val activity = loaded()
        val past = cached().filter { !it.isActive }.map { it.name }
        assertTrue(past.isNotEmpty())
        activity.binding!!.tabLayout.getTabAt(1)!!.select()
        // The second page only exists once the pager has created it, so the wait checks both the
        // fragment count and that page's binding.
        until("the past storms") { activity.supportFragmentManager.fragments.size >= 2 && page(activity, 1).binding != null }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.binding!!.viewPager.currentItem)
        val shown = texts(page(activity, 1).binding!!.root)
        assertTrue("$shown", shown.containsAll(past))
    }

    @Test
    fun aStormOpensItsDetailWithItsPositionsAndCone() {
        val list = loaded().let { page(it, 0) }
        // Row 0 of the active page is tapped; its click starts WeatherStormActivity with the storm
        // as a serializable extra.
        list.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(list.requireActivity()).nextStartedActivity
        val storm = intent.getSerializableExtra("storm") as HurricaneResponse.Hurricane
        assertTrue(storm.isActive)

        val detail = Robolectric.buildActivity(WeatherStormActivity::class.java, intent).setup().get()
        assertEquals(storm.name, detail.supportActionBar!!.title)
        // single() fails unless exactly one map was handed out for the detail screen.
        val map = handMaps(detail.supportFragmentManager).single()

        val cone = (map.shapes(PolygonOptions::class.java).single().options as PolygonOptions).points
        // Cone coordinates are stored longitude first. For example, [-80.1, 25.7] must become
        // LatLng(25.7, -80.1) in the drawn polygon.
        assertEquals(storm.errorCones!!.coordinates!![0].map { LatLng(it[1], it[0]) }, cone)
        val track = (map.shapes(PolylineOptions::class.java).single().options as PolylineOptions).points
        assertEquals(storm.track!!.size, track.size)
        val markers = map.shapes(MarkerOptions::class.java).map { it.options as MarkerOptions }
        // One marker per forecast point plus one for the current position, which is drawn last.
        assertEquals(storm.forecast!!.size + 1, markers.size)
        val here = LatLng(storm.currentPosition!!.loc!!.lat!!, storm.currentPosition!!.loc!!.long!!)
        assertEquals(here, markers.last().position)
        assertEquals(app.getString(R.string.current_conditions), markers.last().title)
        // The camera frames the cone, the track and the storm.
        val shown = map.visibleRegion().latLngBounds
        // Every cone point, track point and the current position must fall inside the visible
        // bounds.
        assertTrue((cone + track + here).all { shown.contains(it) })
        assertTrue(markers.last().snippet!!.contains("Max Wind: ${storm.currentPosition!!.details!!.windSpeedMPH} MPH"))
    }

    @Test
    fun noStormsShowTheEmptyState() {
        // With the server failing, the load produces no storms.
        StandIn.server.setFailing(true)
        val list = page(loaded(), 0).binding!!

        assertTrue(list.emptyLayout.isShown)
        assertTrue(texts(list.root).contains(app.getString(R.string.label_no_storms)))
        // A failed load writes no cache file.
        assertFalse(cache.exists())
    }
}
