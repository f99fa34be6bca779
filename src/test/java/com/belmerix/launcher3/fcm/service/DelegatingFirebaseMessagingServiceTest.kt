/*
 * Checks under Robolectric that the delegating messaging service finds its receiver class names in
 * its own manifest meta-data and passes a new FCM token on, with Adjust's stored push token as the
 * visible result. Each test first points the app at StandIn, then builds a fresh service, so a
 * test that edits the meta-data must do so before the service is built.
 */
package com.belmerix.launcher3.fcm.service

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.adjust.sdk.SharedPreferencesManager
import com.app.weather.radar.StandIn
import com.belmerix.spoco.push.MobileWebPushReceiver
import com.belmerix.weather.fcm.receiver.AdjustMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A data message handed to each receiver (the top-stories one reaching the news push): MobileWebPushTest. */
@RunWith(RobolectricTestRunner::class)
class DelegatingFirebaseMessagingServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun standIn() { StandIn.pointAppAt(app) }

    /**
     * buildService(...).create() runs onCreate, so getReceiverClassNames and onNewToken are used
     * on a created service.
     */
    private fun service() = Robolectric.buildService(DelegatingFirebaseMessagingService::class.java).create().get()

    @Test
    fun aNewTokenIsHandedToEveryReceiverTheServiceNamesAndReachesAdjust() {
        val service = service()
        assertEquals(setOf(AdjustMessageReceiver::class.java.name, MobileWebPushReceiver::class.java.name),
            DelegatingFirebaseMessagingService.getReceiverClassNames(service).toSet())
        service.onNewToken("fcm-token-1")
        // Adjust keeps the token in its own preferences; it goes out with the first session (none has started: no activity).
        assertEquals("fcm-token-1", SharedPreferencesManager.getDefaultInstance(app).pushToken)
    }

    @Test
    fun aReceiverThatCannotBeMadeDoesNotKeepTheTokenFromTheOthers() {
        // GET_META_DATA is needed, or the returned info carries no metaData bundle to edit.
        val info = app.packageManager.getServiceInfo(ComponentName(app, DelegatingFirebaseMessagingService::class.java), PackageManager.GET_META_DATA)
        info.metaData.putString("com.belmerix.weather.fcm.receiver.GoneReceiver", "receiver")
        info.metaData.putString(AdjustMessageReceiver::class.java.name + "Off", "off")
        // Writing the edited info back into the shadow package manager makes the next service
        // built see both added entries.
        shadowOf(app.packageManager).addOrUpdateService(info)
        val service = service()
        // The two receivers from the first test plus two added entries give three names, so
        // exactly one added entry counts as a receiver.
        assertEquals(3, DelegatingFirebaseMessagingService.getReceiverClassNames(service).size)
        service.onNewToken("fcm-token-2")
        // The token still reaches Adjust with one listed receiver that cannot be made.
        assertEquals("fcm-token-2", SharedPreferencesManager.getDefaultInstance(app).pushToken)
    }
}
