/*
 * Builds and posts an evening notification about tomorrow's weather from a background worker.
 * doWork gets the last known location, reads the units preference, and fetches current weather and
 * the daily forecast. Only when both response bodies are present does it build and post a
 * notification. createNotificationContent finds tomorrow's forecast entry and turns its
 * temperatures and condition into a title and text, or into a generic message when any temperature
 * is missing. buildNotification wraps that spec with a click intent to EnticementClickHandler and
 * a delete intent to EnticementDismissReceiver.
 */
package com.belmerix.weather.lib.worker

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.Time
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.facebook.internal.e_2
import com.belmerix.launcher3.location.AppLocationManager
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.api.core.Units
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DailyWeatherForecast
import com.belmerix.weather.api.model.param.WeatherCondition
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import com.belmerix.weather.lib.receivers.EnticementDismissReceiver
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

@HiltWorker
class EnticementEveningWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val locationManager: AppLocationManager,
    private val weatherApis: WeatherApi
) : EnticementWorker(appContext, workerParams) {

    /**
     * Full weekday name in the device locale, so in English a Thursday run gives "Friday" for
     * tomorrow.
     */
    private val dayFormat = SimpleDateFormat("EEEE", Locale.getDefault())

    /**
     * Calendar.add rolls over month and year ends, so the last day of a month still yields the
     * next month's first weekday.
     */
    private fun tomorrowDayName(): String {
        val cal = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }
        return dayFormat.format(cal.time)
    }

    /**
     * No location returns retry. A missing response body returns failure. Any throwable, network
     * errors included, also returns failure, so those cases are not retried.
     */
    override suspend fun doWork(): Result {
        return try {
            val currentLocation = locationManager.getLastKnownLocation() ?: return Result.retry()

            // Only the exact stored value "us" selects imperial units, and "us" is also the
            // default. Any other stored value gives metric.
            val unitsPref = com.facebook.appevents.internal.e_2.d0(applicationContext)
                .getString("pref_weatherUnits", "us")
            val units = if ("us" == unitsPref) Units.IMPERIAL else Units.METRIC

            // Fetch latest current weather
            val currentCall = weatherApis.fetchCurrentWeather(
                currentLocation.latitude, currentLocation.longitude,
                units
            )
            val currentWeather = currentCall.body()

            // Fetch latest daily forecast
            val dailyCall = WeatherApi.ApiClientFactory
                .createService(weatherApis.baseUrl, weatherApis.okHttpClient)
                .daily(
                    currentLocation.latitude,
                    currentLocation.longitude,
                    units.queryValue,
                    Locale.getDefault().language
                )
            val dailyForecast = dailyCall.body()

            if (currentWeather == null || dailyForecast == null) return Result.failure()

            val notifManager = NotificationManagerCompat.from(applicationContext)
            createChannel(notifManager)

            val notification = buildNotification(createNotificationContent(currentWeather, dailyForecast))
            // Posting under the fixed id 102 replaces an earlier notification with that id instead
            // of adding another. Any notification with id 101 is then removed.
            notifManager.notify(102, notification)
            notifManager.cancel(101)
            b_2.P(applicationContext, "enticement_posted",
                mapOf(Pair("key", "evening")))
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }

    /**
     * Both PendingIntents use FLAG_CANCEL_CURRENT, so a pending intent with the same request code
     * is replaced. FLAG_IMMUTABLE is added only on API 23 and later.
     */
    fun buildNotification(spec: NotificationSpec): Notification {
        val ctx = this.applicationContext
        val notificationBuilder = NotificationCompat.Builder(ctx, "Weather reminders")
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setShowWhen(false)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setColorized(true)
            .setColor(b_2.x(ContextThemeWrapper(ctx, R.style.Theme_Weather)))
            .setSmallIcon(R.drawable.ic_stat_cloud)
            .setLargeIcon(spec.icon)
            .setContentTitle(spec.title)
            .setContentText(spec.text)
            .setContentIntent(
                PendingIntent.getActivity(
                    ctx,
                    101,
                    Intent(ctx, EnticementClickHandler::class.java)
                        .setAction(ctx.packageName + ".action.EVENING_NOTIF_CLICKED"),
                    Build.VERSION.SDK_INT.let { if (it >= 23) PendingIntent.FLAG_IMMUTABLE else 0 } or PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
            .setDeleteIntent(
                PendingIntent.getBroadcast(
                    ctx,
                    102,
                    EnticementDismissReceiver.factory.createDismissIntent(ctx, "evening"),
                    Build.VERSION.SDK_INT.let { if (it >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0 } or PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
            .setStyle(NotificationCompat.BigTextStyle().bigText(spec.text))

        return notificationBuilder.build()
    }

    private fun createNotificationContent(
        currentWeather: CurrentWeather,
        dailyForecast: DailyWeatherForecast
    ): NotificationSpec {
        var title: String
        var text: String

        var cityName: String? = null
        // The highs start at Int.MAX_VALUE and the lows at Int.MIN_VALUE to mark "not found". The
        // check before the title is chosen tests for these values.
        var tomorrowHi = Int.MAX_VALUE
        var tomorrowLo = Int.MIN_VALUE
        var tomorrowCondition: WeatherCondition? = null

        var currentHi = Int.MAX_VALUE
        var currentLo = Int.MIN_VALUE

        // An exception here stops the parse. Values already set are kept, and any still at their
        // starting value send the content to the generic fallback.
        try {
            cityName = currentWeather.cityName
            currentHi = currentWeather.mainData?.tempMax?.let { e_2.s(it) } ?: Int.MAX_VALUE
            currentLo = currentWeather.mainData?.tempMin?.let { e_2.s(it) } ?: Int.MIN_VALUE

            // Look for tomorrow's date in list
            val days = dailyForecast.list
            if (days != null) {
                // The loop never breaks, so if several entries match tomorrow, the last one sets
                // the values.
                for (day in days) {
                    if (day?.date != null) {
                        val date = day.date!!
                        // The entry is tomorrow's when its date minus one day is today
                        val time = Time()
                        // An entry is tomorrow's when its timestamp minus 24 hours falls on
                        // today's local calendar day. For example, an entry at noon on day D+1
                        // shifts to noon on day D, which matches when the current time is on day
                        // D.
                        time.set(date.time - TimeUnit.DAYS.toMillis(1))
                        val year = time.year
                        val month = time.month
                        val monthDay = time.monthDay
                        time.set(System.currentTimeMillis())
                        if (year == time.year && month == time.month && monthDay == time.monthDay) {
                            val temp = day.temp
                            tomorrowHi = temp?.tempMax?.let { e_2.s(it) } ?: Int.MAX_VALUE
                            tomorrowLo = temp?.tempMin?.let { e_2.s(it) } ?: Int.MIN_VALUE
                            // Only the first condition of the day's weather list is used.
                            tomorrowCondition = day.weatherList?.get(0)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("createWork: error parsing forecast location, %s", e.message)
        }

        // This branch is taken if any of the four temperatures is still at its starting value.
        // Current highs and lows are never shown; they only decide between the two branches. A
        // condition whose mainInfo is "Rain" gives the title "Tomorrow's forecast: Rain".
        if (currentHi == Int.MAX_VALUE || tomorrowHi == Int.MAX_VALUE ||
            currentLo == Int.MIN_VALUE || tomorrowLo == Int.MIN_VALUE
        ) {
            // Fallback if the temperatures are missing
            title = "Tomorrow's forecast"
            title += if (tomorrowCondition != null) ": ${tomorrowCondition.mainInfo}" else ""
            text = "Be prepared, check the full forecast"
        } else {
            // For example, a Friday tomorrow with cityName "Oslo" gives "Friday's forecast •
            // Oslo". A null or empty city name drops the city part.
            title = if (cityName?.isNotEmpty() == true) {
                "%s's forecast • %s".format(tomorrowDayName(), cityName)
            } else {
                "%s's forecast".format(tomorrowDayName())
            }

            val conditionText = tomorrowCondition?.conditionDescription
            // Tomorrow's high 75, low 60 and the description "light rain" give "75° / 60° •", then
            // the description passed through TextFormatter.capitalize, then "• See the full
            // forecast".
            text = if (!conditionText.isNullOrEmpty()) {
                "%s°\u0020/\u0020%s°\u0020•\u0020%s\u0020•\u0020See the full forecast".format(
                    tomorrowHi, tomorrowLo,
                    TextFormatter.capitalize(conditionText)
                )
            } else {
                "%s°\u0020/\u0020%s°\u0020•\u0020See the full forecast".format(
                    tomorrowHi, tomorrowLo
                )
            }
        }

        // The spec carries no icon, so the notification gets null as its large icon.
        return NotificationSpec(title, text, null)
    }
}
