/*
 * Verifies application start-up under Robolectric. Once the main looper drains, each listed App
 * Startup initializer must have run eagerly, and the libraries they configure must be in their
 * set-up state. The test checks Firebase, the shared FirebaseRequests instance and HTTP client,
 * the ViewPump interceptors, and WorkManager's Hilt worker factory with one ServerValues job
 * enqueued. It also checks Adjust's app token, which it reads by reflection from the SDK's private
 * activity handler.
 */
package com.belmerix.weather

import android.app.Application
import android.os.Looper
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.adjust.sdk.Adjust
import com.adjust.sdk.IActivityHandler
import com.belmerix.launcher3.app.*
import com.belmerix.weather.app.AdsInitializer
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.firebase.FirebaseApp
import io.github.inflationx.viewpump.ViewPump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherApplicationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun startRunsEveryInitializerAndConfiguresTheSdks() {
        // The looper is idled first so that initializers and work posted during application
        // creation have run before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()
        val initializers = AppInitializer.getInstance(app)
        listOf(LoggingInitializer::class.java, HttpClientInitializer::class.java, FirebaseAppInitializer::class.java,
            FirebaseRequestsInitializer::class.java, FirebaseMessagingInitializer::class.java, WebViewInitializer::class.java,
            ViewPumpInitializer::class.java, WorkManagerInitializer::class.java, AdBlockInitializer::class.java,
            AdsInitializer::class.java).forEach { assertTrue(it.name, initializers.isEagerlyInitialized(it)) }

        assertNotNull(FirebaseApp.getInstance())
        assertNotNull(FirebaseRequests.instance)
        // For a component that has already been initialized, initializeComponent returns the
        // cached result. Sameness therefore shows that HttpClientInitializer.getInstance and the
        // initializer hand out one object.
        assertSame(HttpClientInitializer.getInstance(app), initializers.initializeComponent(HttpClientInitializer::class.java))
        assertTrue(ViewPump.get().interceptors.isNotEmpty())
        assertTrue(WorkManagerImpl.getInstance(app).configuration.workerFactory is HiltWorkerFactory)
        // single() throws unless exactly one work entry exists under the unique name, so a
        // duplicate enqueue also fails the test.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerValues").get().single().state)
        // No public getter exposes the handler, so the private activityHandler field is read by
        // reflection. The test depends on the SDK keeping that field name.
        val handler = Adjust.getDefaultInstance().javaClass.getDeclaredField("activityHandler").apply { isAccessible = true }
            .get(Adjust.getDefaultInstance()) as IActivityHandler
        // The token Adjust was configured with must equal the adj_app_token string resource.
        assertEquals(app.getString(com.app.weather.radar.R.string.adj_app_token), handler.adjustConfig.appToken)
    }
}
