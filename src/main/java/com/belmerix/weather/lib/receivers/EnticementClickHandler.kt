/*
 * A UI-less activity that handles notification taps. It matches the action after removing the
 * package-name prefix, opens CustomContentActivity (with WeatherAlertsActivity stacked on top for
 * alerts), passes an enticement_clicked event with a key to b_2.P, and then finishes. A missing or
 * unknown action opens nothing but still finishes.
 */
package com.belmerix.weather.lib.receivers

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.appevents.aam.b_2
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity

class EnticementClickHandler : AppCompatActivity() {

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        timber.log.Timber.d("onCreate: action = [" + intent?.action + "]")

        // removePrefix leaves a string unchanged when the prefix is absent, so an action lacking
        // the package prefix matches no branch. A null action matches none either.
        when (intent?.action?.removePrefix(packageName)) {
            ".action.MORNING_NOTIF_CLICKED" -> {
                startActivity(
                    Intent(this, CustomContentActivity::class.java)
                        .putExtra("forecast_location_id", null as? Long)
                        .putExtra("destination", null as? String)
                )

                b_2.P(this, "enticement_clicked", mapOf(Pair("key", "morning")))
            }
            ".action.EVENING_NOTIF_CLICKED" -> {
                startActivity(
                    Intent(this, CustomContentActivity::class.java)
                        .putExtra("forecast_location_id", null as? Long)
                        .putExtra("destination", null as? String)
                )

                b_2.P(this, "enticement_clicked", mapOf(Pair("key", "evening")))
            }
            ".action.PRECIP_NOTIF_CLICKED" -> {
                // Same target as the other branches, but with the precipitation destination.
                startActivity(
                    Intent(this, CustomContentActivity::class.java)
                        .putExtra("forecast_location_id", null as? Long)
                        .putExtra("destination", "precipitation")
                )

                b_2.P(this, "enticement_clicked", mapOf(Pair("key", "precipitation")))
            }
            ".action.ALERT_NOTIF_CLICKED" -> {
                // Without an id extra, this falls back to what e_2.d0(this).getLong returns for
                // current_forecast_location, with default 0.
                val id = intent.getLongExtra(
                    "forecast_location_id",
                    com.facebook.appevents.internal.e_2.d0(this).getLong("current_forecast_location", 0L)
                )
                // Fixed coordinates are used when the intent lacks latitude or longitude.
                val lat = intent.getDoubleExtra("latitude", 40.774672)
                val lon = intent.getDoubleExtra("longitude", -73.973019)
                // The array becomes a back stack, so the alerts screen shows on top and Back
                // returns to CustomContentActivity.
                startActivities(
                    arrayOf(
                        // boxed, so the id is stored as a Serializable extra
                        Intent(this, CustomContentActivity::class.java)
                            .putExtra("forecast_location_id", id as Long?)
                            .putExtra("destination", "alerts"),
                        Intent(this, WeatherAlertsActivity::class.java)
                            .putExtra("forecast_location_id", id)
                            .putExtra("location_lat", lat)
                            .putExtra("location_lon", lon)
                    )
                )

                b_2.P(this, "enticement_clicked", mapOf(Pair("key", "alert")))
            }
        }

        // Runs for every action, so this activity never remains on the stack.
        finish()
    }
}
