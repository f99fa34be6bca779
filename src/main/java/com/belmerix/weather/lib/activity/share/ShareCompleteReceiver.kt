/*
 * Receives the broadcast the share chooser sends after a target is picked, logs the chosen
 * component and reports a "forecast_shared" event with the target's package, class and the
 * location name passed along by the bottom sheet.
 */
package com.belmerix.weather.lib.activity.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class ShareCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // EXTRA_CHOSEN_COMPONENT is only read from API 22; below that the component stays null.
        val component: ComponentName? = if (Build.VERSION.SDK_INT >= 22) {
            intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        } else {
            null
        }

        val locationName: String? = intent.getStringExtra("forecast_location")

        timber.log.Timber.d("onReceive: " + component?.flattenToShortString())

        // Missing component or location values are reported as empty strings.
        com.facebook.appevents.aam.b_2.P(
            context,
            "forecast_shared",
            mapOf(
                "package_name" to (component?.packageName ?: ""),
                "class_name" to (component?.className ?: ""),
                "key" to (locationName ?: "")
            )
        )
    }
}
