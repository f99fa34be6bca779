/*
 * After FirebaseApp and FirebaseRequests are ready, fetches the FirebaseMessaging instance and
 * hands it to every receiver class named by
 * DelegatingFirebaseMessagingService.getReceiverClassNames so each can subscribe.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.google.firebase.messaging.FirebaseMessaging
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService
import timber.log.Timber

@Keep
class FirebaseMessagingInitializer : Initializer<FirebaseMessaging> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(FirebaseAppInitializer::class.java, FirebaseRequestsInitializer::class.java)
    }

    override fun create(context: Context): FirebaseMessaging {
        return FirebaseMessaging.getInstance().also { firebaseMessaging ->
            DelegatingFirebaseMessagingService.getReceiverClassNames(context).forEach {
                // Each class is loaded by name and built with its no-argument constructor. A
                // missing class, a failing constructor, a class that is not a
                // FirebaseMessageReceiver, or an exception from onSubscribe is logged and skipped,
                // so the remaining receivers still subscribe.
                try {
                    (Class.forName(it).newInstance() as FirebaseMessageReceiver)
                            .onSubscribe(context, firebaseMessaging)
                } catch (e: java.lang.Exception) {
                    Timber.e("onMessageReceived: error. ${e.message}")
                }
            }
        }
    }
}
