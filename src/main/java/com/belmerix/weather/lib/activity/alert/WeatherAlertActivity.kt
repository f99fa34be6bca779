package com.belmerix.weather.lib.activity.alert

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.app.weather.radar.R
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.weather.api.model.WeatherAlert
import com.belmerix.weather.lib.util.TimestampFormatter

class WeatherAlertActivity : ViewPumpActivity() {
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Calls this before super.onCreate so the screen enters by sliding in from the right; finish()
     * plays the mirror pair on exit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_alert)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The type check rejects both a missing extra (null) and a value of another type, and
        // either case leads to the toast branch.
        val extra = intent.getSerializableExtra("weather_alert")
        var alert: WeatherAlert? = null
        if (extra is WeatherAlert) {
            alert = extra
        }
        if (alert == null) {
            Toast.makeText(this, "Alert unavailable", Toast.LENGTH_SHORT).show()
            // finish() does not end onCreate, but the else branch is skipped, so no view gets
            // filled.
            finish()
        } else {
            (findViewById<View>(R.id.alert_name_text) as TextView).text = alert.headline
            (findViewById<View>(R.id.alert_body_text) as TextView).text = alert.description
            (findViewById<View>(R.id.date_effective) as TextView).text = getString(
                R.string.effective_time_label,
                TimestampFormatter.formatTimestamp(alert.dateEffective)
            )
            (findViewById<View>(R.id.date_expires) as TextView).text = getString(
                R.string.expires_time_label,
                TimestampFormatter.formatTimestamp(alert.dateExpires)
            )
        }
    }

    /**
     * Treats the toolbar's up arrow, enabled in onCreate, as a back press and reports it as
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result: Boolean
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }
}
