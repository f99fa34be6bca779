/*
 * Posts a morning weather reminder from a background work request. doWork reads the last known
 * location and the stored unit preference, fetches an hourly forecast, and passes its entries to
 * chooseSpec. chooseSpec picks the first upcoming entry of today and hands its rain probability
 * and hour to createSpec. buildNotification turns the chosen spec into a notification on the
 * channel that createChannel sets up, which runs before notify.
 */
package com.belmerix.weather.lib.worker

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.text.format.DateUtils

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters

import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.belmerix.launcher3.location.AppLocationManager
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.api.core.Units
import com.belmerix.weather.api.model.param.WeatherData
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import com.belmerix.weather.lib.receivers.EnticementDismissReceiver

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@HiltWorker
class EnticementMorningWorker @AssistedInject constructor(
  @Assisted appContext: Context,
  @Assisted workerParams: WorkerParameters,
  val locationManager: AppLocationManager,
  val weatherApis: WeatherApi,
) : EnticementWorker(appContext, workerParams) {

  /**
   * Formats an hour as, for example, "7 AM" in the default locale, for the time passed to the rain
   * titles.
   */
  val timeFormat = SimpleDateFormat("h a", Locale.getDefault())

  override suspend fun doWork(): Result {
    return try {
      // With no known location, WorkManager retries the work later instead of failing it.
      val loc = locationManager.getLastKnownLocation() ?: return Result.retry()
      // Any stored value other than "us" selects metric. A missing preference defaults to "us" and
      // so to imperial.
      val units = if ("us" == com.facebook.appevents.internal.e_2.d0(applicationContext).getString("pref_weatherUnits", "us"))
        Units.IMPERIAL
      else
        Units.METRIC
      val response = weatherApis.fetchHourlyForecast(loc.latitude, loc.longitude, units)
      // A null body ends the work as failed without posting anything.
      val forecast = response.body() ?: return Result.failure()
      val manager = NotificationManagerCompat.from(applicationContext)
      createChannel(manager)
      // Posting again under id 101 replaces any earlier morning notification.
      manager.notify(101, buildNotification(chooseSpec(forecast.dataList)))
      // Cancels whatever notification is posted under id 102.
      manager.cancel(102)
      b_2.P(applicationContext, "enticement_posted", mapOf("key" to "morning"))
      Result.success()
    } catch (t: Throwable) {
      // any error ends the work as failed
      Result.failure()
    }
  }

  /**
   * A tap starts EnticementClickHandler with a morning-specific action, and a dismissal sends the
   * "morning" intent from EnticementDismissReceiver's factory. FLAG_CANCEL_CURRENT discards any
   * earlier pending intent with the same request code, and FLAG_IMMUTABLE is added only from SDK
   * M. The channel id must match the one used in createChannel.
   */
  @SuppressLint("LaunchActivityFromNotification")
  fun buildNotification(spec: NotificationSpec): Notification {
    return NotificationCompat.Builder(applicationContext, "Weather reminders")
        .setCategory(NotificationCompat.CATEGORY_REMINDER)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setShowWhen(false)
        .setAutoCancel(true)
        .setOnlyAlertOnce(true)
        .setColorized(true)
        .setColor(b_2.x(ContextThemeWrapper(applicationContext, R.style.Theme_Weather)))
        .setSmallIcon(R.drawable.ic_stat_cloud)
        .setLargeIcon(spec.icon)
        .setContentTitle(spec.title)
        .setContentText(spec.text)
        .setContentIntent(PendingIntent.getActivity(
            applicationContext,
            101,
            Intent(applicationContext, EnticementClickHandler::class.java)
                .setAction(applicationContext.packageName + ".action.MORNING_NOTIF_CLICKED"),
            if (SDK_INT >= M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT
        ))
        .setDeleteIntent(PendingIntent.getBroadcast(
            applicationContext,
            102,
            EnticementDismissReceiver.factory.createDismissIntent(applicationContext, "morning"),
            if (SDK_INT >= M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT
        ))
        .setStyle(NotificationCompat.BigTextStyle().bigText(spec.text))
        .build()
  }

  /**
   * A probability of 0.5 or more gives the rain expected text, anything above zero gives the rain
   * chance text, and zero or less gives the be prepared text, whose title ignores rainTime. For
   * example, 0.3 at "2 PM" yields the rain chance title with "2 PM" as its format argument.
   */
  fun createSpec(rainProbability: Double, rainTime: String): NotificationSpec {
    return if (rainProbability >= 0.5) {
      NotificationSpec(
          title = applicationContext.getString(R.string.notif_title_rain_expected, rainTime),
          text = applicationContext.getString(R.string.notif_text_rain_expected),
          icon = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.weatherly_cloud_big_rain)
      )
    } else if (rainProbability > 0) {
      NotificationSpec(
          title = applicationContext.getString(R.string.notif_title_rain_chance, rainTime),
          text = applicationContext.getString(R.string.notif_text_rain_chance),
          icon = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.weatherly_cloud_little_rain)
      )
    } else {
      NotificationSpec(
          title = applicationContext.getString(R.string.notif_title_be_prepared),
          text = applicationContext.getString(R.string.notif_text_be_prepared),
          icon = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.weatherly_sun)
      )
    }
  }

  /**
   * Entries are checked in list order, so the first qualifying entry wins even if a later one is
   * earlier in time. A null list, an empty list, or no qualifying entry falls back to probability
   * 0.0 at the current hour.
   */
  fun chooseSpec(list: List<WeatherData>?): NotificationSpec {
    if (list != null) {
      // first upcoming entry of today with a known precipitation probability
      for (item in list.filterNotNull()) {
        if (item.date?.after(Date()) == true) {
          // Entries dated after today, such as tomorrow morning, are passed over, and so is an
          // entry whose probability is missing or negative.
          if (DateUtils.isToday(item.date!!.time) && item.precipitationProbability != null &&
              item.precipitationProbability!! >= 0.0) {
            return createSpec(item.precipitationProbability!!, timeFormat.format(item.date!!))
          }
        }
      }
    }
    return createSpec(0.0, timeFormat.format(Date()))
  }
}
