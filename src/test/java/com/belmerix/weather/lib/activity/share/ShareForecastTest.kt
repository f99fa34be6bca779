/*
 * Robolectric tests for sharing a forecast. The first test syncs a saved location through the
 * app's ForecastSyncWorker and opens CustomContentActivity on it. It then opens the share sheet,
 * picks a background, and checks that the chooser offers a JPEG through the file provider before
 * the sheet closes. The second test feeds ShareCompleteReceiver a chosen component and looks for
 * the matching analytics line in the log. Database work goes through offMain. After each test the
 * database singleton is closed and cleared, so the next test does not reuse it.
 */
package com.belmerix.weather.lib.activity.share

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.app.weather.radar.StandIn
import com.app.weather.radar.until
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.belmerix.weather.lib.databinding.ShareForecastBinding
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import com.google.common.util.concurrent.Futures
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class ShareForecastTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The casts throw unless the test application is a WeatherApplicationBase whose generated
     * component is SingletonCImpl. As a getter, generatedComponent is called again on every use.
     */
    private val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl

    /**
     * Runs before every test: it points the app at StandIn and commits two boolean flags through
     * e_2.d0, so both are written before the test body starts.
     */
    @Before fun standIn() {
        StandIn.pointAppAt(app)
        com.facebook.appevents.internal.e_2.d0(app).edit().putBoolean("cc_request_fine_location", true)
            .putBoolean("app_notifications_enabled", true).commit()
    }

    /**
     * Closing the instance and setting it to null means the next test opens its own database
     * instead of one left over from this one.
     */
    @After fun close() { ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null }

    /**
     * Each call submits the block to a new single-thread executor and blocks on get(). The caller
     * waits for the result, and an exception thrown by the block comes back wrapped by Future.get.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /**
     * The row is inserted, the worker is run directly, and the row is polled until it counts as
     * synced: it must have a forecast and an updatedAt above zero. The reread row is returned.
     */
    private fun syncedLocation(): ForecastLocation {
        val dao = component.forecastLocationDao()
        val id = offMain { dao.insert(ForecastLocation(name = "Austin, Texas", lat = 30.27, lon = -97.74)) }
        val workManager = WorkManagerImpl.getInstance(app)
        // The inserted id goes in as "forecast_location_id" input. The last two lambdas return
        // already-completed futures, so the worker can report progress without WorkManager
        // scheduling it.
        val parameters = WorkerParameters(UUID.randomUUID(), workDataOf("forecast_location_id" to id), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, workManager.configuration.executor, workManager.workTaskExecutor,
            workManager.configuration.workerFactory, { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        // doWork is awaited inside runBlocking, so this line returns only after the worker has
        // finished.
        runBlocking { (component.getWorkerFactory().createWorker(app, ForecastSyncWorker::class.java.name, parameters) as ForecastSyncWorker).doWork() }
        until("the synced forecast") { offMain { dao.getLocationNow(id) }?.let { it.forecast != null && it.updatedAt > 0 } == true }
        return offMain { dao.getLocationNow(id) }!!
    }

    @Test
    fun shareSheetSavesTheForecastImageUnderTheFileProviderAndOffersIt() {
        val location = syncedLocation()
        val activity = Robolectric.buildActivity(CustomContentActivity::class.java,
            Intent(app, CustomContentActivity::class.java).putExtra("forecast_location_id", location.id)).setup().get()
        // The share action is only tried once the feed adapter has at least one item.
        until("the feed") { activity.adapter.itemCount > 0 }

        activity.onShareForecast(null)
        until("the sheet") { activity.supportFragmentManager.findFragmentByTag("ShareForecastBottomSheet") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("ShareForecastBottomSheet") as ShareForecastBottomSheet
        // The stored name "Austin, Texas" is expected to appear in the sheet's title as "Austin,
        // TX".
        until("the forecast in the sheet") { sheet.viewModel.title.get()?.toString() == "Austin, TX" }
        // Choosing background 0 starts the share; the next lines read it as the activity's next
        // started activity.
        sheet.onBackgroundSelected(0)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT, and the image URI is that
        // intent's EXTRA_STREAM.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.app.weather.radar.weather.fileprovider", image.authority)
        assertEquals("image/jpeg", send.type)
        // The provider's file (opening it through the resolver needs java.io opened to Robolectric).
        val bytes = java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), image.lastPathSegment!!).readBytes()
        // JPEG data starts with the bytes 0xFF 0xD8. More than 100 bytes rules out an empty or
        // header-only file.
        assertTrue("a JPEG", bytes.size > 100 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte())

        // The sheet's close button dismisses it.
        DataBindingUtil.getBinding<ShareForecastBinding>(sheet.requireView())!!.closeImage.performClick()
        until("the sheet to close") { activity.supportFragmentManager.findFragmentByTag("ShareForecastBottomSheet") == null }
    }

    @Test
    fun shareCompleteReceiverRecordsTheChosenApp() {
        // Developer mode logs each analytics event instead of sending it.
        com.facebook.appevents.internal.e_2.d0(app).edit().putBoolean("developer_mode", true).commit()
        // The receiver's event is logged under this user id.
        FirebaseRequests.helper.getInstance(app).setUserId("user")
        // The receiver gets the chosen component and the location name. The check below expects
        // the package "org.example.chat" as package_name and "Austin, TX" as key.
        ShareCompleteReceiver().onReceive(app, Intent()
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("org.example.chat", "org.example.chat.Send"))
            .putExtra("forecast_location", "Austin, TX"))
        // Only lines logged under the FirebaseRequests tag are checked; the full list becomes the
        // failure message.
        val logged = ShadowLog.getLogsForTag("FirebaseRequests").map { it.msg }
        assertTrue(logged.toString(), logged.any {
            it.startsWith("LogEvent: forecast_shared") && "package_name=org.example.chat" in it && "key=Austin, TX" in it
        })
    }
}
