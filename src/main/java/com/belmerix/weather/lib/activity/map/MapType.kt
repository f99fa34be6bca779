package com.belmerix.weather.lib.activity.map

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.app.weather.radar.R

/**
 * The maps screen's pages, in spinner order. The map shortcuts pass a type as ordinal + 1
 * (1 radar, 2 webcams, 3 air quality, 4 storm tracker); the intent extra carries the ordinal.
 */
enum class MapType(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    DEFAULT_MAP(R.string.maps, R.drawable.ic_map_white_24dp),
    WEBCAM_MAP(R.string.live_cams, R.drawable.ic_videocam_white_24dp),
    AIR_QUALITY_MAP(R.string.air_quality, R.drawable.ic_air_filter_white_24dp),
    STORM_TRACKER_MAP(R.string.storm_tracker, R.drawable.ic_hurricane_alt_white_24dp),
}
