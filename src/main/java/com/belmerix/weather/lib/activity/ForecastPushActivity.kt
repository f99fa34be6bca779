/*
 * Shows a full-screen weather card over the lock screen for one saved forecast location and sends
 * the user into the app when it is tapped. onCreate sets the window flags, wires the click
 * handlers and reads a location id, then loads that location on the IO dispatcher inside
 * lifecycleScope and fills the views on the main thread from its current, first daily and hourly
 * data. HourlyForecastAdapter draws up to seven hourly points and must be given forecastHours
 * before it is attached. Every tap except close_icon goes through onEnticementClick, which starts
 * a back stack of activities and finishes this one.
 */
package com.belmerix.weather.lib.activity

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.facebook.appevents.internal.e_2
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.data.ForecastLocationRepository
import com.belmerix.weather.lib.util.WeatherMappings
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForecastPushActivity : ForecastPushActivityBase() {

    /**
     * Injected field. It must be set before the coroutine in onCreate reads it, or lateinit access
     * throws.
     */
    @Inject
    lateinit var mForecastLocationRepo: ForecastLocationRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timber.log.Timber.d("onCreate: ")
        // Runs before any layout work, so this call happens even when the location lookup later
        // finishes the activity.
        b_2.P(this, "enticement_lockscreen_shown", null)

        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // needed to make sure we show up on the lock screen
        val flags = android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.addFlags(flags)

        setContentView(R.layout.activity_forecast_push)
        
        findViewById<View>(R.id.close_icon)?.setOnClickListener { finish() }
        // One handler is shared by four views. onEnticementClick reads the clicked view's id, so
        // only settings_icon changes where the user ends up.
        val advanceClickHandler = View.OnClickListener { v: View? ->
            onEnticementClick(
                this@ForecastPushActivity,
                v!!
            )
        }
        findViewById<View>(R.id.root)?.setOnClickListener(advanceClickHandler)
        findViewById<View>(R.id.card_view)?.setOnClickListener(advanceClickHandler)
        findViewById<View>(R.id.settings_icon)?.setOnClickListener(advanceClickHandler)
        findViewById<View>(R.id.bottom_bar)?.setOnClickListener(advanceClickHandler)
        
        // The object returned by e_2.d0 is read for the selected location id. It falls back to 1
        // when the key is absent.
        val prefs = e_2.d0(this)
        val locationId: Long = prefs.getLong(
            "selected_forecast_location",
            1L
        )
        timber.log.Timber.d("onCreate: forecast location id = [$locationId]")
        // lifecycleScope resumes on the main thread after withContext, so the view updates below
        // run on the UI thread. The coroutine is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val loc = withContext(Dispatchers.IO) { mForecastLocationRepo.locationDao.getLocationNow(locationId) }
            if (loc == null) {
                timber.log.Timber.e("onCreate: no forecast location found")
                finish()
                return@launch
            } else if (isFinishing() || isDestroyed()) {
                timber.log.Timber.d("onCreate: activity is finishing or destroyed")
                return@launch
            }
            
            //populate card
            (findViewById<View>(R.id.location_text) as TextView).text = loc!!.name

            val forecast =
                loc!!.forecast

            // Math.round of a Double gives a Long, which fits %d. For example, 21.6 becomes "22°",
            // and a missing value shows "-".
            val currentTemp = forecast?.currentData?.temperature
            (findViewById<View>(R.id.currently_temperature) as TextView).text =
                if (currentTemp != null) String.format(
                    Locale.getDefault(),
                    "%d\u00B0",
                    Math.round(currentTemp)
                ) else "-"
            // The first daily entry supplies the high and low temperatures shown on the card.
            val maxTemp = forecast?.dailyList?.get(0)?.tempData?.tempMax
            (findViewById<View>(R.id.currently_high_temperature) as TextView).text =
                if (maxTemp != null) String.format(
                    Locale.getDefault(),
                    "%d\u00B0",
                    Math.round(maxTemp)
                ) else "-"
            val minTemp = forecast?.dailyList?.get(0)?.tempData?.tempMin
            (findViewById<View>(R.id.currently_low_temperature) as TextView).text =
                if (minTemp != null) String.format(
                    Locale.getDefault(),
                    "%d\u00B0",
                    Math.round(minTemp)
                ) else "-"
            // When there is no weather entry, condition 0 and a null icon code are passed, and the
            // text falls back to an empty string.
            val weather = forecast?.currentData?.weatherList?.firstOrNull()
            (findViewById<View>(R.id.currently_icon) as ImageView).setImageResource(
                WeatherMappings.iconForCondition(weather?.conditionId ?: 0, weather?.iconCode)
            )
            (findViewById<View>(R.id.currently_conditions) as TextView).text =
                TextFormatter.capitalizeWords(if (weather != null) weather.moreInfo else "")
            // Missing values default to 0.0, and toInt truncates, so 7.9 shows as "Wind speed: 7
            // mph".
            val windSpeed = forecast?.currentData?.windSpeed ?: 0.0
            (findViewById<View>(R.id.currently_wind_speed) as TextView).text = String.format(
                Locale.getDefault(),
                "Wind speed: %d mph",
                windSpeed.toInt()
            )
            val windDegree = forecast?.currentData?.windDegree ?: 0.0
            // The degrees are truncated to whole numbers before matching, so 11.9 becomes 11 and
            // is read as "N".
            val windDeg =
                windDegree.toInt().toFloat()
            val windDirection: String
            // Sixteen sectors, each 22.5 degrees wide, centred on the compass points. For example,
            // 200 falls in 191.25 to 213.75 and gives "SSW". Values of 348.75 or more, negative
            // values and anything else unmatched fall to the final "N".
            windDirection = if (windDeg >= 0 && windDeg < 11.25) "N" else if (windDeg >= 11.25 && windDeg < 33.75) "NNE" else if (windDeg >= 33.75 && windDeg < 56.25) "NE" else if (windDeg >= 56.25 && windDeg < 78.75) "ENE" else if (windDeg >= 78.75 && windDeg < 101.25) "E" else if (windDeg >= 101.25 && windDeg < 123.75) "ESE" else if (windDeg >= 123.75 && windDeg < 146.25) "SE" else if (windDeg >= 146.25 && windDeg < 168.75) "SSE" else if (windDeg >= 168.75 && windDeg < 191.25) "S" else if (windDeg >= 191.25 && windDeg < 213.75) "SSW" else if (windDeg >= 213.75 && windDeg < 236.25) "SW" else if (windDeg >= 236.25 && windDeg < 258.75) "WSW" else if (windDeg >= 258.75 && windDeg < 281.25) "W" else if (windDeg >= 281.25 && windDeg < 303.75) "WNW" else if (windDeg >= 303.75 && windDeg < 326.25) "NW" else if (windDeg >= 326.25 && windDeg < 348.75) "NNW" else "N"
            (findViewById<View>(R.id.currently_wind_direction) as TextView).text = String.format(
                Locale.getDefault(),
                "Wind from: %s",
                windDirection
            )
            // Cloud cover is written into the view with id currently_precip, and pressure below
            // goes into currently_visibility.
            val cloudCover = forecast?.currentData?.clouds ?: 0.0
            (findViewById<View>(R.id.currently_precip) as TextView).text = String.format(
                Locale.getDefault(),
                "Cloud cover: %d%%",
                cloudCover.toInt()
            )
            val humidity = forecast?.currentData?.humidity ?: 0.0
            (findViewById<View>(R.id.currently_humidity) as TextView).text = String.format(
                Locale.getDefault(),
                "Humidity: %d%%",
                humidity.toInt()
            )
            val pressure = forecast?.currentData?.pressure ?: 0.0
            (findViewById<View>(R.id.currently_visibility) as TextView).text = String.format(
                Locale.getDefault(),
                "Pressure: %d mb",
                pressure.toInt()
            )
            // A null hourlyList becomes an empty list, so the adapter reports zero items.
            val dataPoints = forecast?.hourlyList ?: Collections.emptyList()
            val adapter = HourlyForecastAdapter(this@ForecastPushActivity)
            // This takes the first seven entries of hourlyList, in order. With 48 entries the
            // card shows indexes 0 up to 6. With fewer than seven entries it shows all of
            // them.
            adapter.forecastHours = dataPoints.take(7)
            adapter.notifyDataSetChanged()
            (findViewById<View>(R.id.hourly_list) as RecyclerView).adapter = adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timber.log.Timber.d("onDestroy: ")
        b_2.P(this, "enticement_lockscreen_dismissed", null)
    }

    /**
     * Inner class of the activity. It is built with the activity as context and gets its data only
     * through forecastHours.
     */
    internal inner class HourlyForecastAdapter(context: Context) :
        RecyclerView.Adapter<HourlyForecastAdapter.HourlyViewHolder>() {
        private val inflater: LayoutInflater
        /**
         * The formatters are created once per adapter and used only from onBindViewHolder. With
         * the hour format, 14:05 prints as "2:05", and amPmFormat supplies the locale's PM marker.
         */
        private val hourFormat: SimpleDateFormat = SimpleDateFormat(
            "h:mm", Locale.getDefault()
        )
        private val amPmFormat: SimpleDateFormat = SimpleDateFormat(
            "aa", Locale.getDefault()
        )
        /**
         * DecimalFormat rounds half-even by default, so 1.25 prints "1.2", and a missing
         * precipVol3h prints "0.0".
         */
        private val precipFormat =
            DecimalFormat("0.0")
        /**
         * Stays null until onCreate assigns it. getItemCount then returns 0, so binding never
         * indexes it.
         */
        var forecastHours: List<DataPoint>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyViewHolder {
            val view =
                inflater.inflate(R.layout.activity_forecast_push_hourly_item, parent, false)
            return HourlyViewHolder(view)
        }

        override fun onBindViewHolder(holder: HourlyViewHolder, position: Int) {
            // Each bound item needs a non-null date, because both formatters dereference it with
            // !!.
            val dp = forecastHours!![position]
            holder.timeText.text = hourFormat.format(dp.date!!)
            holder.ampmText.text = amPmFormat.format(dp.date!!)
            holder.precipText.text = precipFormat.format(
                dp.rainData?.precipVol3h ?: 0.0
            )
            // A null weatherList gives condition 0, which reaches the final else and shows
            // ic_cc_sunny_1.
            val weather = dp.weatherList?.get(0)
            val conditionCode = weather?.conditionId ?: 0
            val iconCode = weather?.iconCode
            val condition: Int
            // The condition code is matched in ascending ranges, and some branches refine the
            // result with the icon code. For example, code 500 with icon "13d" gives sleet, while
            // code 500 with "10d" gives rain. Codes 400 to 499 and anything above 804 reach the
            // default sunny icon.
            condition = if (conditionCode >= 200 && conditionCode < 300) {
                R.drawable.ic_cc_storms_1
            } else if (conditionCode >= 300 && conditionCode < 400) {
                R.drawable.ic_cc_rain
            } else if (conditionCode >= 500 && conditionCode < 600) {
                if ("13d" != iconCode) R.drawable.ic_cc_rain else R.drawable.ic_cc_sleet
            } else if (conditionCode >= 600 && conditionCode < 700) {
                when (conditionCode) {
                    // Within 600 to 699, only 611 maps to sleet, and the rest map to snowing.
                    611 -> R.drawable.ic_cc_sleet
                    else -> R.drawable.ic_cc_snowing
                }
            } else if (conditionCode >= 700 && conditionCode < 800) {
                when (conditionCode) {
                    // Within 700 to 799, only 781 maps to ic_cc_storm, and the rest map to hazy.
                    781 -> R.drawable.ic_cc_storm
                    else -> R.drawable.ic_cc_hazy
                }
            } else if (conditionCode == 800) {
                // Code 800 shows the sun only for icon "01d". Every other icon code, including
                // null, shows the moon.
                if ("01d" != iconCode) R.drawable.ic_cc_moon else R.drawable.ic_cc_sunny_1
            } else if (conditionCode == 801) {
                // Code 801 uses ic_cc_cloudy_2 only for icon "02d", and otherwise ic_cc_cloudy.
                if ("02d" == iconCode) R.drawable.ic_cc_cloudy_2 else R.drawable.ic_cc_cloudy
            } else if (conditionCode == 802 || conditionCode == 803 || conditionCode == 804) {
                R.drawable.ic_cc_cloudy_1
            } else {
                R.drawable.ic_cc_sunny_1
            }
            holder.iconView.setImageResource(condition)
        }

        override fun getItemCount(): Int {
            return forecastHours?.size ?: 0
        }

        /**
         * Looks up the four child views once per holder. A missing id in the item layout fails
         * here at creation rather than later at bind time.
         */
        inner class HourlyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val timeText: TextView
            val ampmText: TextView
            val iconView: ImageView
            val precipText: TextView

            init {
                timeText = itemView.findViewById<TextView>(R.id.hourly_time)!!
                ampmText = itemView.findViewById<TextView>(R.id.hourly_time_ampm)!!
                iconView = itemView.findViewById<ImageView>(R.id.hourly_icon)!!
                precipText = itemView.findViewById<TextView>(R.id.hourly_precip)!!
            }
        }

        /**
         * This init block runs after the property initializers above, and inflater is needed only
         * by onCreateViewHolder.
         */
        init {
            inflater = LayoutInflater.from(context)
        }
    }

    companion object {
        const val forecastPushDefault = 0
        /**
         * Shared by every handled tap. It asks to dismiss the keyguard, builds the activity stack,
         * sends a b_2.P event keyed by the view clicked, launches the stack and then finishes this
         * activity.
         */
        fun onEnticementClick(activity: ForecastPushActivity, view: View) {
            // requestDismissKeyguard exists only from API 26. On older releases, the
            // FLAG_DISMISS_KEYGUARD set in onCreate is all that applies.
            if (Build.VERSION.SDK_INT >= 26) {
                val km = activity
                    .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                km.requestDismissKeyguard(activity, null)
            }
            // CustomContentActivity is added first, so when settings is opened it sits beneath
            // CustomContentSettingsActivity and Back returns to it.
            val tsb = TaskStackBuilder.create(activity)
                .addNextIntent(Intent(activity, CustomContentActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
            if (view.id == R.id.settings_icon) {
                tsb.addNextIntent(Intent(
                    activity,
                    CustomContentSettingsActivity::class.java
                ))
                b_2.P(activity, "enticement_lockscreen_clicked", Collections
                    .singletonMap("key", "settings"))
            } else {
                b_2.P(activity, "enticement_lockscreen_clicked", Collections
                    .singletonMap("key", "activity"))
            }
            tsb.startActivities()
            // Finishing after startActivities removes the lock-screen card, which triggers the
            // dismissed event in onDestroy.
            activity.finish()
        }
    }
}
