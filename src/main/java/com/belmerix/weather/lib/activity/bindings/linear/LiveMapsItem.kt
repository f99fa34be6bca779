/*
 * Builds a radar map preview URL and a fixed set of three shortcut buttons for a location when
 * constructed. The URL carries the location, a fixed zoom, a dark or light layer set and a
 * timestamp. onItemClick compares only location, zoom and dark mode, so two items for the same
 * place and mode compare equal even if their URLs hold different timestamps.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.activity.shortcut.AirQualityShortcut
import com.belmerix.weather.lib.activity.shortcut.CamsOrWeeklyShortcut
import com.belmerix.weather.lib.activity.shortcut.ShortcutButton
import com.belmerix.weather.lib.activity.shortcut.ShortcutButtonImpl
import com.belmerix.weather.lib.activity.shortcut.StormTrackerShortcut
import com.belmerix.weather.lib.model.ForecastLocation
import java.util.Calendar

class LiveMapsItem(val location: ForecastLocation, val darkMode: Boolean) : BaseObservable(), ViewTypeItem, ItemClickListener {
    @LayoutRes override fun getLayoutRes() = R.layout.item_linear_live_maps

    val zoom = 8

    val mapUrl: String
    val shortcuts: List<ShortcutButtonImpl.ShortcutButtonBase>

    init {
        // Round the timestamp down to the last five-minute mark
        val calendar = Calendar.getInstance()
        val minute = calendar[Calendar.MINUTE]
        // At 14:37:52 this yields 14:35:00.000, so every item built within the same five-minute
        // window produces an identical URL.
        calendar.set(Calendar.MINUTE, minute - minute % 5)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        mapUrl = "https://aeris.mobileradarservices.com/static-preview?lat=%s&long=%s&zoom=%d&layers=%s&ts=%d"
            .format(location.lat, location.lon, zoom, if (darkMode) "flat-dk,admin-dk,radar" else "flat,admin,radar", calendar.timeInMillis)

        val position = LatLng(location.lat, location.lon)
        shortcuts = listOf(
            CamsOrWeeklyShortcut(location, 0),
            AirQualityShortcut(location),
            StormTrackerShortcut(location)
        )
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T) = getLayoutRes() == newItem.getLayoutRes()
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = newItem is LiveMapsItem &&
            location == newItem.location &&
            zoom == newItem.zoom &&
            darkMode == newItem.darkMode
}
