/*
 * Detail screen for one hurricane: it resolves which storm to show, sets up a toolbar titled with
 * the storm's name, and on first creation adds a map fragment centered on the storm. Other screens
 * build its launch intent through newIntent, which stores the storm under the same "storm" key
 * that onCreate reads back.
 */
package com.belmerix.weather.lib.activity.storms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import com.app.weather.radar.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.databinding.ToolbarBinding
import timber.log.Timber

class WeatherStormActivity : BaseStormActivity() {

    lateinit var storm: HurricaneResponse.Hurricane

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Looks first in the saved state, then in the launch intent; if neither holds a Hurricane
        // under "storm", the activity logs, finishes and returns before any layout is set, so the
        // lateinit storm is never read uninitialized below.
        storm = (savedInstanceState?.getSerializable("storm") as? HurricaneResponse.Hurricane)
                ?: (intent?.getSerializableExtra("storm") as? HurricaneResponse.Hurricane)
                        ?: run {
                    Timber.d("onCreate: must provide storm data")
                    finish()
                    return
                }

        val binding: ToolbarBinding = DataBindingUtil.setContentView(this, R.layout.activity_weather_storm)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = storm.name

        // Only on first creation; after recreation the fragment manager restores the existing map
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // Falls back to fixed coordinates when the storm has no current position or that
                // position has no location.
                val latitude = storm.currentPosition?.loc?.lat ?: 40.774672
                val longitude = storm.currentPosition?.loc?.long ?: -73.973019

                add(R.id.fragment_container_view_tag, StormMapFragment().apply {
                    // The camera starts at the same point passed as latitude and longitude, at
                    // zoom 8, on a hybrid map with compass, rotate, scroll, tilt and zoom controls
                    // enabled.
                    arguments = bundleOf(
                            "latitude" to latitude,
                            "longitude" to longitude,
                            "storm" to storm,
                            "MapOptions" to GoogleMapOptions().camera(CameraPosition.fromLatLngZoom(LatLng(latitude, longitude), 8f))
                                    .mapType(GoogleMap.MAP_TYPE_HYBRID)
                                    .compassEnabled(true)
                                    .rotateGesturesEnabled(true)
                                    .scrollGesturesEnabled(true)
                                    .tiltGesturesEnabled(true)
                                    .zoomControlsEnabled(true)
                                    .zoomGesturesEnabled(true)
                    )
                })
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun newIntent(context: Context?, storm: HurricaneResponse.Hurricane): Intent {
            return Intent(context, WeatherStormActivity::class.java)
                    .putExtra("storm", storm)
        }
    }
}
