/*
 * Gives enticement workers a shared setup for a quiet "Weather reminders" channel with no lights,
 * vibration, sound, badge or bubbles, which subclasses create before posting. NotificationSpec
 * carries the title, text and large icon that a subclass picks.
 */
package com.belmerix.weather.lib.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.Q

import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

abstract class EnticementWorker(
  appContext: Context,
  workParams: WorkerParameters
) : CoroutineWorker(appContext, workParams) {

  fun createChannel(manager: NotificationManagerCompat) {
    // Channels exist only from Android O, so on older versions nothing is done.
    if (SDK_INT >= O) {
      // an existing channel that still shows badges is deleted and created anew
      val existingChannel = manager.getNotificationChannel("Weather reminders")
      // Creating a channel under an existing id does not change settings such as the badge flag,
      // so a channel that still shows badges must be removed for setShowBadge(false) to take
      // effect.
      if (existingChannel?.canShowBadge() == true)
        manager.deleteNotificationChannel("Weather reminders")

      val channel = NotificationChannel(
          "Weather reminders", "Weather reminders",
          NotificationManager.IMPORTANCE_DEFAULT
      )
      channel.enableLights(false)
      channel.enableVibration(false)
      channel.setSound(null, null)
      channel.setShowBadge(false)
      // Bubble settings exist only from Android Q.
      if (SDK_INT >= Q)
        channel.setAllowBubbles(false)
      manager.createNotificationChannel(channel)
    }
  }

  data class NotificationSpec(
    val title: String,
    val text: String?,
    val icon: Bitmap?
  )
}
