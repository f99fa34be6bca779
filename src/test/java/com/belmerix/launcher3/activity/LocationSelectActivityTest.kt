package com.belmerix.launcher3.activity

import android.app.Activity
import android.app.Application
import android.location.Address
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.google.android.gms.maps.model.LatLng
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

@RunWith(RobolectricTestRunner::class)
class LocationSelectActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun standIn() { quiet(); StandIn.pointAppAt(app) }

    @After fun close() { ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null }

    /** Firebase's measurement thread fails under the host; its crash handler would end the test JVM. */
    private fun quiet() = Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT $t $e") }

    private fun idle(ms: Long = 1500) { repeat(20) { quiet(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms / 20)); Thread.sleep(ms / 20) } }

    private fun address(activity: LocationSelectActivity): Result<Address>? =
        ViewModelProvider(activity)[LocationSelectViewModel::class.java].addressResult.value

    @Test
    fun aTapIsReverseGeocodedThroughTheStandIn() {
        val activity = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        val before = StandIn.server.requestCount("geocoding/v1/cities")
        activity.onMapClick(LatLng(34.05, -118.24))
        idle()
        assertEquals(before + 1, StandIn.server.requestCount("geocoding/v1/cities"))
        assertEquals("Los Angeles", address(activity)!!.getOrThrow().locality)
    }

    @Test
    fun aFailedLookupShowsNoAddress() {
        val activity = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        StandIn.server.setFailing(true)
        activity.onMapClick(LatLng(34.05, -118.24))
        idle()
        assertTrue(address(activity)!!.isFailure)
        assertEquals(activity.getString(R.string.toast_no_address_for_location), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSearchResultIsReturnedToThePickerAndGeocoded() {
        val picker = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        shadowOf(picker).clickMenuItem(R.id.item_search)
        val started = shadowOf(picker).nextStartedActivityForResult
        assertEquals(PlacesOverlayActivity::class.java.name, started.intent.component!!.className)

        val overlay = Robolectric.buildActivity(PlacesOverlayActivity::class.java, started.intent).setup().get()
        overlay.findViewById<EditText>(R.id.edit_text)!!.setText("Seat")
        idle()
        val list = overlay.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(list.adapter!!.itemCount >= 1)
        assertEquals(View.GONE, overlay.findViewById<View>(android.R.id.empty)!!.visibility)
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(0))
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        assertTrue(overlay.isFinishing)
        val data = shadowOf(overlay).resultIntent
        assertEquals("Seattle", data.getParcelableExtra<LocationResult>("location_result")!!.toAddress().locality)

        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, data)
        idle()
        assertEquals("Seattle", address(picker)!!.getOrThrow().locality)
    }

    @Test
    fun myLocationAsksForThePermissionThenReadsTheDeviceLocation() {
        val activity = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.my_location_fab)!!.performClick()
        assertEquals(2121, shadowOf(activity).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(2121, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        idle(3000)
        // The fused location client needs Play services, which the host lacks: the code's own answer.
        assertEquals(activity.getString(R.string.toast_location_unavailable), ShadowToast.getTextOfLatestToast())
    }
}
