/*
 * Forwards each new Firebase Cloud Messaging token to Adjust through setPushToken. Incoming
 * messages and the subscribe hook get empty handlers.
 */
package com.belmerix.weather.fcm.receiver

import android.content.Context
import androidx.annotation.Keep
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver

@Keep
class AdjustMessageReceiver : FirebaseMessageReceiver() {
    override fun onNewToken(context: Context, token: String) {
        Adjust.setPushToken(token, context)
    }

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {

    }

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {}
}
