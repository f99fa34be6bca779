package com.belmerix.weather.lib.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.activity.ActivityObserver
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.launcher3.view.ItemClickListener
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.util.WeatherMappings
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Picks the forecast location one home-screen widget shows. Started by the launcher when a widget
 * is added (APPWIDGET_CONFIGURE) and by the widget itself with "reconfigure" set. The choice is
 * stored under [widgetKey] and the widget is redrawn by [providerClass].
 *
 * ActivityObserver (kind [CONFIG_ID]) builds the screen once the saved locations are known: none
 * opens the forecast screen, a single one is taken at once, otherwise a list is shown whose
 * selection is confirmed from the options menu; the button adds a place picked on the map.
 */
abstract class WeatherConfigActivity : ViewPumpActivity(), WidgetLocationChooser {

    @Inject
    lateinit var weatherApi: WeatherApi

    /** The widget being configured. */
    @JvmField
    var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    /** The location ticked in the list; 0 when none. */
    @JvmField
    var selectedLocationId = 0L

    /** Set by ActivityObserver when the list is shown. */
    @JvmField
    var adapter: LocationsAdapter? = null

    private val viewModel by viewModels<WeatherConfigViewModel>()

    /** The preference key holding the location id of widget [appWidgetId]. */
    abstract fun widgetKey(appWidgetId: Int): String

    /** The provider that draws this kind of widget. */
    abstract fun providerClass(): Class<out AppWidgetProvider>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID,
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // Leaving without a choice cancels the widget placement.
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Timber.d("onCreate: no app widget id")
            finish()
            return
        }
        // On reconfiguration the widget's current location starts ticked.
        selectedLocationId = com.facebook.appevents.internal.e_2.d0(this).getLong(widgetKey(appWidgetId), 0L)
        viewModel.forecastLocations.observe(this, ActivityObserver(this, CONFIG_ID))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The confirm action appears once a location is ticked.
        if (selectedLocationId != 0L) {
            menu.add(Menu.NONE, MENU_ITEM_DONE, Menu.NONE, android.R.string.ok)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            MENU_ITEM_DONE -> {
                selectLocation(selectedLocationId)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores [locationId] for the widget, redraws it and reports success to the caller.
     */
    override fun selectLocation(locationId: Long) {
        Timber.d("selectLocation: app widget id = [$appWidgetId], location id = [$locationId]")
        com.facebook.appevents.internal.e_2.d0(this).putLong(widgetKey(appWidgetId), locationId)
        sendBroadcast(
            Intent(this, providerClass())
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId)),
        )
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }

    /**
     * Inserts the picked place, starts its first forecast sync and hands the new id to [callback].
     */
    override fun saveLocation(location: ForecastLocation, callback: LocationSaveCallback) {
        lifecycleScope.launch {
            val locationId = withContext(Dispatchers.IO) { viewModel.insert(location) }
            ForecastSyncWorker.syncForecast(applicationContext, locationId)
            callback.onLocationSaved(locationId)
        }
    }

    /**
     * The saved locations, one checkable row each; the row of [selectedLocationId] is ticked.
     */
    inner class LocationsAdapter(
        context: Context,
        @JvmField val listener: ItemClickListener<ForecastLocation>?,
    ) : RecyclerView.Adapter<LocationsAdapter.LocationViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        @JvmField
        var locations: List<ForecastLocation>? = null

        inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: CheckedTextView = itemView.findViewById(android.R.id.text1)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder =
            LocationViewHolder(inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false))

        override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
            val location = locations!![position]
            holder.textView.text = WeatherMappings.abbreviateStates(location.name)
            holder.textView.isChecked = location.id == selectedLocationId
            holder.itemView.setOnClickListener(LocationClickListener(this, location, holder))
        }

        override fun getItemCount(): Int = locations?.size ?: 0
    }

    companion object {
        /** The ActivityObserver kind that builds this screen from the saved locations. */
        const val CONFIG_ID = 6

        private const val MENU_ITEM_DONE = 1
    }
}
