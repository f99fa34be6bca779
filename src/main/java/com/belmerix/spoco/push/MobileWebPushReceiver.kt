/*
 * Receives FCM messages and, for those from this app's top-stories topics, validates the payload
 * and hands it to MobileWebPushWorker rather than posting directly. Topic names end with the
 * package name, e.g. "/topics/topstories_v2_<package>", and messages from any other sender are
 * ignored. onSubscribe matches that check: it leaves the v1 topic, joins the v2 one, and joins the
 * test topic too when e_2.D returns true.
 */
package com.belmerix.spoco.push

import android.content.Context
import androidx.annotation.Keep
import com.facebook.appevents.aam.b_2
import com.facebook.appevents.internal.e_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver

@Keep
class MobileWebPushReceiver : FirebaseMessageReceiver() {

    override fun onMessageReceived(context: Context, message: RemoteMessage) {
        timber.log.Timber.d("onMessageReceived: message received from: ${message.from}")

        // verify if this is a push message for the current application
        // if true then proceed to schedule the notification
        if (message.from == "/topics/$TOPIC_TOPSTORIES_V2${context.packageName}" ||
            message.from == "/topics/$TOPIC_TEST_TOPSTORIES_V2${context.packageName}") {

            // Any exception, including an IllegalArgumentException from from for a missing
            // required field, is caught and passed to b_2.O, so a bad message is dropped without
            // enqueuing work.
            kotlin.runCatching {
                // A null payload means channel_id was not top-stories, and nothing is enqueued.
                val payload = MobileWebPushMessage.from(message.data)
                if (payload != null) {
                    // A null articleId becomes the string "null" in the event map; articlePath is
                    // the text after the last '/', or the whole URL if it has none.
                    val articleId = payload.articleId.toString()
                    val articlePath = payload.articleUrl.substringAfterLast('/')

                    // log event
                    b_2.P(context, "mw_push_notification_receive",
                        mapOf("id" to articleId, "url" to articlePath))

                    // With REPLACE policy a second message for article 42 replaces pending work
                    // named "42"; without an article id the send time names the work instead.
                    val workName = payload.articleId?.toString()
                        ?: message.sentTime.toString()

                    // The raw RemoteMessage data is passed on, so the worker parses it again with
                    // from.
                    MobileWebPushWorker.enqueue(context, workName, message)
                }
            }.onFailure { e ->
                timber.log.Timber.d("onMessageReceived: error. ${e.message}")
                b_2.O(context, "caught_exception", PushException(e.message, e))
            }
        }
    }

    override fun onNewToken(context: Context, token: String) {
    }

    override fun onSubscribe(context: Context, messaging: FirebaseMessaging) {
        // previous topstories topic
        messaging.unsubscribeFromTopic(
                "$TOPIC_TOPSTORIES_V1${context.packageName}"
            ).addOnCompleteListener { androidx.constraintlayout.core.state.TopicSubscriptionListener("$TOPIC_TOPSTORIES_V1${context.packageName}").onComplete(it) }

        // subscribe to production topic
        FirebaseMessageReceiver.subscribeToTopic(messaging, "$TOPIC_TOPSTORIES_V2${context.packageName}")

        // also subscribe to the test topic when enabled
        if (e_2.D(context)) {
            FirebaseMessageReceiver.subscribeToTopic(messaging, "$TOPIC_TEST_TOPSTORIES_V2${context.packageName}")
        }
    }

    companion object {
        /**
         * Appears only in the unsubscribe call in onSubscribe.
         */
        private const val TOPIC_TOPSTORIES_V1 = "topstories_"
        private const val TOPIC_TOPSTORIES_V2 = "topstories_v2_"
        private const val TOPIC_TEST_TOPSTORIES_V2 = "test_topstories_v2_"
    }
}
