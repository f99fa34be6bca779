/*
 * Robolectric tests of WeatherMapsActivity on a 400×800 dp screen. Each test builds the activity
 * from an intent and idles the main looper. It then inspects the fragment in the container and the
 * map-type spinner. The start, shown and spinner helpers share that path. Between them, the tests
 * check which fragment a MapType or a deep link selects and the coordinates in the WebView's last
 * loaded URL. They also check the title's and pop-up rows' colours, swapping on selection, the
 * state kept across recreation, and the JavaScript the zoom buttons run.
 */
package com.belmerix.weather.lib.activity.map

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.app.weather.radar.views
import com.belmerix.weather.lib.databinding.MapControlsBinding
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
@Config(qualifiers = "w400dp-h800dp")
class WeatherMapsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before each test, so every activity built below starts after StandIn.pointAppAt has
     * been applied to the application.
     */
    @Before fun standIn() { StandIn.pointAppAt(app) }

    /**
     * setup() drives create, start, resume and visible. The extra idle runs whatever was posted to
     * the main looper meanwhile, such as fragment commits, so the caller sees the settled screen.
     */
    private fun start(intent: Intent): WeatherMapsActivity =
        Robolectric.buildActivity(WeatherMapsActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The fragment now in the container. The !! turns an empty container into an immediate test
     * failure.
     */
    private fun shown(activity: WeatherMapsActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view_tag)!!

    /**
     * Its item positions are compared with MapType ordinals throughout, so the spinner's entries
     * must follow enum order.
     */
    private fun spinner(activity: WeatherMapsActivity) = activity.findViewById<android.widget.Spinner>(R.id.map_type_spinner)!!

    @Test
    fun opensOnTheMapTypeOfItsExtraAtTheGivenPosition() {
        // createIntent takes latitude, longitude and a MapType. Here the air-quality type must
        // pick AirQualityMapFragment, and the position must reach the page as the lat and lng
        // query parameters.
        val intent = WeatherMapsActivity.intentFactory.createIntent(app, 51.5072, -0.1276, MapType.AIR_QUALITY_MAP)
        val activity = start(intent)

        val fragment = shown(activity) as AirQualityMapFragment
        assertEquals(MapType.AIR_QUALITY_MAP.ordinal, spinner(activity).selectedItemPosition)
        // The fragment's root view is itself the WebView, so the URL comes from Robolectric's
        // record of its last load. The coordinates come back as the same decimal text that was
        // passed: 51.5072 stays "51.5072".
        val url = Uri.parse(shadowOf(fragment.requireView() as WebView).lastLoadedUrl)
        assertEquals("51.5072", url.getQueryParameter("lat"))
        assertEquals("-0.1276", url.getQueryParameter("lng"))
    }

    @Test
    fun aDeepLinkNamesTheMapTypeAndAnyOtherHostKeepsTheRadar() {
        // A VIEW intent carrying the URI as data, aimed at the activity by class so no manifest
        // filter is involved.
        val link = { uri: String -> Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app, WeatherMapsActivity::class.java) }
        assertTrue(shown(start(link("https://www.forecast.example/maps/storms"))) is StormTrackerMapFragment)
        assertTrue(shown(start(link("https://www.forecast.example/maps/webcams"))) is WebCamsMapFragment)
        // The same storms path on another host still yields the default map, so the path only
        // selects a type on the expected host.
        assertTrue(shown(start(link("https://elsewhere.example/maps/storms"))) is DefaultMapFragment)
    }

    @Test
    fun theMapTypeTitleReadsLightOnTheBarAndItsDropDownRowsOnTheirPopup() {
        val activity = start(WeatherMapsActivity.intentFactory.createIntent(app, 40.7128, -74.006, MapType.WEBCAM_MAP))
        // The spinner's selected view shows the chosen type's title in its text1 TextView.
        val title = spinner(activity).selectedView.findViewById<TextView>(android.R.id.text1)!!
        assertEquals("Live cams", title.text)
        // A luminance above 0.5 means the title is drawn in a light colour.
        assertTrue(ColorUtils.calculateLuminance(title.currentTextColor) > 0.5)

        spinner(activity).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // performClick opens the drop-down as a popup window. After idling, Robolectric's latest
        // popup gives the root of its content.
        val root = shadowOf(app).latestPopupWindow.contentView.rootView
        // Draws the popup into an ARGB bitmap so the colour actually painted behind the rows can
        // be sampled.
        val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The popup holds exactly one ListView with one TextView per MapType. Four rows are read,
        // matching the four titles checked next.
        val rows = (0 until 4).map { (views(root).filterIsInstance<ListView>().single().getChildAt(it) as TextView) }
        assertEquals(listOf("Maps", "Live cams", "Air quality", "Storm tracker"), rows.map { it.text.toString() })
        // The popup's own colour, right of the rows' text, against each row's text colour.
        val background = drawn.getPixel(root.width - 12, root.height / 2)
        // OR-ing in a full alpha byte makes the sampled pixel opaque, as calculateContrast
        // requires of its background. 4.5 is the WCAG minimum ratio for normal text.
        rows.forEach { assertTrue(ColorUtils.calculateContrast(it.currentTextColor, background or 0xff000000.toInt()) > 4.5) }
    }

    @Test
    fun switchingTheTypeSwapsTheMap() {
        val activity = start(WeatherMapsActivity.intentFactory.createIntent(app, 40.7128, -74.006, MapType.DEFAULT_MAP))
        assertTrue(shown(activity) is DefaultMapFragment)

        // The swap only happens once the main looper runs the selection listener and the fragment
        // transaction, hence the idle after each setSelection.
        spinner(activity).setSelection(MapType.STORM_TRACKER_MAP.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity) is StormTrackerMapFragment)

        spinner(activity).setSelection(MapType.AIR_QUALITY_MAP.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        // After two swaps, the new air-quality page still gets the latitude from the starting
        // intent, written as "40.7128".
        val url = Uri.parse(shadowOf(shown(activity).requireView() as WebView).lastLoadedUrl)
        assertEquals("40.7128", url.getQueryParameter("lat"))
    }

    @Test
    fun recreatingKeepsTheChosenTypeAndPlace() {
        // Keeps the controller rather than the activity, so recreate() can destroy it and build a
        // new one from saved state.
        val controller = Robolectric.buildActivity(WeatherMapsActivity::class.java,
            WeatherMapsActivity.intentFactory.createIntent(app, 40.7128, -74.006, MapType.DEFAULT_MAP)).setup()
        spinner(controller.get()).setSelection(MapType.AIR_QUALITY_MAP.ordinal)
        shadowOf(Looper.getMainLooper()).idle()

        // recreate() returns the same controller, now holding the new activity. The spinner must
        // show the type chosen after launch, not the DEFAULT_MAP from the intent.
        val activity = controller.recreate().get().also { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(MapType.AIR_QUALITY_MAP.ordinal, spinner(activity).selectedItemPosition)
        val url = Uri.parse(shadowOf(shown(activity).requireView() as WebView).lastLoadedUrl)
        assertEquals("40.7128", url.getQueryParameter("lat"))
    }

    @Test
    fun theRadarOpensAtThePositionAndItsZoomButtonsCallThePagesZoom() {
        val activity = start(WeatherMapsActivity.intentFactory.createIntent(app, 40.7128, -74.006, MapType.DEFAULT_MAP))
        // The radar fragment's view is inflated through data binding, so getBinding recovers
        // MapControlsBinding from its root. Here the WebView is a child, unlike the air-quality
        // fragment.
        val binding = DataBindingUtil.getBinding<MapControlsBinding>(shown(activity).requireView())!!
        val page = shadowOf(binding.webView)
        val url = Uri.parse(page.lastLoadedUrl)
        // This page formats the coordinates to five decimals under lat and long: 40.7128 becomes
        // "40.71280" and -74.006 becomes "-74.00600".
        assertEquals("40.71280", url.getQueryParameter("lat"))
        assertEquals("-74.00600", url.getQueryParameter("long"))

        // The binding's fields are named apart from their callbacks: the second and third buttons zoom.
        binding.locationButton.performClick()
        // Each click evaluates script on the page rather than loading a URL. The shadow keeps only
        // the latest script, so each is checked right after its click.
        assertEquals("map.zoomIn();", page.lastEvaluatedJavascript)
        binding.layersButton.performClick()
        assertEquals("map.zoomOut();", page.lastEvaluatedJavascript)
    }
}
