/*
 * Posts or clears an ongoing current-conditions notification when the receiver gets its expected
 * broadcast action. onReceive checks the action, then on a background coroutine reads a toggle and
 * the stored location id, loads that location from ForecastLocationDao and hands it to
 * postCurrentConditionsNotification. When the toggle is off or no id is stored, it cancels the
 * notification instead. The posting method picks an icon from the first weather entry's condition
 * code, builds the title and body, registers a quiet channel on Android O and later, and posts
 * under id 7319, the same id the cancel calls use.
 */
package com.belmerix.weather.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.app.weather.radar.R
import com.belmerix.launcher3.util.BitmapUtils
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.data.ForecastLocationDao
import com.belmerix.weather.lib.model.ForecastLocation
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ToolbarBroadcastReceiver : BaseToolbarReceiver() {

    companion object {
        /**
         * Fallback when no location id is stored; since onReceive only loads ids above 0, this
         * value means "no location" and leads to cancelling the notification.
         */
        const val DEFAULT_ID = 0

        fun postCurrentConditionsNotification(receiver: ToolbarBroadcastReceiver,
                                              context: Context,
                                              forecastLocation: ForecastLocation) {

            // Null-safe chain: a location without a forecast or current data yields a null list,
            // and nothing is posted.
            val dataPoint = forecastLocation.forecast?.currentData
            val weather = dataPoint?.weatherList

            // An empty weather list also skips posting entirely, leaving any earlier notification
            // unchanged.
            weather?.takeIf { it.isNotEmpty() }?.let {

                val weatherInfo = it[0]
                // A missing entry or condition code becomes 0, which matches no range and falls to
                // the sun icon in the else branch.
                val weatherCode = weatherInfo?.conditionId ?: 0
                val weatherIcon = weatherInfo?.iconCode ?: ""

                // Fetch the weather icon
                val weatherIconId = when (weatherCode) {
                    in 200..299 -> R.drawable.ic_we_storm
                    in 300..399 -> R.drawable.ic_we_rainy
                    in 500..599 -> if ("13d" == weatherIcon) R.drawable.ic_we_rainy_1 else R.drawable.ic_we_rainy
                    in 600..699 -> if (weatherCode == 611) R.drawable.ic_we_snowy_1 else R.drawable.ic_we_snowy
                    in 700..799 -> if (weatherCode == 781) R.drawable.ic_we_tornado_1 else R.drawable.ic_we_foog
                    // Exact codes are checked after the ranges; since 800 to 804 lie outside every
                    // range above, they reach these cases. For example, 801 with icon "02d" gives
                    // ic_we_cloudy_3, and 801 with any other icon gives ic_we_cloud_1.
                    800 -> if ("01d" == weatherIcon) R.drawable.ic_we_sun else R.drawable.ic_we_night_3
                    801 -> if ("02d" == weatherIcon) R.drawable.ic_we_cloudy_3 else R.drawable.ic_we_cloud_1
                    802 -> R.drawable.ic_we_cloud
                    803, 804 -> R.drawable.ic_we_cloudy
                    else -> R.drawable.ic_we_sun
                }

                // Fetch the current temperature
                val temperature = com.facebook.appevents.internal.e_2.d0(context).preferencesInstance.getFloat(
                    "current_forecast_temperature", Float.MIN_VALUE)

                // Build the notification return intent
                val returnIntent = Intent(context, CustomContentActivity::class.java)

                // Build the notification text
                var notificationTitle = "${com.facebook.internal.e_2.t(temperature)}°" +
                        " in ${forecastLocation.name}"

                // Prefers the detailed text and falls back to the main text when the detailed text
                // is null.
                var notificationBody = weatherInfo?.moreInfo ?: weatherInfo?.mainInfo
                notificationBody = TextFormatter.capitalizeWords(notificationBody)

                // Post the notification
                NotificationManagerCompat.from(context).let {

                    // Create a notification channel
                    val channelId = "current_conditions"

                    // Create our notification channel
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Low importance, with vibration, sound and badge turned off below, keeps
                        // the notification silent.
                        val channel = NotificationChannel(
                            channelId, context.getString(R.string.current_conditions),
                            NotificationManager.IMPORTANCE_LOW)

                        channel.enableVibration(false)
                        channel.setSound(null, null)
                        channel.setShowBadge(false)

                        // setAllowBubbles only exists from API 29, hence the second version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            channel.setAllowBubbles(false)
                        }

                        // Register our channel
                        it.createNotificationChannel(channel)
                    }

                    // Ongoing and not auto-cancelled, so it stays until one of the cancel calls in
                    // onReceive removes it by this id. The small icon is looked up by name: a
                    // temperature of -3.0 looks up "ic_stat_temp_n" followed by the text from
                    // formatting 3.0. An unset temperature defaults to Float.MIN_VALUE, which is
                    // positive, so it takes the non-negative name. FLAG_IMMUTABLE is only added
                    // from API 23, the level where it exists.
                    it.notify(7319,
                        NotificationCompat.Builder(context, channelId)
                            .setOngoing(true)
                            .setShowWhen(false)
                            .setAutoCancel(false)
                            .setColorized(true)
                            .setColor(com.facebook.appevents.aam.b_2.x(ContextThemeWrapper(context, R.style.Theme_Weather)))
                            .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                            .setLargeIcon(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(context, weatherIconId)))
                            .setSmallIcon(context.resources.getIdentifier(
                                if (temperature >= 0.0f)
                                    "ic_stat_temp_${com.facebook.internal.e_2.t(abs(temperature))}"
                                else
                                    "ic_stat_temp_n${com.facebook.internal.e_2.t(abs(temperature))}",
                                "drawable", context.packageName))
                            .setContentTitle(notificationTitle)
                            .setContentText(notificationBody)
                            .setContentIntent(
                                PendingIntent.getActivity(
                                    context, 100,
                                    returnIntent,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                    else
                                        PendingIntent.FLAG_UPDATE_CURRENT))
                            .build())
                }
            }
        }
    }

    /**
     * Must be injected before onReceive reaches the lookup; otherwise reading it throws
     * UninitializedPropertyAccessException, which the catch block there logs.
     */
    @Inject
    lateinit var forecastLocationDao: ForecastLocationDao

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Any other action is only logged, with no change to the notification.
        if (com.facebook.appevents.ml.e_2.u(context) == intent.action) {
            // The DAO lookup runs on the Default dispatcher, off the main thread, so onReceive
            // returns before the work finishes.
            CoroutineScope(Dispatchers.Default).launch {
                // Any exception in the lookup or posting is logged and not rethrown.
                try {
                    // Check whether we should display the notification
                    if (com.facebook.appevents.internal.e_2.d0(context)
                            .getBoolean("pref_toolbar_notification", true)) {

                        // Fetch the current location
                        val locationId = com.facebook.appevents.internal.e_2.d0(context).getLong(
                            "current_forecast_location", DEFAULT_ID.toLong())

                        // If we have a valid location ID. get the location
                        if (locationId > 0L) {
                            // If no location matches the id, nothing is posted or cancelled.
                            val location = forecastLocationDao.getLocationNow(locationId)

                            // If our location is valid, post the notification
                            location?.let { postCurrentConditionsNotification(this@ToolbarBroadcastReceiver, context, it) }
                        } else {
                            // No stored location, so any notification left from earlier is
                            // removed.
                            NotificationManagerCompat.from(context).cancel(7319)
                        }
                    } else {
                        // The toggle defaults to true, so this cancel only runs once it has been
                        // stored as false.
                        NotificationManagerCompat.from(context).cancel(7319)
                    }
                } catch (caught: Exception) {
                    Timber.e("onReceive: error posting notification, ${caught.message}")
                }
            }
        } else {
            Timber.d("onReceive: unrecognized action = [${intent.action}]")
        }
    }
}
