/*
 * Lists the forecast alerts for one saved location, whose id arrives as the "forecast_location_id"
 * extra that IntentFactory writes. onCreate checks the id, builds AlertsAdapter, binds the layout,
 * subscribes to the view model's forecastLocation and alerts, and then pushes the id into
 * forecastLocationId, which drives both. Each row can expand to show the alert text. The adapter's
 * selectedPosition marks the one expanded row. A map action in the toolbar goes to
 * OpenMapMenuListener.
 */
package com.belmerix.weather.lib.activity.alert

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.belmerix.launcher3.activity.ActivityObserver
import com.belmerix.weather.lib.databinding.ListLoadingBinding
import com.belmerix.weather.lib.model.ForecastAlert
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class WeatherAlertsActivity : InjectableAlertsActivity() {
    lateinit var binding: ListLoadingBinding
    lateinit var alertsAdapter: AlertsAdapter

    /**
     * The view model is resolved only on first access to viewModel, which comes after the early
     * return in onCreate, so none is created when the id is missing.
     */
    val viewModelLazy = ViewModelLazy(
        WeatherAlertsViewModel::class,
        {
            viewModelStore
        },
        {
            defaultViewModelProviderFactory
        },
        {
            defaultViewModelCreationExtras
        }
    )

    val viewModel: WeatherAlertsViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is the fallback both for a missing extra and for a null intent, so a stored id of -1
        // is also rejected.
        val locationId = intent?.getLongExtra(
            "forecast_location_id",
            -1L
        ) ?: -1L
        if (locationId == -1L) {
            Timber.d("onCreate: must provide a forecast location id as an intent extra")
            finish()
            // Without this return, the adapter, layout and view model would still be set up on a
            // finishing activity.
            return // already finished
        }
        alertsAdapter = AlertsAdapter(this, AlertItemClickListener(this))
        // onChanged fires only on whole-set notifications such as notifyDataSetChanged, not on
        // item-range ones. The lookup allows for a missing empty view.
        alertsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                findViewById<View?>(R.id.empty)?.visibility =
                    if (alertsAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        })
        // This local binding shadows the property and is stored into it only after setup.
        val binding = DataBindingUtil.setContentView<ListLoadingBinding>(this, R.layout.activity_weather_alerts)
        // Lets expressions in the layout observe LiveData with this activity's lifecycle.
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.list.addItemDecoration(divider)
        binding.list.adapter = alertsAdapter
        this.binding = binding
        val vm = viewModel
        vm.forecastLocation.observe(
            this,
            ActivityObserver(this, 4)
        )
        vm.alerts.observe(this, AlertsObserver(this, 0))
        // trigger loading location and alerts
        val value = vm.forecastLocationId.value
        // Skips the write when the surviving view model already holds this id, for example after
        // rotation. Setting it again would re-run both switchMap blocks and reload.
        if (value == null || value != locationId) {
            vm.forecastLocationId.value = locationId
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds item id 1001, always shown as an action, with its icon tinted by a single-color
        // list built from the int that b_2.C returns.
        menu.add(/* groupId */ 0,
                /* itemId */ 1001,
                /* order */ 0,
                R.string.weather_maps_title)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setIcon(R.drawable.ic_map_white_24dp)
            .also { item ->
                ColorStateList.valueOf(com.facebook.appevents.aam.b_2.C(this)).also { tint ->
                    MenuItemCompat.setIconTintList(item, tint)
                }
            }
            .setOnMenuItemClickListener(OpenMapMenuListener(this))
        // Returning true makes the menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inner class, so it can reach the enclosing activity. Rows are bound from alerts, and
     * selectedPosition is compared against each bound position.
     */
    inner class AlertsAdapter(context: Context, @JvmField val onItemClickListener: AdapterView.OnItemClickListener?) :
        RecyclerView.Adapter<AlertsAdapter.AlertViewHolder>() {
        val inflater: LayoutInflater
        val dateFormat: SimpleDateFormat
        @JvmField
        var selectedPosition = -1
        @JvmField
        var alerts: List<ForecastAlert>? = null

        inner class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val arrowImage: ImageView
            val titleText: TextView
            val descriptionText: TextView
            val effectiveDateText: TextView
            val expiresDateText: TextView
            val headerContainer: View

            init {
                arrowImage = itemView.findViewById<View>(R.id.alert_arrow) as ImageView
                titleText = itemView.findViewById<View>(R.id.alert_title) as TextView
                descriptionText = itemView.findViewById<View>(R.id.alert_description) as TextView
                effectiveDateText = itemView.findViewById<View>(R.id.alert_effective_date) as TextView
                expiresDateText = itemView.findViewById<View>(R.id.alert_expires_date) as TextView
                // !! throws if the row layout lacks header_container.
                headerContainer = itemView.findViewById<View>(R.id.header_container)!!
            }
        }

        override fun onBindViewHolder(holder: AlertViewHolder, i: Int) {
            // A new listener is attached on each bind and carries the position this holder was
            // bound at.
            holder.headerContainer.setOnClickListener(AlertExpandClickListener(this, holder, i))
            val forecastAlert = alerts!![i]
            val detailsExpanded = selectedPosition == i
            @DrawableRes val drawable = if (detailsExpanded)
                R.drawable.ic_arrow_drop_up_white_24dp
            else
                R.drawable.ic_arrow_drop_down_white_24dp

            holder.arrowImage.setImageResource(drawable)
            holder.titleText.text = forecastAlert.event
            // Newlines are flattened first, so the breaks added afterwards survive. For example,
            // "Wind.\n* WHAT" becomes "Wind. * WHAT", then "Wind.\n\n * WHAT".
            holder.descriptionText.text = forecastAlert.description
                ?.replace("\n", " ")
                ?.replace("... .", "...\n")
                ?.replace(". ...", ".\n... ")
                ?.replace(" * ", "\n\n * ")
            // The body is shown only for the row matching selectedPosition.
            holder.descriptionText.visibility =
                if (detailsExpanded) View.VISIBLE else View.GONE

            // The Date(Long) constructor treats the value as epoch milliseconds. A null start date
            // shows as empty text.
            val dateStart: String? =
                forecastAlert.dateStart?.let { dateFormat.format(Date(it)) }
            holder.effectiveDateText.text = dateStart?:""

            val dateEnd: String? =
                forecastAlert.dateEnd?.let { dateFormat.format(Date(it)) }
            holder.expiresDateText.text = dateEnd?:""
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AlertViewHolder {
            val child = inflater.inflate(
                R.layout.activity_forecast_alerts_alert_item, viewGroup, false
            )
            return AlertViewHolder(child)
        }

        override fun getItemCount(): Int {
            return if (alerts == null) 0 else alerts!!.size
        }

        init {
            inflater = LayoutInflater.from(context)
            // Built once per adapter: day name, month, day, then 12-hour time with an AM/PM
            // marker, in the device locale.
            dateFormat = SimpleDateFormat("EEE, MMM d - h:mm aa", Locale.getDefault())
        }
    }

    companion object {
        /**
         * A single shared factory for building launch intents.
         */
        @JvmField
        val intentFactory = IntentFactory()
    }

    class IntentFactory {
        fun createIntent(
            context: Context,
            forecastLocationId: Long,
            lat: Double,
            lon: Double
        ): Intent {
            // The id extra is the one onCreate requires. Latitude and longitude travel as extras
            // alongside it.
            return Intent(context, WeatherAlertsActivity::class.java)
                .putExtra("forecast_location_id", forecastLocationId)
                .putExtra("location_lat", lat)
                .putExtra("location_lon", lon)
        }
    }
}
