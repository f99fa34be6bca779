/*
 * Base for receivers of push-messaging events from DelegatingFirebaseMessagingService, which
 * builds them by reflection, so subclasses need a no-argument constructor; the companion helper
 * starts a topic subscription.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

/**
 * [FirebaseMessageReceiver]
 */
abstract class FirebaseMessageReceiver {

    //region<Methods/>

    abstract fun onNewToken(context: Context, token: String)

    abstract fun onMessageReceived(context: Context, message: RemoteMessage)

    abstract fun onSubscribe(context: Context, messaging: FirebaseMessaging)

    //endregion

    //region<Companion Methods/>

    companion object {
        // The subscribe call is asynchronous and returns before the subscription completes.
        fun subscribeToTopic(messaging: FirebaseMessaging, topic: String) {
            messaging.subscribeToTopic(topic).addOnCompleteListener {  }
        }
    }

    //endregion

}
