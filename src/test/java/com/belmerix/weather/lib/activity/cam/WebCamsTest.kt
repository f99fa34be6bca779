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
import com.belmerix.weather.lib.activity.map.RecordingMap
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.activity.map.WebCamsMapFragment
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.maps.internal.zzad
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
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

    /** The webcams map around New York, ready on a recording map that shows the box [south, west, north, east]. */
    private fun webcamsMap(vararg box: Double): Pair<WebCamsMapFragment, RecordingMap> {
        val intent = WeatherMapsActivity.intentFactory.createIntent(app, 40.7128, -74.006, MapType.WEBCAM_MAP)
        val activity = Robolectric.buildActivity(WeatherMapsActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebCamsMapFragment>().single()
        val bounds = LatLngBounds(LatLng(box[0], box[1]), LatLng(box[2], box[3]))
        val recording = RecordingMap(CameraPosition.fromLatLngZoom(bounds.center, 8f), bounds)
        fragment.onMapReady(recording.map)
        return fragment to recording
    }

    /** What the map does when the camera stops: the listener the fragment set. */
    private fun cameraIdle(recording: RecordingMap) = (recording.args("setOnCameraIdleListener").last()[0] as zzp).zzb()

    @Test
    fun theVisibleBoxLoadsItsWebcamsFromTheStandInAsMarkers() {
        val (fragment, recording) = webcamsMap(40.4, -74.3, 41.0, -73.5)
        val before = StandIn.server.requestCount("webcams/map/")
        cameraIdle(recording)
        until("the markers") { fragment.markers.isNotEmpty() }

        val titles = recording.args("addMarker").map { (it[0] as MarkerOptions).title }.toSet()
        assertEquals(setOf("New York: Times Square", "New York: Brooklyn Bridge", "Hoboken: Hudson River Piers", "Wantagh: Jones Beach"), titles)
        assertEquals(1, StandIn.server.requestCount("webcams/map/") - before)
        val times = fragment.markers.keys.single { it.title == "New York: Times Square" }
        assertEquals(LatLng(40.758, -73.9855), LatLng(times.location.latitude, times.location.longitude))
    }

    @Test
    fun turningWebcamsOffClearsTheMarkers() {
        val (fragment, recording) = webcamsMap(40.4, -74.3, 41.0, -73.5)
        cameraIdle(recording)
        until("the markers") { fragment.markers.size == 4 }
        assertFalse(fragment.toggleWebcams())
        assertTrue(fragment.markers.isEmpty())
    }

    @Test
    fun anUnavailableServiceSaysSo() {
        val (_, recording) = webcamsMap(40.4, -74.3, 41.0, -73.5)
        StandIn.server.setFailing(true)
        try {
            cameraIdle(recording)
            until("the toast") { ShadowToast.getTextOfLatestToast() != null }
        } finally { StandIn.server.setFailing(false) }
        assertEquals("WebCam service unavailable", ShadowToast.getTextOfLatestToast())
        assertTrue(recording.args("addMarker").isEmpty())
    }

    @Test
    fun tilesComeFromTheChosenMapLayer() {
        val (fragment, recording) = webcamsMap(40.4, -74.3, 41.0, -73.5)
        fragment.setMapLayer(WebCamsMapFragment.MapLayer.WND)
        val tiles = (recording.args("addTileOverlay").last()[0] as TileOverlayOptions).tileProvider as UrlTileProvider
        assertEquals("https://tiles.example/v1/owm/maps/tile/WND/3/5/4", tiles.getTileUrl(3, 5, 4).toString())
    }

    @Test
    fun aMarkersInfoWindowOpensThePlayerWhichShowsThePlayerPageWithTitleAndCity() {
        val (fragment, recording) = webcamsMap(40.4, -74.3, 41.0, -73.5)
        cameraIdle(recording)
        until("the markers") { fragment.markers.isNotEmpty() }
        val marker = recording.calls.first { it.name == "addMarker" && (it.args[0] as MarkerOptions).title == "New York: Times Square" }.result
        (recording.args("setOnInfoWindowClickListener").single()[0] as zzad).zzb(marker as zzaj)

        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(WebCamPlayerActivity::class.java.name, intent.component!!.className)
        val player = Robolectric.buildActivity(WebCamPlayerActivity::class.java, intent).setup().get()
        val page = shadowOf(player.findViewById<WebView>(R.id.web_view))
        until("the player page") { page.lastLoadDataWithBaseURL != null }

        assertEquals("New York: Times Square", player.supportActionBar!!.title)
        assertEquals("New York", player.supportActionBar!!.subtitle)
        val html = page.lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<h1>New York: Times Square</h1>") && html.contains("file:///android_asset/player_style.css"))
        assertEquals(1, Regex("<script").findAll(html).count()) // its last script is dropped
        assertEquals(weatherCamsAppUrl, page.lastLoadDataWithBaseURL.baseUrl)
    }

    /** The list of the popup window shown last. */
    private fun popupList(): android.widget.ListView {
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
        val (fragment, recording) = webcamsMap(40.4, -74.3, 41.0, -73.5)
        fragment.requireView().findViewById<View>(R.id.map_styles_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = popupList()
        assertEquals(app.getString(R.string.map_style_silver), list.adapter.getItem(0).toString())
        list.performItemClick(null, 0, list.adapter.getItemId(0))

        val silver = app.resources.getResourceName(R.raw.google_map_style_silver)
        assertEquals(silver, com.facebook.appevents.internal.e_2.d0(app).getString("google_map_style", null))
        assertEquals(2, recording.args("setMapStyle").size) // the stored (night) style when ready, then silver
    }
}
