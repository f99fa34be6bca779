/*
 * Handles widget clicks. It strips this app's package name from the intent action, starts the
 * matching target, records a click event on success or reports the error on failure, then
 * finishes. Each launch runs inside runCatching, so a missing target app produces an error report
 * instead of a crash. Actions it does not recognise start nothing. The companion builds the
 * reconfigure and custom-content intents and stores the provider's simple class name in an extra,
 * which both the success and failure paths read back.
 */
package com.belmerix.weather.lib.appwidget

import android.app.Activity
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.AlarmClock
import android.provider.CalendarContract
import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.facebook.appevents.ml.e_2
import com.belmerix.weather.lib.activity.CustomContentActivity
import timber.log.Timber

class AppWidgetClickHandler : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, "<package>.action.LAUNCH_CLOCK" becomes ".action.LAUNCH_CLOCK". An action
        // without the prefix stays unchanged and usually matches no branch.
        when (intent?.action?.removePrefix(packageName)) {
            ".action.LAUNCH_CLOCK" -> runCatching {
                // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, which is
                // needed when launching from a widget.
                startActivity(Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }.onSuccess {
                logWidgetClick()
            }.onFailure {
                handleError(it)
            }

            ".action.LAUNCH_CALENDAR" ->
                runCatching {
                    // Builds CalendarContract.CONTENT_URI/time/<current millis>, which asks the
                    // calendar to open at the present moment.
                    startActivity(Intent(Intent.ACTION_VIEW).setData(CalendarContract.CONTENT_URI.buildUpon().appendPath("time").also { ContentUris.appendId(it, System.currentTimeMillis()) }.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }.onSuccess {
                    logWidgetClick()
                }.onFailure {
                    handleError(it)
                }

            ".action.LAUNCH_CUSTOM_CONTENT" ->
                runCatching {
                    // A missing extra reads as -1.
                    val forecastLocationId = intent!!.getLongExtra("forecast_location_id", -1L)
                    startActivity(Intent(this, CustomContentActivity::class.java).putExtra("forecast_location_id", forecastLocationId).putExtra("destination", null as String?).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }.onSuccess {
                    logWidgetClick()
                }.onFailure {
                    handleError(it)
                }

            ".action.RECONFIGURE" ->
                // only configuration intents that target this app are started
                intent!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.takeIf {
                    // A config intent without a component has a null package, so it is dropped,
                    // and nothing is logged or reported.
                    it.component?.packageName == packageName
                }?.let { configIntent ->
                    runCatching {
                        startActivity(configIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    }.onSuccess {
                        logWidgetClick()
                    }.onFailure {
                        handleError(it)
                    }
                }
        }

        finish()
    }

    private fun logWidgetClick() {
        // Takes the segment after the last dot, for example "LAUNCH_CALENDAR". This gives an empty
        // string when there is no action.
        val destination = intent?.action?.substringAfterLast('.').orEmpty()
        // This is empty when the intent was not built with the provider extra.
        val className = intent?.getStringExtra(EXTRA_APP_WIDGET_PROVIDER).orEmpty()
        b_2.P(this@AppWidgetClickHandler, "appwidget_clicked", mapOf("destination" to destination, "class_name" to className))
    }

    private fun handleError(throwable: Throwable) {
        Timber.e("logError: error, ${throwable.message}")
        e_2.J(this@AppWidgetClickHandler, R.string.toast_an_error_occurred)
        val className = intent?.getStringExtra(EXTRA_APP_WIDGET_PROVIDER).orEmpty()
        // The provider class name becomes the message and the original throwable is kept as the
        // cause.
        b_2.O(this@AppWidgetClickHandler, "caught_exception", RuntimeException(className, throwable))
    }

    companion object {

        /**
         * The builders below write this key, and logWidgetClick and handleError read it.
         */
        private const val EXTRA_APP_WIDGET_PROVIDER = "appWidgetProvider"

        /**
         * Creates an [Intent] which makes this handler start [configIntent] if it belongs to this app.
         */
        fun <T : AppWidgetProvider> createReconfigureIntent(context: Context, appWidgetProvider: T, configIntent: Intent?): Intent {
            // A null configIntent stores a null extra, so onCreate starts nothing for that click.
            return Intent(context, AppWidgetClickHandler::class.java).setAction(context.packageName + ".action.RECONFIGURE").putExtra(EXTRA_APP_WIDGET_PROVIDER, appWidgetProvider::class.java.simpleName).putExtra(Intent.EXTRA_INTENT, configIntent)
        }

        /**
         * Creates an [Intent] which makes this handler launch [CustomContentActivity].
         */
        fun <T : AppWidgetProvider> createCustomContentIntent(context: Context, appWidgetProvider: T, forecastLocationId: Long?): Intent {
            // Stores the id under the same key that onCreate reads with a default of -1.
            return Intent(context, AppWidgetClickHandler::class.java).setAction(context.packageName + ".action.LAUNCH_CUSTOM_CONTENT").putExtra(EXTRA_APP_WIDGET_PROVIDER, appWidgetProvider::class.java.simpleName).putExtra("forecast_location_id", forecastLocationId)
        }
    }
}
