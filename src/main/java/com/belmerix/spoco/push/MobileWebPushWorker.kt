/*
 * Posts the top-stories notification from a WorkManager job that runs only with a connected
 * network, so the image download in getNotification happens inside doWork. enqueue copies the raw
 * FCM data into the job's input. doWork rebuilds the message with MobileWebPushMessage.from,
 * creates the channel on API 26+, posts, and reports through b_2.P. Thrown errors lead to a retry
 * with exponential backoff, while data for another channel ends the job as a failure.
 */
package com.belmerix.spoco.push

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.facebook.appevents.aam.b_2
import com.google.firebase.messaging.RemoteMessage
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@Keep
@HiltWorker
class MobileWebPushWorker @AssistedInject constructor(@Assisted appContext: Context, @Assisted workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return kotlin.runCatching {
            // Input Data values are typed Any; toString turns them back into the strings that from
            // expects.
            val payload = MobileWebPushMessage.from(inputData.keyValueMap.mapValues { it.value.toString() })
            payload?.let { message ->
                val nm = NotificationManagerCompat.from(applicationContext)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    message.createNotificationChannel(applicationContext, nm)
                }

                // The posting id is the same notificationId that offsets the PendingIntent request
                // codes.
                nm.notify(message.notificationId, message.getNotification(applicationContext))

                // log event
                val articleId = message.articleId.toString()
                val articlePath = message.articleUrl.substringAfterLast('/')
                b_2.P(applicationContext, "mw_push_notification_display",
                    mapOf("id" to articleId, "url" to articlePath))

                Result.success()
            }
        }.getOrElse { e ->
            b_2.O(applicationContext, "caught_exception", PushException("push worker error", e))
            // Thrown errors, including an IllegalArgumentException for a missing required field,
            // ask for a retry; a null from let, meaning another channel, falls through to the
            // elvis and yields failure.
            Result.retry()
        } ?: Result.failure()
    }

    companion object {
        /**
         * Unique work with REPLACE cancels any pending or running job of the same name before
         * starting this one; EXPONENTIAL backoff from 5 minutes spaces retries about 5, 10, 20
         * minutes and so on.
         */
        fun enqueue(context: Context, workName: String, message: RemoteMessage) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<MobileWebPushWorker>()
                    .setInputData(
                        Data.Builder()
                            .putAll(message.data as Map<String, Any>)
                            .build()
                    ).setConstraints(Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresCharging(false)
                        .setRequiresBatteryNotLow(false)
                        .setRequiresStorageNotLow(false)
                        .apply {
                            // setRequiresDeviceIdle exists only from API 23.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setRequiresDeviceIdle(false)
                        }.build()
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                    .build()
            )
        }
    }
}
