/*
 * Hosts one of several map fragments under a toolbar with a spinner of map types. onCreate works
 * out the map center and the starting type from saved state, intent extras or a deep link, then
 * binds the layout and spinner. setDisplayedMap swaps the fragment in the container and records
 * the type in mapType, which onSaveInstanceState writes out with the center. The spinner lists
 * MapType.values() in order, so a spinner position, a saved ordinal and an intent ordinal all
 * index the same array. IntentFactory builds the launching intent with the same keys onCreate
 * reads.
 */
package com.belmerix.weather.lib.activity.map

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import com.app.weather.radar.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.AppLocationManager
import com.belmerix.weather.lib.databinding.MapTypeToolbarBinding
import javax.inject.Inject
import timber.log.Timber

class WeatherMapsActivity : BaseMapActivity(), WeatherMapsHost {
    private var mapType: MapType = MapType.DEFAULT_MAP
    /**
     * Default center, used when neither saved state nor the intent supplies coordinates.
     */
    override var mapCenter: LatLng = LatLng(40.774672, -73.973019)

    @Inject
    lateinit var locationManager: AppLocationManager

    override val locationProvider: AppLocationManager
        get() = locationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onSaveInstanceState always writes both coordinates, so saved state wins on restore. A
        // fresh launch reads the extras instead, and a missing or null extra keeps the default
        // center.
        mapCenter = LatLng(
            savedInstanceState?.getDouble("latitude")
                ?: intent?.getDoubleExtra(
                    "latitude",
                    mapCenter.latitude,
                ) ?: mapCenter.latitude,
            savedInstanceState?.getDouble("longitude")
                ?: intent?.getDoubleExtra(
                    "longitude",
                    mapCenter.longitude,
                ) ?: mapCenter.longitude,
        )
        // Saved state first, then the intent extra, then a deep link, else the current type
        mapType = savedInstanceState?.getInt(MAP_TYPE_FIELD, -1)?.takeIf { selection ->
            MapType.values().getOrNull(selection) != null
        }?.let { selectedOrdinal -> MapType.values()[selectedOrdinal] }
            ?: intent?.getIntExtra(MAP_TYPE_FIELD, -1)?.takeIf { selection ->
                selection in MapType.values().indices
            }?.let { selectedOrdinal -> MapType.values()[selectedOrdinal] }
            ?: intent?.data?.run {
                // Reached only when neither saved state nor extras hold a valid ordinal; a missing
                // key reads as -1 and fails the range check. For hosts containing the expected
                // name, the last path segment picks the type: a path ending in "storms" gives
                // STORM_TRACKER_MAP, and an unknown segment gives DEFAULT_MAP. Any other link
                // yields null and falls through to the current mapType.
                when {
                    host?.contains("forecast.example") == true -> {
                        when (lastPathSegment) {
                            "cams", "webcams" -> MapType.WEBCAM_MAP
                            "storms", "storm" -> MapType.STORM_TRACKER_MAP
                            "aqi", "aq_index" -> MapType.AIR_QUALITY_MAP
                            else -> MapType.DEFAULT_MAP
                        }
                    }
                    else -> null
                }
            }
            ?: mapType

        // The bound layout holds the toolbar, the map-type spinner and the container that
        // setDisplayedMap fills.
        DataBindingUtil.setContentView<MapTypeToolbarBinding>(this, R.layout.activity_weather_maps)
            .apply {
                lifecycleOwner = this@WeatherMapsActivity
                onBindingsReady()
                setSupportActionBar(toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowTitleEnabled(false)

                mapTypeSpinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        // The spinner reports its initial selection once after the adapter and
                        // setSelection are applied. Skipping that first callback keeps it from
                        // replacing the fragment that onCreate already shows or that was restored
                        // from saved state.
                        private var firstSelection = true
                        override fun onItemSelected(
                            parent: AdapterView<*>,
                            selectedView: View?,
                            position: Int,
                            id: Long,
                        ) {
                            if (!firstSelection) {
                                setDisplayedMap(MapType.values()[position])
                            }
                            firstSelection = false
                        }

                        override fun onNothingSelected(parent: AdapterView<*>) {}
                    }
                mapTypeSpinner.adapter =
                    MapTypeAdapter(this@WeatherMapsActivity)
                mapTypeSpinner.setSelection(mapType.ordinal)
                // After a restore the fragment manager brings back the previous fragment, so
                // replacing it here would throw away that fragment and its state.
                if (null == savedInstanceState) {
                    setDisplayedMap(mapType)
                }
            }
    }

    fun getMapLocation(): LatLng {
        return mapCenter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("latitude", mapCenter.latitude)
        outState.putDouble("longitude", mapCenter.longitude)
        // Stored as the ordinal, which onCreate reads back only when it is a valid index.
        outState.putInt(MAP_TYPE_FIELD, mapType.ordinal)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setDisplayedMap(newMapType: MapType) {
        Timber.d("setDisplayedMap: $newMapType")
        // Recorded before the transaction so that onSaveInstanceState saves the type now shown.
        mapType = newMapType
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container_view_tag,
                when (newMapType) {
                    // The web and webcam fragments get the current center; the default and storm
                    // maps are created without arguments.
                    MapType.AIR_QUALITY_MAP -> {
                        AirQualityMapFragment.newInstance(
                            mapCenter.latitude,
                            mapCenter.longitude,
                        )
                    }
                    MapType.DEFAULT_MAP -> {
                        DefaultMapFragment()
                    }
                    MapType.STORM_TRACKER_MAP -> {
                        StormTrackerMapFragment()
                    }
                    MapType.WEBCAM_MAP -> {
                        WebCamsMapFragment().apply {
                            // The options place the camera at the current center with zoom 8 and
                            // go under the argument key SupportMapFragment reads its
                            // GoogleMapOptions from.
                            arguments = bundleOf(
                                "MapOptions" to GoogleMapOptions()
                                    .camera(
                                        CameraPosition.fromLatLngZoom(
                                            LatLng(mapCenter.latitude, mapCenter.longitude),
                                            8f,
                                        ),
                                    )
                                    .mapType(GoogleMap.MAP_TYPE_NORMAL)
                                    .compassEnabled(true)
                                    .rotateGesturesEnabled(true)
                                    .scrollGesturesEnabled(true)
                                    .tiltGesturesEnabled(true)
                                    .zoomControlsEnabled(true)
                                    .zoomGesturesEnabled(true),
                            )
                            // Called before the commit, while the fragment has no map yet, so
                            // mainly it turns the webcam flag on for later loads.
                            toggleWebcams()
                        }
                    }
                },
            ).commit()
    }

    /**
     * Builds one title per MapType in values() order, so adapter positions equal ordinals.
     */
    private class MapTypeAdapter(context: Context) : ArrayAdapter<String>(
        context,
        android.R.layout.simple_list_item_1,
        MapType.values().mapTo(ArrayList(MapType.values().size)) { mapType ->
            context.getString(mapType.titleRes)
        },
    ) {
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            // The closed spinner and its drop-down rows share this styling: 20sp bold text with
            // the type's icon at the start, padded and tinted.
            return super.getView(position, convertView, parent).apply {
                findViewById<TextView>(android.R.id.text1)?.let { textView ->
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        20f,
                    )
                    textView.typeface = Typeface.DEFAULT_BOLD
                    textView.compoundDrawablePadding = com.facebook.internal.e_2.f(12)
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        MapType.values()[position].iconRes,
                        0,
                        0,
                        0,
                    )
                    TextViewCompat.setCompoundDrawableTintList(
                        textView,
                        ColorStateList.valueOf(com.facebook.appevents.aam.b_2.C(this@MapTypeAdapter.context)),
                    )
                }
            }
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View = getView(position, convertView, parent)
    }

    class IntentFactory {
        fun createIntent(
            context: Context,
            latitude: Double?,
            longitude: Double?,
            mapType: MapType,
        ): Intent {
            // A null latitude or longitude is stored as a null extra, which onCreate reads as the
            // default center.
            return Intent(context, WeatherMapsActivity::class.java)
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude)
                .putExtra(MAP_TYPE_FIELD, mapType.ordinal)
        }

        /**
         * The map shortcuts pass the type as its ordinal + 1 (1 radar … 4 storm tracker).
         */
        fun createIntent(
            context: Context,
            latitude: Double?,
            longitude: Double?,
            mapType: Int,
        ): Intent = createIntent(context, latitude, longitude, MapType.values()[mapType - 1])
    }

    companion object {
        /**
         * Shared by onCreate, onSaveInstanceState and IntentFactory so that saved state and
         * intents use one key.
         */
        private const val MAP_TYPE_FIELD = "map_type"

        @JvmField
        val intentFactory = IntentFactory()
    }
}
