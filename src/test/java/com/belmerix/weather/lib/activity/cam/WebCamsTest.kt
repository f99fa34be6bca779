/*
 * Opens WeatherMapsActivity on the webcam map type around New York and drives its
 * WebCamsMapFragment through the map that handMaps finds in the activity's fragment manager. Each
 * camera move changes the visible box, the fragment asks StandIn.server for that box's webcams and
 * adds one marker per webcam, and the tests compare the map's markers with fragment.markers. Other
 * tests cover turning webcams off, a failing service, the tile layer, the player page opened from
 * an info window and the map style menu.
 */
package com.belmerix.weather.lib.activity.cam

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.belmerix.weather.lib.activity.map.MapType
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.activity.map.WebCamsMapFragment
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.maps.internal.zzad
import com.app.weather.radar.handMaps
import com.app.weather.radar.standin.MapStandIn
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.UrlTileProvider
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class WebCamsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun standIn() { StandIn.pointAppAt(app) }

    private fun until(what: String, check: () -> Boolean) = com.app.weather.radar.until(what, 100, check)

    /** The webcams map around New York as the app opens it, with the map the host hands it. */
    private fun webcamsMap(): Pair<WebCamsMapFragment, MapStandIn> {
        // single() on both the fragments and the maps fails the test unless exactly one of each
        // exists after setup.
        val intent = WeatherMapsActivity.intentFactory.createIntent(app, 40.7128, -74.006, MapType.WEBCAM_MAP)
        val activity = Robolectric.buildActivity(WeatherMapsActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebCamsMapFragment>().single()
        return fragment to handMaps(activity.supportFragmentManager).single()
    }

    /** The user pans and zooms the map to show the box around New York City; it settles there. */
    private fun showCity(map: MapStandIn) =
        map.map.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds(LatLng(40.4, -74.3), LatLng(41.0, -73.5)), 0))

    private fun markers(map: MapStandIn) = map.shapes(MarkerOptions::class.java)
    /**
     * Titles are collected into a set, so markers that share a title count once.
     */
    private fun titles(map: MapStandIn) = markers(map).map { (it.options as MarkerOptions).title }.toSet()

    @Test
    fun theVisibleBoxLoadsItsWebcamsFromTheStandInAsMarkers() {
        val (fragment, map) = webcamsMap()
        // Settled at its first camera (zoom 8 over New York), the map shows the webcams of the wider region.
        until("the region's markers") { titles(map).containsAll(setOf("Fort Montgomery: Bear Mountain Bridge", "New York: Times Square")) }
        // The request count is taken after the first load settles, so the check below sees exactly
        // one request for the new box.
        val before = StandIn.server.requestCount("webcams/map/")
        showCity(map)
        until("the city's markers") { titles(map).size == 4 }

        assertEquals(setOf("New York: Times Square", "New York: Brooklyn Bridge", "Hoboken: Hudson River Piers", "Wantagh: Jones Beach"), titles(map))
        assertEquals(1, StandIn.server.requestCount("webcams/map/") - before)
        // fragment.markers and the map must hold the same number of markers, and the Times Square
        // key must carry its webcam's coordinates.
        assertEquals(fragment.markers.size, markers(map).size)
        val times = fragment.markers.keys.single { it.title == "New York: Times Square" }
        assertEquals(LatLng(40.758, -73.9855), LatLng(times.location.latitude, times.location.longitude))
    }

    @Test
    fun panningToABoxWithoutWebcamsClearsTheMarkers() {
        val (fragment, map) = webcamsMap()
        until("the markers") { fragment.markers.isNotEmpty() }
        // The new box lies over open sea, so the map's markers and the fragment's record must both
        // empty.
        map.map.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds(LatLng(35.0, -50.0), LatLng(35.6, -49.2)), 0))
        until("no markers over the open sea") { markers(map).isEmpty() && fragment.markers.isEmpty() }
    }

    @Test
    fun turningWebcamsOffClearsTheMarkers() {
        val (fragment, map) = webcamsMap()
        until("the markers") { fragment.markers.isNotEmpty() }
        // Turning webcams off returns false and clears both marker sets before it returns, since
        // no polling follows.
        assertFalse(fragment.toggleWebcams())
        assertTrue(fragment.markers.isEmpty())
        assertTrue(markers(map).isEmpty())
    }

    @Test
    fun anUnavailableServiceSaysSo() {
        StandIn.server.setFailing(true)
        // setFailing is undone in finally so a failed assertion cannot leave the server failing
        // for later tests; the toast text is checked after that, since the toast was already
        // shown.
        try {
            val (_, map) = webcamsMap()
            until("the toast") { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(markers(map).isEmpty())
        } finally { StandIn.server.setFailing(false) }
        assertEquals("WebCam service unavailable", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tilesComeFromTheChosenMapLayer() {
        val (fragment, map) = webcamsMap()
        fragment.setMapLayer(WebCamsMapFragment.MapLayer.WND)
        // Exactly one tile overlay must exist; its provider's link ends with the layer name
        // followed by the x, y and zoom arguments in call order.
        val tiles = (map.shapes(TileOverlayOptions::class.java).single().options as TileOverlayOptions).tileProvider as UrlTileProvider
        assertEquals("https://tiles.example/v1/owm/maps/tile/WND/3/5/4", tiles.getTileUrl(3, 5, 4).toString())
    }

    @Test
    fun aMarkersInfoWindowOpensThePlayerWhichShowsThePlayerPageWithTitleAndCity() {
        val (fragment, map) = webcamsMap()
        until("the markers") { "New York: Times Square" in titles(map) }
        // The Times Square marker's delegate goes to the listener the fragment registered through
        // setOnInfoWindowClickListener, as a tap on its info window would send it.
        val marker = markers(map).single { (it.options as MarkerOptions).title == "New York: Times Square" }.delegate
        (map.listener("setOnInfoWindowClickListener") as zzad).zzb(marker as zzaj)

        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(WebCamPlayerActivity::class.java.name, intent.component!!.className)
        val player = Robolectric.buildActivity(WebCamPlayerActivity::class.java, intent).setup().get()
        val page = shadowOf(player.findViewById<WebView>(R.id.web_view))
        // The player loads its page with loadDataWithBaseURL, so the test polls until such a call
        // is recorded.
        until("the player page") { page.lastLoadDataWithBaseURL != null }

        assertEquals("New York: Times Square", player.supportActionBar!!.title)
        // Title and subtitle come from the webcam: here the full title, then the city.
        assertEquals("New York", player.supportActionBar!!.subtitle)
        val html = page.lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<h1>New York: Times Square</h1>") && html.contains("file:///android_asset/player_style.css"))
        assertEquals(1, Regex("<script").findAll(html).count()) // its last script is dropped
        assertEquals(weatherCamsAppUrl, page.lastLoadDataWithBaseURL.baseUrl)
    }

    /** The list of the popup window shown last. */
    private fun popupList(): android.widget.ListView {
        // Reads the root views held by the hidden WindowManagerGlobal singleton through
        // reflection, since each popup window is added there as its own window; the ListView from
        // the last window in that list is returned.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        fun find(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return windows.mapNotNull { find(it) }.last()
    }

    @Test
    fun theMapStyleMenuAppliesAndStoresTheStyle() {
        val (fragment, map) = webcamsMap()
        fragment.requireView().findViewById<View>(R.id.map_styles_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = popupList()
        assertEquals(app.getString(R.string.map_style_silver), list.adapter.getItem(0).toString())
        // Picking the first entry, the silver style, must store that raw resource's name under
        // "google_map_style" and set the same style on the map.
        list.performItemClick(null, 0, list.adapter.getItemId(0))

        val silver = app.resources.getResourceName(R.raw.google_map_style_silver)
        assertEquals(silver, com.facebook.appevents.internal.e_2.d0(app).getString("google_map_style", null))
        // MapStyleOptions are compared through their parcelled bytes, so the map's style must
        // carry the same content as the silver resource.
        val bytes = { style: MapStyleOptions -> android.os.Parcel.obtain().apply { style.writeToParcel(this, 0) }.marshall() }
        assertTrue(bytes(map.style()!!).contentEquals(bytes(MapStyleOptions.loadRawResourceStyle(app, R.raw.google_map_style_silver))))
    }
}
