/*
 * Fans push-messaging callbacks out to receiver classes named in this service's manifest
 * meta-data. onCreate reads the class names once. Each new token or message then builds a fresh
 * instance of every listed class and forwards the event to it.
 */
package com.belmerix.launcher3.fcm.service

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import timber.log.Timber

/**
 * [DelegatingFirebaseMessagingService]
 */
class DelegatingFirebaseMessagingService: FirebaseMessagingService() {

    //region<Fields/>

    private val receiverClasses = ArrayList<String>()

    //endregion

    //region<Overriden Methods/>

    //region<FirebaseMessagingService/>

    override fun onNewToken(token: String)  {
        // Each class is loaded and instantiated per event; an exception, from a missing class to a
        // failure inside the receiver, is logged and the loop moves on to the next class.
        receiverClasses.forEach { clazz ->
            try {
                // Class.newInstance needs a public no-argument constructor.
                val receiver = Class.forName(clazz).newInstance() as FirebaseMessageReceiver
                receiver.onNewToken(this, token)
            } catch (exception: Exception) {
                Timber.e("onNewToken: error. ${exception.message}")
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage)  {
        receiverClasses.forEach { clazz ->
            try {
                val receiver = Class.forName(clazz).newInstance() as FirebaseMessageReceiver
                receiver.onMessageReceived(this, message)
            } catch (exception: Exception) {
                Timber.e("onMessageReceived: error. ${exception.message}")
            }
        }
    }

    //endregion

    //region<Service/>

    override fun onCreate() {
        super.onCreate()
        receiverClasses.addAll(
            getReceiverClassNames( context = this )
        )
    }

    //endregion

    //endregion

    //region<Companion Methods/>

    companion object {

        //region<Methods/>

        /**
         * returns the meta-data keys of this service whose value is "receiver".
         */
        fun getReceiverClassNames(context: Context): List<String> {
            val componentName = ComponentName(context.applicationContext, DelegatingFirebaseMessagingService::class.java)
            val data =
                context.packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA)
                    .metaData
            // Only keys whose value equals the string "receiver" are kept; e.g. a meta-data entry
            // named after a receiver class with value "receiver" is listed, while one with any
            // other value is not.
            return data.keySet().filter { it -> data[it] == "receiver" }
        }

        //endregion

    }

    //endregion
}
