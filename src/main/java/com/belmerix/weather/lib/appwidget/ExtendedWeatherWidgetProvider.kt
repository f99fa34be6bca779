/*
 * Drives a home-screen weather widget. The system's update, enable, time-change and unlock
 * broadcasts lead either to onUpdate, which rebuilds the RemoteViews of every placed instance, or
 * to ForecastSyncWorker.syncForecast, which refreshes one stored forecast location. For each
 * widget id, onUpdate reads the forecast location id saved under that widget id and loads the
 * location from the ForecastLocationDao exposed by the WeatherRepositoryProvider entry point. It
 * then fills in temperature, icon, daily high and low, wind, humidity, pressure, a UV band and a
 * conditions line. Each tappable area gets its own PendingIntent, and the rebuild runs on
 * Dispatchers.IO after goAsync, so the broadcast stays alive past onUpdate's return.
 */
package com.belmerix.weather.lib.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import com.app.weather.radar.R
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.lib.data.ForecastLocationDao
import com.belmerix.weather.lib.ext.InchValue
import com.belmerix.weather.lib.util.WeatherMappings
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One provider serves every placed instance; per-instance state lives only in the stored key
 * "appwidget_extended_weather_<widgetId>", which maps a widget id to a forecast location id.
 */
class ExtendedWeatherWidgetProvider : AppWidgetProvider() {

    companion object {
        /**
         * Used as the request code of the settings PendingIntent, so all instances share one
         * settings PendingIntent.
         */
        const val DEFAULT_ID = 0
    }

    /**
     * Gives this receiver, which is created by the system rather than by injection, access to the
     * DAO. Callers cast the object returned for WeatherRepositoryProvider::class.java to this
     * interface and read repository.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WeatherRepositoryProvider {
        val repository: ForecastLocationDao
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        Timber.d("onReceive: action = [$action]")
        // This action is the broadcast attached to the conditions icon in onUpdate. Its extra
        // holds a forecast location id, not a widget id, and a missing extra reads as 0, so
        // nothing is synced or shown.
        if ("com.belmerix.launcher3.action.REFRESH_EXTENDED_WEATHER" == action) {
            val appWidgetId = intent.getLongExtra("forecast_location_id", 0)
            if (appWidgetId != 0L) {
                ForecastSyncWorker.syncForecast(context, appWidgetId)
                Toast.makeText(context, "Refreshing", Toast.LENGTH_SHORT).show()
            }
        } else if ("android.intent.action.TIME_SET" == action || "android.intent.action.TIMEZONE_CHANGED" == action) {
            // Both DateUtils.isToday and the short time format used for the rain and snow text
            // depend on the clock and time zone, so every instance is rebuilt when either changes.
            val thisAppWidget = ComponentName(context, ExtendedWeatherWidgetProvider::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)
            onUpdate(context, appWidgetManager, appWidgetIds)
        } else if ("android.intent.action.USER_PRESENT" == action) {
            // Re-sync forecasts that are at least an hour old once the user unlocks the device
            CoroutineScope(Dispatchers.IO).launch {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        ExtendedWeatherWidgetProvider::class.java
                    )
                )
                // Unlike onUpdate, this loop has no fallback key: a widget with no stored location
                // id of its own is skipped.
                for (appWidgetId in appWidgetIds) {
                    val forecastLocationId =
                        com.facebook.appevents.internal.e_2.d0(context)
                            .getLong("appwidget_extended_weather_$appWidgetId", 0L)
                    if (forecastLocationId != 0L) {
                        val repository = (com.facebook.appevents.ml.e_2.s(
                            context.applicationContext,
                            WeatherRepositoryProvider::class.java
                        ) as WeatherRepositoryProvider).repository

                        val location = repository.getLocation(forecastLocationId)
                        if (location != null) {
                            // Staleness is measured against updatedAt in epoch millis. For
                            // example, a location updated 90 minutes ago is resynced, because 90 ≥
                            // 60; one updated 30 minutes ago is left alone.
                            if (System.currentTimeMillis() - location.updatedAt >= TimeUnit.HOURS.toMillis(
                                    1
                                )
                            ) {
                                ForecastSyncWorker.syncForecast(
                                    context.applicationContext,
                                    forecastLocationId
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // All other actions, including the standard widget update, enable and disable
            // broadcasts, go to AppWidgetProvider, which dispatches them to onUpdate, onEnabled
            // and onDisabled.
            super.onReceive(context, intent)
        }
    }

    /**
     * Runs when the first instance of this widget is placed. It renders every existing id at once
     * instead of waiting for the next scheduled update.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Timber.d("onEnabled: ")
        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (appWidgetManager != null) {
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    ExtendedWeatherWidgetProvider::class.java
                )
            )
            onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Timber.d("onDisabled: ")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Timber.d("onUpdate: ")
        // The DAO lookups and view building for all ids run inside this launched coroutine; the
        // broadcast stays pending until it ends.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {


            for (appWidgetId in appWidgetIds) {
                // The widget's own key is read first. If it is absent, the value stored under
                // "current_forecast_location" is used, and if that is absent too the result is 0.
                val forecastLocationId =
                    com.facebook.appevents.internal.e_2.d0(context).getLong("appwidget_extended_weather_$appWidgetId",
                        com.facebook.appevents.internal.e_2.d0(context).getLong(
                            "current_forecast_location", 0L)
                    )

                // An id of 0 means there is no location to show, so this widget keeps whatever
                // views it had and is not updated.
                if (forecastLocationId == 0L) {
                    continue
                }
                val weatherConditions =
                    (com.facebook.appevents.ml.e_2.s(
                        context.applicationContext,
                        WeatherRepositoryProvider::class.java
                    ) as WeatherRepositoryProvider).repository

                val location = weatherConditions.getLocation(forecastLocationId)
                // A stored id whose location the DAO no longer returns is also skipped without
                // touching the widget.
                if (location == null) {
                    continue
                }
                Timber.d("accept: forecast location = [" + location.name + "]")
                val forecast = location.forecast
                // Both forecast and currentData may be null; every field read from them below
                // falls back to "-" or a default icon.
                val currentData = forecast?.currentData

                val rv: RemoteViews

                rv = RemoteViews(context.packageName, R.layout.appwidget_extended_weather)

                // The tap-to-refresh broadcast is attached only when D(context) is true. Otherwise
                // the icon gets no click handler from this code.
                if (com.facebook.appevents.internal.e_2.D(context)) {
                    val appIntent = Intent(
                        context,
                        ExtendedWeatherWidgetProvider::class.java
                    )
                        .setAction("com.belmerix.launcher3.action.REFRESH_EXTENDED_WEATHER")
                        .putExtra("forecast_location_id", forecastLocationId)
                    // getBroadcast and getActivity PendingIntents are matched separately, so this
                    // broadcast can share request code appWidgetId with the content activity
                    // intent below.
                    rv.setOnClickPendingIntent(
                        R.id.currently_conditions_icon,
                        PendingIntent.getBroadcast(
                            context, appWidgetId, appIntent,
                            if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                }

                // Opens the app's content for this forecast location. NEW_TASK is required to
                // start an activity from a non-activity context, and CLEAR_TASK replaces any
                // existing task.
                val currentlyItem: Intent = AppWidgetClickHandler.createCustomContentIntent(
                    context,
                    this@ExtendedWeatherWidgetProvider,
                    forecastLocationId
                )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                // The request code is the widget id, so each instance keeps its own PendingIntent.
                // FLAG_UPDATE_CURRENT rewrites the extras of an existing match, and
                // FLAG_IMMUTABLE, available from API 23, is added where supported.
                var pendingIntent = PendingIntent.getActivity(
                    context, appWidgetId, currentlyItem,
                    if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The same activity PendingIntent is attached to the current, metadata and
                // conditions areas, so a tap on any of them opens the same screen.
                rv.setOnClickPendingIntent(R.id.currently_layout, pendingIntent)

                // The metadata row is only shown on screens of 360 dpi and above
                val densityDpi = context.resources.displayMetrics.densityDpi
                // For example, a 420 dpi screen shows the metadata row and a 320 dpi screen hides
                // it with GONE, so it also takes no space.
                rv.setViewVisibility(
                    R.id.metadata_layout,
                    if (densityDpi >= 360)
                        View.VISIBLE
                    else
                        View.GONE
                )
                rv.setOnClickPendingIntent(R.id.metadata_layout, pendingIntent)

                rv.setOnClickPendingIntent(R.id.conditions_layout, pendingIntent)

                // Carries the widget id and a "reconfigure" flag, so the config activity edits
                // this instance rather than a new one. The intent is then wrapped by
                // createReconfigureIntent.
                val reconfigure = Intent(context, ExtendedWeatherConfigActivity::class.java)
                    .putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        appWidgetId
                    )
                    .putExtra("reconfigure", true)
                val reconfigureIntent =
                    AppWidgetClickHandler.createReconfigureIntent(
                        context,
                        this@ExtendedWeatherWidgetProvider,
                        reconfigure
                    )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // The offsets +1, +2 and +3 give the reconfigure, clock and calendar
                // PendingIntents request codes distinct from the content one. For widget 5 these
                // are 6, 7 and 8, against 5.
                rv.setOnClickPendingIntent(
                    R.id.location_layout,
                    PendingIntent.getActivity(
                        context,
                        appWidgetId + 1,
                        reconfigureIntent,
                        if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )

                // The action is built from the package name, and setPackage limits resolution to
                // this app.
                val settingsIntentPendingIntent = PendingIntent.getActivity(
                    context, DEFAULT_ID, Intent(
                        context.packageName + ".intent.action.START_SETTINGS"
                    )
                        .setPackage(
                            context.packageName
                        )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
                rv.setOnClickPendingIntent(R.id.extended_weather_widget_iv_settings, settingsIntentPendingIntent)

                // Clock and calendar taps both go to AppWidgetClickHandler and are told apart only
                // by action. The provider's simple name is passed so the handler knows which
                // widget sent them.
                pendingIntent = PendingIntent.getActivity(
                    context, appWidgetId + 2,
                    Intent(context, AppWidgetClickHandler::class.java)
                        .setAction(context.packageName + ".action.LAUNCH_CLOCK")
                        .putExtra("appWidgetProvider", ExtendedWeatherWidgetProvider::class.java.simpleName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
                rv.setOnClickPendingIntent(R.id.currently_time, pendingIntent)
                rv.setOnClickPendingIntent(R.id.currently_time_am_pm, pendingIntent)

                pendingIntent = PendingIntent.getActivity(
                    context, appWidgetId + 3,
                    Intent(context, AppWidgetClickHandler::class.java)
                        .setAction(context.packageName + ".action.LAUNCH_CALENDAR")
                        .putExtra(
                            "appWidgetProvider",
                            ExtendedWeatherWidgetProvider::class.java.simpleName
                        )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
                rv.setOnClickPendingIntent(R.id.currently_date, pendingIntent)

                rv.setTextViewText(R.id.currently_city, location.name)

                // A missing temperature shows "-" and not a number.
                val temperature = currentData?.temperature?.let { com.facebook.internal.e_2.s(it) }?.toString() ?: "-"
                rv.setTextViewText(R.id.currently_temperature, temperature)

                val weatherData = currentData?.weatherList?.firstOrNull()

                val weatherId = weatherData?.conditionId
                val weatherIcon = weatherData?.iconCode
                // Both the condition id and the icon code are needed to pick a drawable; if either
                // is missing, the sun icon is shown.
                if (weatherId != null && weatherIcon != null) {
                    rv.setImageViewResource(R.id.currently_icon, WeatherMappings.iconForCondition(weatherId, weatherIcon))
                } else {
                    rv.setImageViewResource(R.id.currently_icon, R.drawable.weatherly_sun)
                }

                val dailyForecast = forecast?.dailyList?.firstOrNull()
                val high = dailyForecast?.tempData?.tempMax
                val low = dailyForecast?.tempData?.tempMin

                // Values come from the first daily entry only. With a high but no low, the text
                // reads "H: <high>° L: -°".
                rv.setTextViewText(
                    R.id.currently_temperature_high_low,
                    "H: ${high?.let { com.facebook.internal.e_2.s(it) } ?: "-"}° L: ${low?.let { com.facebook.internal.e_2.s(it) } ?: "-"}°"
                )

                val windSpeed = currentData?.windSpeed
                rv.setTextViewText(R.id.currently_wind_speed, (windSpeed?.let { com.facebook.internal.e_2.s(it) }?.toString() ?: "-") + " mph")

                val humidity = currentData?.humidity
                rv.setTextViewText(R.id.currently_humidity, "${humidity?.let { com.facebook.internal.e_2.s(it) } ?: "-"}%")

                val pressure = currentData?.pressure
                rv.setTextViewText(R.id.currently_pressure, "${pressure?.let { com.facebook.internal.e_2.s(it) } ?: "-"} mb")

                // A missing UV value becomes 0.0 and shows "-". For example, 7.2 falls through the
                // ≥11 and ≥8 checks and matches ≥6, giving the high label.
                val uvIndex = currentData?.uvi ?: 0.0
                val uvIndexText: String = when {
                    uvIndex >= 11 -> context.getString(com.app.weather.radar.R.string.uv_index_extreme)
                    uvIndex >= 8 -> context.getString(com.app.weather.radar.R.string.uv_index_very_high)
                    uvIndex >= 6 -> context.getString(com.app.weather.radar.R.string.uv_index_high)
                    uvIndex >= 3 -> context.getString(com.app.weather.radar.R.string.uv_index_moderate)
                    uvIndex >= 1 -> context.getString(com.app.weather.radar.R.string.uv_index_low)
                    else -> "-"
                }
                rv.setTextViewText(R.id.uv_index_text, uvIndexText)

                val weatherAlert = forecast?.alertsList?.firstOrNull()

                // An active alert takes precedence: the first alert's event name replaces the
                // whole conditions line, and the rain and snow scan is skipped.
                if (weatherAlert != null) {
                    rv.setTextViewText(R.id.currently_conditions, weatherAlert.event)
                } else {
                    // Picks the first hourly entry that has rain data, is dated today and lies
                    // after the current time, and pairs its date with its one-hour volume. With no
                    // such entry, both values are null.
                    val (firstRainTime, firstRainAmount) = forecast?.hourlyList
                        ?.firstOrNull { it != null && it.hasRainData() && it.date?.let { date -> DateUtils.isToday(date.time) } == true && Date().before(it.date) }
                        ?.let { hourly -> hourly.date?.let { date -> Pair(date, hourly.rainData!!.precipVol1h) } }
                        ?: Pair(null, null)

                    val (firstSnowTime, firstSnowAmount) = forecast?.hourlyList
                        ?.firstOrNull { it != null && it.hasSnowData() && it.date?.let { date -> DateUtils.isToday(date.time) } == true && Date().before(it.date) }
                        ?.let { hourly -> hourly.date?.let { date -> Pair(date, hourly.snowData!!.snowVol1h) } }
                        ?: Pair(null, null)

                    // An empty string rather than null, because the rain and snow format strings
                    // below need a value even when the description is missing.
                    val conditions = weatherData?.moreInfo.orEmpty()

                    // Rain is checked before snow, and plain text is used otherwise. For example,
                    // an upcoming rain volume of 0.3 is under 0.5, so the snow case is tried next.
                    val weatherConditions = when {
                        firstRainTime != null && (firstRainAmount ?: 0.0) >= 0.5 -> {
                            context.getString(
                                R.string.appwidget_conditions_format,
                                TextFormatter.capitalizeWords(conditions),
                                when {
                                    // The rain word is chosen by comparing the volume with the
                                    // metric equivalents of 0.25 inch and 0.125 inch; anything
                                    // below the smaller one reads as showers.
                                    firstRainAmount!! >= InchValue(0.25f, 0).toMetric().toFloat() -> context.getString(R.string.rain_heavy)
                                    firstRainAmount >= InchValue(0.125f, 0).toMetric().toFloat() -> context.getString(R.string.rain_rain)
                                    else -> context.getString(R.string.rain_showers)
                                }, DateFormat.getTimeInstance(DateFormat.SHORT).format(firstRainTime)
                            )
                        }
                        // Snow needs at least 1 in the hourly volume to be mentioned. Its wording
                        // bands are the metric equivalents of 1 inch and 0.5 inch.
                        firstSnowTime != null && (firstSnowAmount ?: 0.0) >= 1 -> {
                            context.getString(
                                R.string.appwidget_conditions_format, TextFormatter.capitalizeWords(conditions),
                                when {
                                    firstSnowAmount!! >= InchValue(1.0f, 0).toMetric().toFloat() -> context.getString(R.string.snow_heavy)
                                    firstSnowAmount >= InchValue(0.5f, 0).toMetric().toFloat() -> context.getString(R.string.snow_snow)
                                    else -> context.getString(R.string.snow_flurries)
                                }, DateFormat.getTimeInstance(DateFormat.SHORT).format(firstSnowTime)
                            )
                        }
                        else -> {
                            // Null when there is no description, which the setter below shows as
                            // "-".
                            weatherData?.moreInfo?.let { TextFormatter.capitalizeWords(it) }
                        }
                    }

                    rv.setTextViewText(
                        R.id.currently_conditions,
                        weatherConditions ?: "-"
                    )
                }

                // Each instance is pushed as soon as its views are built, so a later id that is
                // skipped does not affect ids already updated.
                appWidgetManager.updateAppWidget(appWidgetId, rv)
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }
}
