/*
 * Drives the map location picker through its three ways of choosing a place: a map tap, a search
 * in PlacesOverlayActivity and the my location button. For each it checks the address produced,
 * both in the view model's addressResult and in the RESULT_OK intent the confirm action returns.
 * Lookups answer from StandIn.server, the map comes from handMaps, and answers arrive from other
 * threads, so each test waits with the local until. A failed lookup, the permission request and
 * the missing fix are covered too, and the forecast location database's instance is closed and
 * cleared after each test.
 */
package com.belmerix.launcher3.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.app.weather.radar.handMaps
import com.app.weather.radar.standin.MapStandIn
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.belmerix.weather.lib.model.ForecastLocation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Tasks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LocationSelectActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * quiet runs before anything else, so an uncaught exception on a background thread during
     * setup is printed instead of ending the JVM.
     */
    @Before fun standIn() { quiet(); StandIn.pointAppAt(app) }

    /**
     * Clearing the static instance lets the next test open a fresh database instead of reusing the
     * closed one.
     */
    @After fun close() { ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null }

    /** Firebase's measurement thread fails under the host; its crash handler would end the test JVM. */
    private fun quiet() = Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT $t $e") }

    /** Runs the main looper (and its clock) until [check] holds: the lookups answer from other threads. */
    private fun until(what: String, check: () -> Boolean) {
        // Each round advances the main looper's clock by 100 ms and runs what is due, then sleeps
        // 100 ms of real time for the other threads. 200 rounds give about 20 seconds before the
        // AssertionError, and quiet is set again every round.
        repeat(200) { quiet(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out waiting for $what")
    }

    private fun viewModel(activity: LocationSelectActivity) = ViewModelProvider(activity)[LocationSelectViewModel::class.java]

    /**
     * This is null until a lookup finishes, then either a success holding the Address or a
     * failure.
     */
    private fun address(activity: LocationSelectActivity): Result<Address>? = viewModel(activity).addressResult.value

    /** The map the host hands the picker's map fragment, which waits for one. */
    private fun mapReady(activity: LocationSelectActivity): MapStandIn = handMaps(activity.supportFragmentManager).single()

    private fun snackbarText(activity: LocationSelectActivity) =
        activity.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()

    private fun snackbarAction(activity: LocationSelectActivity) =
        activity.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!

    /** Confirms the looked-up place; returns the result the picker hands its caller. */
    private fun confirm(activity: LocationSelectActivity): Address {
        // Clicking the snackbar action is the confirm step. It must finish the picker with
        // RESULT_OK and put the Address under the address extra.
        snackbarAction(activity).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra("address")!!
    }

    @Test
    fun aTapIsReverseGeocodedThroughTheStandInAndReturnedAsTheAddress() {
        val activity = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        val map = mapReady(activity)
        assertEquals(activity.getString(R.string.snackbar_tap_to_select_location), snackbarText(activity))
        // Counting geocoding/v1/cities requests before the tap shows that the tap made exactly one
        // reverse geocoding call.
        val before = StandIn.server.requestCount("geocoding/v1/cities")
        activity.onMapClick(LatLng(34.05, -118.24))
        until("the address") { address(activity) != null }
        assertEquals(before + 1, StandIn.server.requestCount("geocoding/v1/cities"))
        // The tapped point gets exactly one marker on the map.
        assertEquals(1, map.shapes(MarkerOptions::class.java).size)
        assertTrue(snackbarText(activity), snackbarText(activity).startsWith("Use Los Angeles, "))

        val picked = confirm(activity)
        // What the widget configuration (its caller) makes of it.
        val location = ForecastLocation.addressFactory.fromAddress(picked)
        assertTrue(location.name, location.name!!.startsWith("Los Angeles, "))
        assertEquals(34.05, location.lat, 0.5)
    }

    @Test
    fun aFailedLookupShowsNoAddressAndTakesBackTheConfirmAction() {
        val activity = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        mapReady(activity)
        activity.onMapClick(LatLng(34.05, -118.24))
        // The first tap must succeed and show the confirm action before the failing case is tried.
        until("the address") { address(activity)?.isSuccess == true }
        assertEquals(View.VISIBLE, snackbarAction(activity).visibility)

        // From here every server request fails, so the second tap's lookup ends as a failure.
        StandIn.server.setFailing(true)
        activity.onMapClick(LatLng(47.6, -122.33))
        until("the failed lookup") { address(activity)?.isFailure == true }
        assertEquals(activity.getString(R.string.toast_no_address_for_location), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.snackbar_tap_to_select_location), snackbarText(activity))
        // The failure shows a toast, puts the tap prompt back and hides the confirm action, so the
        // first tap's address can no longer be confirmed.
        assertEquals(View.GONE, snackbarAction(activity).visibility)
    }

    @Test
    fun aSearchResultIsReturnedToThePickerAndGeocoded() {
        val picker = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        // The search menu item starts PlacesOverlayActivity for a result. Robolectric records the
        // start, so the overlay is built from the recorded intent.
        shadowOf(picker).clickMenuItem(R.id.item_search)
        val started = shadowOf(picker).nextStartedActivityForResult
        assertEquals(PlacesOverlayActivity::class.java.name, started.intent.component!!.className)

        val overlay = Robolectric.buildActivity(PlacesOverlayActivity::class.java, started.intent).setup().get()
        // Typing Seat must bring at least one match and hide the empty view.
        overlay.findViewById<EditText>(R.id.edit_text)!!.setText("Seat")
        val list = overlay.findViewById<RecyclerView>(R.id.recycler_view)!!
        until("the matches") { list.adapter!!.itemCount >= 1 }
        assertEquals(View.GONE, overlay.findViewById<View>(android.R.id.empty)!!.visibility)
        // The first row is created and bound directly so it can be clicked without laying out the
        // list. The click finishes the overlay with a LocationResult whose address locality is
        // Seattle.
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(0))
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        assertTrue(overlay.isFinishing)
        val data = shadowOf(overlay).resultIntent
        assertEquals("Seattle", data.getParcelableExtra<LocationResult>("location_result")!!.toAddress().locality)

        // The map is handed over first, then the overlay's result is delivered to the picker as a
        // RESULT_OK answer to the recorded request, and the picker geocodes it to Seattle.
        mapReady(picker)
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, data)
        until("the address") { address(picker) != null }
        assertEquals("Seattle", address(picker)!!.getOrThrow().locality)
        assertEquals("Seattle", confirm(picker).locality)
    }

    @Test
    fun myLocationCentresOnTheDeviceLocation() {
        // Grants fine location and gives the platform a last known gps fix at 41.0, 29.0, which
        // the proxy below answers with.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location("gps").apply { latitude = 41.0; longitude = 29.0; time = System.currentTimeMillis() }
        val platform = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(platform).setLastKnownLocation("gps", fix)
        val activity = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        // The fused client needs Play services, which the host lacks: one that answers with the platform's last fix.
        ReflectionHelpers.setField(activity, "locationClient", Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, m, _ ->
            if (m.name == "getLastLocation") Tasks.forResult(platform.getLastKnownLocation("gps")) else null
        })
        val map = mapReady(activity)

        activity.findViewById<View>(R.id.my_location_fab)!!.performClick()
        until("the address") { address(activity) != null }
        // The fix becomes both the view model's latLng and the map camera's target, and its
        // address resolves to Istanbul.
        assertEquals(LatLng(41.0, 29.0), viewModel(activity).latLng.value)
        assertEquals(LatLng(41.0, 29.0), map.camera().target)
        assertEquals("Istanbul", confirm(activity).locality)
    }

    @Test
    fun myLocationAsksForThePermissionAndWithoutAFixSaysSo() {
        val activity = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.my_location_fab)!!.performClick()
        // Without the permission, the button requests it with request code 2121. Answering that
        // request with a grant (0 is PERMISSION_GRANTED) continues to the location lookup.
        assertEquals(2121, shadowOf(activity).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(2121, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        // The fused location client needs Play services, which the host lacks: the code's own answer.
        until("the toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.toast_location_unavailable) }
    }
}
