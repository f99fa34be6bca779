/*
 * Renders a home-screen weather widget for each widget id. onUpdate runs on an IO coroutine under
 * goAsync, finds the forecast location tied to each id, and pushes a RemoteViews with temperature,
 * icon, city and description. Sizes reported through onAppWidgetOptionsChanged are kept in
 * maxWidth and maxHeight, which pick the vertical or horizontal layout and scale the temperature
 * text. Three taps are wired per widget: the temperature block opens detail content, the city
 * opens reconfiguration, and the description sends a refresh broadcast that onReceive turns into a
 * forecast sync. A preference listener is registered from onEnabled to onDisabled and only logs
 * per-widget location keys.
 */
package com.belmerix.weather.lib.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.app.weather.radar.R
import com.belmerix.launcher3.util.BitmapUtils
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.lib.data.ForecastLocationDao
import com.belmerix.weather.lib.util.WeatherMappings
import com.belmerix.weather.lib.worker.ForecastSyncWorker

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class SimpleWeatherWidgetProvider : AppWidgetProvider(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Last known maximum size from the widget options, or the provider's declared minimum size
     * while these are zero. The values are shared by every widget this instance redraws and are
     * not tracked per id.
     */
    var maxWidth = 0
    var maxHeight = 0

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)
        maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)
        // Redraws only the widget whose size changed, so its layout choice and text size follow
        // the new bounds.
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
    }

    /**
     * Runs when the last instance of this widget is removed. Any exception from unregistering is
     * swallowed, so removal still completes.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Timber.d("onDisabled: ")
        try {
            com.facebook.appevents.internal.e_2.d0(context).unregisterListener(this)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Runs when the first instance of this widget is added. Any exception from registering is
     * swallowed.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Timber.d("onEnabled: ")
        try {
            com.facebook.appevents.internal.e_2.d0(context).registerListener(this)
        } catch (ignore: Exception) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive: action = [${intent.action}]")
        when (intent.action) {
            "com.belmerix.launcher3.action.REFRESH_SIMPLE_WEATHER" -> {
                // A missing extra yields 0, and only positive ids trigger the toast and the sync.
                // Other actions go to the base class, so standard widget updates still reach
                // onUpdate.
                val forecastLocationId = intent.getLongExtra("forecast_location_id", 0)
                if (forecastLocationId > 0) {
                    Toast.makeText(context, "Refreshing", Toast.LENGTH_SHORT).show()
                    ForecastSyncWorker.syncForecast(context, forecastLocationId)
                }
            }
            else -> super.onReceive(context, intent)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Timber.d("onSharedPreferenceChanged: key = [$key]")
        if (key != null && key.startsWith("appwidget_simple_weather_")) {
            try {
                // The widget id is the key's suffix, so appwidget_simple_weather_17 gives 17. A
                // non-numeric suffix throws and is dropped by the empty catch.
                val appWidgetId = key.substring("appwidget_simple_weather_".length).toInt()
                val forecastLocationId = sharedPreferences.getLong(key, 0)
                Timber.d("onSharedPreferenceChanged: app widget id = [$appWidgetId], forecast location id = [$forecastLocationId]")
            } catch (e: Exception) {
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Timber.e("onUpdate: ")
        // The views are built inside a new coroutine, so onUpdate returns before any widget is
        // pushed; the broadcast stays pending until the coroutine ends.
        val pendingResult = goAsync()
        // invokeOnCompletion below calls finish whether the loop ends normally, is cancelled or
        // throws, which releases the broadcast held by goAsync.
        CoroutineScope(Dispatchers.IO).launch {
            for (appWidgetId in appWidgetIds) {
                // Sizes are filled from the provider's declared minimums only when no options have
                // been seen. Once set, later ids in this loop keep them.
                if (maxWidth == 0 || maxHeight == 0) {
                    val providerInfo = appWidgetManager.getAppWidgetInfo(appWidgetId)
                    if (providerInfo != null) {
                        maxWidth = providerInfo.minWidth
                        maxHeight = providerInfo.minHeight
                    }
                }
                val key = "appwidget_simple_weather_$appWidgetId"
                val prefs = com.facebook.appevents.internal.e_2.d0(context)
                // Widgets without their own location fall back to the current forecast location
                val forecastLocationId = prefs.getLong(key,
                        com.facebook.appevents.internal.e_2.d0(context).getLong("current_forecast_location", 0L))
                // A zero id means neither a per-widget nor a current location is stored, so that
                // widget is left as it was. The same happens when the lookup returns null.
                if (forecastLocationId != 0L) {
                    val forecastLocation = com.facebook.appevents.ml.e_2.s(context.applicationContext, ForecastRepositoryProvider::class.java).repository.getLocation(forecastLocationId)
                    if (forecastLocation != null) {
                        Timber.d("accept: forecast location = [${forecastLocation.name}]")
                        var forecast = forecastLocation.forecast?.currentData
                        val weather = forecast?.weatherList?.firstOrNull()
                        val temp = forecast?.temperature
                        // Taller than wide picks the vertical layout, and equal sizes fall to
                        // horizontal. For example, 110 by 250 is vertical and 250 by 250 is
                        // horizontal.
                        val rv = if (maxHeight > maxWidth) {
                            RemoteViews(context.packageName, R.layout.appwidget_simple_weather_vert)
                        } else {
                            RemoteViews(context.packageName, R.layout.appwidget_simple_weather_horz)
                        }
                        val detailIntent = AppWidgetClickHandler.createCustomContentIntent(context, this@SimpleWeatherWidgetProvider, forecastLocationId)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        // The request code is the widget id, so each widget keeps its own pending
                        // intent under FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE exists only from API
                        // 23, so older devices get the update flag alone.
                        rv.setOnClickPendingIntent(R.id.currently_layout,
                                PendingIntent.getActivity(context, appWidgetId, detailIntent, if (SDK_INT < M) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                        // toInt truncates toward zero, so 21.7 shows 21° and -3.8 shows -3°. A
                        // missing temperature shows -°.
                        rv.setTextViewText(R.id.currently_temperature, "${temp?.toInt() ?: "-"}°")

                        // The size is a third of the height, clamped to 48–50 sp converted to
                        // pixels. With a scaled density of 2 that range is 96–100 px, so a height
                        // of 300 gives 100, and 120 gives 40, which is raised to 96.
                        var textSize = maxHeight / 3f
                        val minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 48f, Resources.getSystem().displayMetrics)
                        if (textSize < minSize) textSize = minSize
                        val maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50f, Resources.getSystem().displayMetrics)
                        if (textSize > maxSize) textSize = maxSize
                        rv.setTextViewTextSize(R.id.currently_temperature, TypedValue.COMPLEX_UNIT_PX, textSize)

                        val mBodyPaint = Paint()
                        mBodyPaint.textSize = textSize
                        // The left padding equals the width of one degree sign at the same size,
                        // measured with a bare Paint rather than the view's own typeface.
                        rv.setViewPadding(R.id.currently_temperature, mBodyPaint.measureText("°").toInt(), 0, 0, 0)

                        var bmp: Bitmap? = null
                        val conditionId = weather?.conditionId
                        val iconCode = weather?.iconCode
                        if (conditionId != null && iconCode != null) {
                            val iconResId = WeatherMappings.iconForCondition(conditionId, iconCode)
                            val drawable = ContextCompat.getDrawable(context, iconResId)
                            if (drawable != null) {
                                bmp = BitmapUtils.toBitmap(drawable)
                                if (bmp != null) {
                                    val bmpWidth = bmp.width
                                    val bmpHeight = bmp.height

                                    val mOverlay = Paint(Paint.ANTI_ALIAS_FLAG)
                                    // LightingColorFilter multiplies each channel by overlayColor
                                    // and adds nothing, which produces the tinted copy.
                                    mOverlay.colorFilter = LightingColorFilter(overlayColor, 0)

                                    // Icon drawn over a tinted copy shifted by one pixel as a shadow
                                    val bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(bitmap)
                                    canvas.drawBitmap(bmp, 1f, 1f, mOverlay)
                                    canvas.drawBitmap(bmp, 0f, 0f, null)
                                    rv.setImageViewBitmap(R.id.currently_icon, bitmap)
                                }
                            }
                            // Falls back to the plain resource when the drawable can't be loaded
                            // or turned into a bitmap. With no condition data, the sun icon is
                            // used instead.
                            if (bmp == null) {
                                rv.setImageViewResource(R.id.currently_icon, iconResId)
                            }
                        } else {
                            rv.setImageViewResource(R.id.currently_icon, R.drawable.ic_we_sun)
                        }
                        rv.setTextViewText(R.id.currently_city, forecastLocation.name)
                        val intent = Intent(context, SimpleWeatherConfigActivity::class.java)
                                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                                .putExtra("reconfigure", true)
                        val configIntent = AppWidgetClickHandler.createReconfigureIntent(context, this@SimpleWeatherWidgetProvider, intent)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        rv.setOnClickPendingIntent(R.id.currently_city,
                                PendingIntent.getActivity(context, appWidgetId, configIntent, if (SDK_INT < M) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

                        var weatherInfo = ""
                        if (weather != null) {
                            // Prefers the detailed condition description and uses mainInfo only
                            // when that description is empty. With no weather entry, the text
                            // stays empty before capitalizing.
                            weatherInfo = if (weather.conditionDescription.isNotEmpty()) weather.conditionDescription else weather.mainInfo!!
                        }

                        rv.setTextViewText(R.id.currently_description, TextFormatter.capitalizeWords(weatherInfo))

                        val refreshIntent = Intent(context, SimpleWeatherWidgetProvider::class.java)
                                .setAction("com.belmerix.launcher3.action.REFRESH_SIMPLE_WEATHER")
                                .putExtra("forecast_location_id", forecastLocationId)
                        // Tapping the description sends the refresh action back to this provider,
                        // where onReceive handles it.
                        rv.setOnClickPendingIntent(R.id.currently_description, PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, if (SDK_INT < M) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                        appWidgetManager.updateAppWidget(appWidgetId, rv)
                    }
                }
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }

    /**
     * Hilt entry point exposing ForecastLocationDao from the singleton component. The system
     * creates this provider outside injection, and onUpdate reads locations through this
     * repository.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ForecastRepositoryProvider {
        val repository: ForecastLocationDao
    }

    companion object {
        /**
         * Multiplier color for the shifted shadow copy of the icon drawn in onUpdate.
         */
        val overlayColor: Int = Color.parseColor("#44787878")
    }
}
