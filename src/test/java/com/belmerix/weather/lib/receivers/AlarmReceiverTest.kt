/*
 * Drives AlarmReceiver, either directly with a boot intent or by broadcasting its initialize
 * action, and checks what it schedules. That is four enqueued unique works, one daily repeating
 * FORECAST_PUSH alarm in hour 4 local time and a toolbar-notification broadcast. The @Before first
 * drains the main looper so anything the app start posted has run, then cancels and prunes all
 * work, cancels every alarm and clears recorded broadcasts. Each test therefore sees only what its
 * own calls add. enqueued returns the states of one unique work, and an empty list means it was
 * never enqueued.
 */
package com.belmerix.weather.lib.receivers

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val workManager = WorkManager.getInstance(app)
    private val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val alarms = shadowOf(alarmManager)

    @Before
    fun forgetWhatTheStartScheduled() {
        // Idling first matters: work or alarms still queued from application start would otherwise
        // be scheduled after the wipe.
        shadowOf(Looper.getMainLooper()).idle()
        workManager.cancelAllWork().result.get()
        // Pruning drops the cancelled entries, so a work the test expects to be absent yields an
        // empty list rather than CANCELLED.
        workManager.pruneWork().result.get()
        alarms.scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }
        shadowOf(app).clearBroadcastIntents()
    }

    private fun enqueued(name: String) = workManager.getWorkInfosForUniqueWork(name).get().map { it.state }

    @Test
    fun bootSchedulesSyncForecastPushLocationSyncEnticementsAndToolbar() {
        AlarmReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        for (name in listOf("sync_all_forecasts_v2", "current_location_sync", "enticement_morning", "enticement_evening")) {
            // The work name is the assertion message, so a failure says which of the four is
            // missing.
            assertEquals(name, listOf(WorkInfo.State.ENQUEUED), enqueued(name))
        }
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals("${app.packageName}.action.FORECAST_PUSH", shadowOf(alarm.operation).savedIntent.action)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(4, at.get(Calendar.HOUR_OF_DAY))
        // Only the minute's range is checked: any minute from 21 through 39 of hour 4 passes.
        assertTrue(at.get(Calendar.MINUTE) in 21..39)
        // Whatever the hour and minute, the first trigger must lie in the future.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "${app.packageName}.action.UPDATE_TOOLBAR_NOTIFICATION" })
    }

    @Test
    fun initializeAgainKeepsTheScheduledWorkAndReplacesTheAlarm() {
        // Sent as an explicit broadcast, it is delivered on the main looper, which is why each
        // send is followed by an idle.
        val initialize = Intent(app, AlarmReceiver::class.java).setAction("com.belmerix.launcher3.action.ACTION_INITIALIZE")
        app.sendBroadcast(initialize)
        shadowOf(Looper.getMainLooper()).idle()
        val first = workManager.getWorkInfosForUniqueWork("current_location_sync").get().single().id
        app.sendBroadcast(initialize)
        shadowOf(Looper.getMainLooper()).idle()

        // An unchanged id shows the second initialize kept the existing current_location_sync work
        // rather than replacing it. A single alarm shows the push alarm was replaced, not added
        // twice.
        assertEquals(first, workManager.getWorkInfosForUniqueWork("current_location_sync").get().single().id)
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun enticementsTurnedOffInSettingsAreNotScheduled() {
        // commit() writes synchronously, so the receiver already reads notify_morning as false.
        com.facebook.appevents.internal.e_2.d0(app).edit().putBoolean("notify_morning", false).commit()
        AlarmReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        assertEquals(emptyList<WorkInfo.State>(), enqueued("enticement_morning"))
        assertEquals(listOf(WorkInfo.State.ENQUEUED), enqueued("enticement_evening"))
    }
}
