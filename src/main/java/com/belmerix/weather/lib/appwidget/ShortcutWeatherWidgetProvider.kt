/*
 * Draws a home-screen widget that shows the current weather icon for one saved forecast location,
 * and turns refresh broadcasts into a forecast sync. For each widget ID, onUpdate picks a location
 * ID from a per-widget preference key, or from a shared current-location key if that is missing.
 * It then loads the location from the repository and pushes a RemoteViews whose icon has a drop
 * shadow and whose tap opens a content intent. Drawing runs in a coroutine under goAsync, so the
 * broadcast is finished only after the coroutine ends. onEnabled registers this provider as a
 * change listener on d0(context), and onDisabled undoes that registration.
 */
package com.belmerix.weather.lib.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.app.weather.radar.R
import com.belmerix.launcher3.util.BitmapUtils
import com.belmerix.weather.lib.data.ForecastLocationDao
import com.belmerix.weather.lib.util.WeatherMappings
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ShortcutWeatherWidgetProvider : AppWidgetProvider(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Widget size from the latest options bundle. Zero means unknown, and onUpdate then copies the
     * provider's minWidth and minHeight in its place.
     */
    private var maxWidth = 0
    private var maxHeight = 0

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        // Redraws only the widget whose options changed, not every instance of this provider.
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Timber.d("onDisabled: ")

        try {
            // Undoes the registration made in onEnabled. Any exception is caught and ignored, so
            // the callback still returns normally.
            com.facebook.appevents.internal.e_2.d0(context).unregisterListener(this)
        } catch (e: Exception) {
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Timber.d("onEnabled: ")
        try {
            com.facebook.appevents.internal.e_2.d0(context).registerListener(this)
        } catch (e: Exception) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive: action = [" + intent.action + "]")
        // A refresh broadcast carries the location in forecast_location_id. A missing extra reads
        // as 0, so nothing is synced. Every other action goes to the platform handler, which
        // dispatches onUpdate and the other callbacks.
        if (ACTION_REFRESH == intent.action) {
            val forecastLocationId = intent.getLongExtra("forecast_location_id", 0)
            if (forecastLocationId > 0) {
                Toast.makeText(context, "Refreshing", Toast.LENGTH_SHORT).show()
                ForecastSyncWorker.syncForecast(context, forecastLocationId)
            }
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Timber.d("onSharedPreferenceChanged: key = [$key]")
        // This only logs. For the key appwidget_shortcut_weather_42, the 27-character prefix is
        // stripped and 42 is parsed as the widget ID. A non-numeric suffix throws, and the
        // exception is ignored.
        if (key != null && key.startsWith(SHORTCUT_WEATHER_PREFIX)) {
            try {
                val appWidgetId = key.substring(SHORTCUT_WEATHER_PREFIX.length).toInt()
                Timber.d(
                    "onSharedPreferenceChanged: app widget id = [" + appWidgetId +
                            "], forecast location id = [" + sharedPreferences.getLong(key, 0) + "]"
                )
            } catch (e: Exception) {
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Timber.i("onUpdate: ")

        // onUpdate returns before any views are pushed. Drawing happens on a background
        // dispatcher, and the broadcast stays pending until it ends.
        val pendingResult = goAsync()
        // The completion handler calls finish whether the block ends normally or throws, for
        // example on a failed cast, so the broadcast is always released.
        CoroutineScope(Dispatchers.Default).launch {

            appWidgetIds.forEach { appWidgetId ->

                if (maxWidth == 0 || maxHeight == 0) {
                    // If the info is null, as for a widget ID that is no longer bound, both sizes
                    // stay at zero.
                    appWidgetManager.getAppWidgetInfo(appWidgetId)?.apply {
                        maxWidth = minWidth
                        maxHeight = minHeight
                    }
                }

                // The per-widget key wins. If it is absent, current_forecast_location is used
                // instead, and a 0 from both leaves the widget untouched.
                val forecastLocationId = com.facebook.appevents.internal.e_2.d0(context).getLong(
                    "$SHORTCUT_WEATHER_PREFIX$appWidgetId",
                    com.facebook.appevents.internal.e_2.d0(context).getLong("current_forecast_location", 0L)
                )

                if (forecastLocationId != 0L) {
                    val appContext = context.applicationContext
                    // The returned object is cast to WeatherRepositoryProvider. If it is anything
                    // else, the cast throws inside the coroutine and every remaining widget ID is
                    // skipped.
                    val repository = (com.facebook.appevents.ml.e_2.s(
                        appContext,
                        WeatherRepositoryProvider::class.java
                    ) as WeatherRepositoryProvider).getRepository()
                    // If getLocation returns null, that widget gets no update in this pass.
                    repository.getLocation(forecastLocationId)?.let { forecastLocation ->
                        Timber.d("accept: forecast location = [" + forecastLocation.name + "]")

                        // A null at any step leaves weather null, so the icon is chosen from
                        // condition 0 and a null icon code.
                        val weather = forecastLocation.forecast?.currentData?.weatherList?.firstOrNull()

                        val views = RemoteViews(context.packageName, R.layout.appwidget_shortcut)
                        val clickIntent = AppWidgetClickHandler.createCustomContentIntent(
                            context,
                            this@ShortcutWeatherWidgetProvider,
                            forecastLocationId
                        )
                            .addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                        // Using appWidgetId as the request code keeps one PendingIntent per
                        // widget. That way FLAG_UPDATE_CURRENT for one widget does not overwrite
                        // another widget's location extra.
                        views.setOnClickPendingIntent(
                            R.id.currently_layout,
                            PendingIntent.getActivity(
                                context,
                                appWidgetId,
                                clickIntent,
                                if (Build.VERSION.SDK_INT >= 23) {
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                } else
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )


                        val iconRes = WeatherMappings.iconForCondition(
                            weather?.conditionId ?: 0,
                            weather?.iconCode
                        )
                        // If the drawable or its bitmap conversion is null, the plain resource
                        // icon is set, with no shadow.
                        ContextCompat.getDrawable(context, iconRes)?.let { drawable ->
                            BitmapUtils.toBitmap(drawable)?.let { bitmap ->
                                val width = bitmap.width
                                val height = bitmap.height
                                val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                    // The filter multiplies each pixel's RGB by shadeColor and
                                    // adds nothing. This darkens the copy while leaving the icon's
                                    // alpha as it is.
                                    colorFilter = LightingColorFilter(shadeColor, 0)
                                }
                                // The canvas is the same size as the source, so the shadow's last
                                // row and column, shifted one pixel past the edge, are clipped.
                                val colorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                // Tinted copy offset by one pixel acts as a drop shadow under the icon
                                with(Canvas(colorBitmap)) {
                                    // The shadow is drawn first so that the unfiltered icon at 0,0
                                    // is painted over it.
                                    drawBitmap(bitmap, 1f, 1f, colorPaint)
                                    drawBitmap(bitmap, 0f, 0f, null)
                                }
                                views.setImageViewBitmap(R.id.currently_icon, colorBitmap)
                            } ?: views.setImageViewResource(R.id.currently_icon, iconRes)
                        } ?: views.setImageViewResource(R.id.currently_icon, iconRes)
                        appWidgetManager.updateAppWidget(appWidgetId, views)
                    }
                }
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }

    /**
     * onUpdate gets this through appContext and then calls getRepository to reach the
     * ForecastLocationDao it reads locations from.
     */
    interface WeatherRepositoryProvider {
        fun getRepository(): ForecastLocationDao
    }

    companion object {

        /**
         * onReceive matches this action to start a sync instead of a redraw.
         */
        private const val ACTION_REFRESH = "com.belmerix.launcher3.action.REFRESH_SHORTCUT_WEATHER"

        /**
         * Per-widget preference keys are this prefix followed by the decimal widget ID.
         */
        private const val SHORTCUT_WEATHER_PREFIX = "appwidget_shortcut_weather_"

        private val shadeColor = Color.parseColor("#44787878")
    }

}
