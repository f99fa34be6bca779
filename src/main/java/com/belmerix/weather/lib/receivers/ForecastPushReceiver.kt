/*
 * Shows a forecast screen at most once per calendar day, when its alarm broadcast arrives in the
 * morning hours isOptimalTimeFrame allows and the device is locked. onReceive first cancels the
 * alarm built by createPendingIntent. It then either starts ForecastPushActivity and stores the
 * time, or, if the device is unlocked, re-arms that alarm thirty minutes later.
 */
package com.belmerix.weather.lib.receivers

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import com.facebook.appevents.internal.e_2
import com.belmerix.weather.lib.activity.ForecastPushActivity
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ForecastPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Timber.d("onReceive: action = [$action]")

        if (action != null && action.endsWith(".action.FORECAST_PUSH")) {
            if (e_2.d0(context).getBoolean("forecast_push", true)) {
                // The stored time defaults to 0, which is never today, so the first broadcast goes
                // ahead.
                val hasShownForecastPushToday = DateUtils.isToday(
                    e_2.d0(context).getLong(
                        "last_forecast_push_millis",
                        0
                    )
                )
                Timber.d("hasShownForecastPushToday: $hasShownForecastPushToday")

                if (!hasShownForecastPushToday) {
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // Any alarm left from an earlier postponement is dropped first.
                    // createPendingIntent always uses request code 2002 and the same action, so it
                    // matches the one set below.
                    alarmManager.cancel(createPendingIntent(context))

                    if (isOptimalTimeFrame()) {
                        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        val isKeyguardLocked = keyguardManager.isKeyguardLocked
                        Timber.d("isKeyguardLocked: $isKeyguardLocked")

                        if (isKeyguardLocked) {
                            context.startActivity(
                                Intent(context, ForecastPushActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))

                            // Recording the time makes the isToday check above skip every later
                            // broadcast on the same calendar day.
                            val now = System.currentTimeMillis()
                            e_2.d0(context).putLong("last_forecast_push_millis", now)
                            Timber.d("onReceive: forecast push activity started")
                            return
                        }
                    }

                    // Reached when the screen is unlocked or the hour is outside the window. The
                    // hour is read again here. Outside the window nothing is re-armed, so no retry
                    // follows until another broadcast arrives.
                    if (isOptimalTimeFrame()) {
                        val now = System.currentTimeMillis()
                        alarmManager[AlarmManager.RTC_WAKEUP, now + TimeUnit.MINUTES.toMillis(30)] = createPendingIntent(context)
                        Timber.d("onReceive: successfully postponed forecast push")
                    }
                }
            }
        }
    }

    fun createPendingIntent(context: Context): PendingIntent {
        val requestCode = 2002
        val intent = Intent(context, ForecastPushReceiver::class.java)
            .setAction(context.packageName + ".action.FORECAST_PUSH")

        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and action.
        // FLAG_IMMUTABLE only exists from API 23, hence the version check.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flag)
    }

    fun isOptimalTimeFrame(): Boolean {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Local hours 4 through 10 count, so 10:59 is inside, while 11:00 and 3:59 are outside.
        val isOptimal = hour >= 4 && hour < 11
        Timber.d("isOptimalTimeFrame: $isOptimal")
        return isOptimal
    }
}
