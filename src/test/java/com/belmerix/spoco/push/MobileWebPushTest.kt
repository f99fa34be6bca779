/*
 * Sends top-stories and other-topic data messages into DelegatingFirebaseMessagingService and
 * follows the top-stories one end to end. The message enqueues unique work named by the article
 * id. The test then runs MobileWebPushWorker directly with the same data and finds notification
 * 323. The notification's click intent opens the articles list with the article above it, and its
 * delete intent is sent as a broadcast. The click and the dismissal are read back from the
 * RecordingAnalytics shadow, whose shared event list is cleared before each test.
 */
package com.belmerix.spoco.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MobileWebPushTest.RecordingAnalytics::class])
class MobileWebPushTest {
    /** Firebase Analytics as far as the app hands it an event; its upload is offline here. */
    @Implements(FirebaseAnalytics::class)
    class RecordingAnalytics {
        /**
         * Replaces logEvent; a null params bundle is stored as an empty Bundle so that readers
         * never get null.
         */
        @Implementation
        fun logEvent(name: String, params: Bundle?) { events.add(name to (params ?: Bundle())) }
        /**
         * Kept in the companion so all shadow instances share one list; CopyOnWriteArrayList lets
         * events be added from other threads while event() reads it.
         */
        companion object { val events = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Bundle>>() }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl
    private val server by lazy { StandIn.pointAppAt(app) }

    @Before fun standIn() { server; RecordingAnalytics.events.clear() }

    /**
     * "from" is "/topics/" + topic + package name, so push("topstories_v2_", "104") comes from
     * "/topics/topstories_v2_" followed by the package name.
     */
    private fun push(topic: String, articleId: String) = RemoteMessage(Bundle().apply {
        putString("from", "/topics/$topic${app.packageName}")
        putString("channel_id", "top-stories")
        putString("target", "internal")
        putString("title", "Heat wave checklist")
        putString("body", "Simple steps to keep cool")
        putString("image_url", "${server.baseUrl()}api/images/$articleId.png")
        putString("article_url", "${server.baseUrl()}articles/heat-wave-checklist")
        putString("article_id", articleId)
    })

    /**
     * Polls up to 100 times at 50 ms, about 5 s, and returns the first matching event's params;
     * otherwise it fails and lists the names recorded so far.
     */
    private fun event(name: String): Bundle {
        repeat(100) { RecordingAnalytics.events.firstOrNull { it.first == name }?.let { return it.second }; Thread.sleep(50) }
        throw AssertionError("no event $name in ${RecordingAnalytics.events.map { it.first }}")
    }

    @Test
    fun aTopStoryPushPostsANotificationThatOpensTheArticleAndRecordsItsDismissal() {
        val service = Robolectric.buildService(DelegatingFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(push("topstories_v2_", "104"))
        // single() requires exactly one work entry for the unique name "104", the article id.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("104").get().single()

        // The worker gets its input from a freshly built copy of the push data, not from the
        // enqueued work's own input.
        val worker = TestListenableWorkerBuilder.from(app, MobileWebPushWorker::class.java)
            .setWorkerFactory(component.getWorkerFactory()).setInputData(work.let {
                androidx.work.Data.Builder().putAll(push("topstories_v2_", "104").data as Map<String, Any>).build()
            }).build()
        assertEquals(androidx.work.ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The worker posts the notification under id 323.
        val notification = nm.getNotification(323)
        assertEquals("Heat wave checklist", shadowOf(notification).contentTitle)

        val click = shadowOf(notification.contentIntent).savedIntent
        val action = Robolectric.buildActivity(MobileWebPushActionActivity::class.java, click).create().get()
        // generateSequence stops at the first null, so it collects every activity the action
        // activity started.
        val started = generateSequence { shadowOf(action).nextStartedActivity }.toList().reversed() // the task stack, bottom first
        assertEquals(listOf(MobileWebArticlesActivity::class.java.name, MobileWebArticleActivity::class.java.name), started.map { it.component!!.className })
        assertEquals(104, started[1].getIntExtra("article_id", 0))
        assertTrue(action.isFinishing)
        assertEquals("104", event("mw_push_notification_click").getString("id"))

        // The delete intent is sent as a broadcast, and the main looper is idled so that its
        // receiver runs before the event is looked up.
        app.sendBroadcast(shadowOf(notification.deleteIntent).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The expected "heat_wave_checklist" matches the article URL's last segment,
        // heat-wave-checklist, with its hyphens turned into underscores.
        assertEquals("heat_wave_checklist", event("mw_push_notification_dismiss").getString("url"))
    }

    @Test
    fun aPushFromAnotherTopicSchedulesNothing() {
        val service = Robolectric.buildService(DelegatingFirebaseMessagingService::class.java).create().get()
        // A message from the weather_alerts_ topic leaves no work under its article id, 106.
        service.onMessageReceived(push("weather_alerts_", "106"))
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosForUniqueWork("106").get().size)
    }
}
