package com.belmerix.launcher3.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.StandIn
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AppLocationManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Casts the application to WeatherApplicationBase and its generated component to
     * SingletonCImpl; a test application of another type fails here with a ClassCastException.
     */
    private val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl

    @Before fun standIn() { StandIn.pointAppAt(app) }

    @Test
    fun withoutPermissionTheIpLookupOnTheServerGivesTheLocation() {
        val manager = SingletonCImpl.provideLocationManager(component)
        // Both permissions are denied, so neither the fine nor the coarse path of the device
        // lookup applies.
        shadowOf(manager.context as Application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val before = StandIn.server.requestCount("geolocation/v1/iplocate")

        val found = runBlocking { manager.getLastKnownLocation() }!!

        assertEquals("New York", found.name)
        assertEquals(before + 1, StandIn.server.requestCount("geolocation/v1/iplocate"))
        // With the server failing, the second lookup returns null rather than throwing or
        // repeating the first result.
        StandIn.server.setFailing(true)
        assertNull(runBlocking { manager.getLastKnownLocation() })
    }

    @Test
    fun withPermissionTheDevicesLastFixIsNamedByTheMostPopulousNearbyCity() {
        val manager = SingletonCImpl.provideLocationManager(component)
        shadowOf(manager.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A fix at 41.0, 29.0, stamped with the current time, which the manager is expected to
        // name Istanbul.
        val fix = Location("gps").apply { latitude = 41.0; longitude = 29.0; time = System.currentTimeMillis() }
        shadowOf(manager.context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
            .setLastKnownLocation("gps", fix)
        val before = StandIn.server.requestCount("geolocation/v1/iplocate")

        // The fused client answers on the main looper (here without Play services): wait off it and keep it running.
        val lookup = Executors.newSingleThreadExecutor().submit(Callable { runBlocking { manager.getLastKnownLocation() } })
        val deadline = System.currentTimeMillis() + 60_000
        // Idles the main looper in 100 ms steps until the lookup finishes or 60 s pass, so that
        // the fused client's main-looper callback can run.
        while (!lookup.isDone && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val found = lookup.get()!!

        assertEquals("Istanbul", found.name)
        // An unchanged count shows that the device fix alone produced the name.
        assertEquals(before, StandIn.server.requestCount("geolocation/v1/iplocate"))
    }
}
