/*
 * Holds a title string and names its header layout; it implements only ViewTypeItem, declaring no
 * comparison methods.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ViewTypeItem

class ManageLocationsHeader(val title: String) : BaseObservable(), ViewTypeItem {
    @LayoutRes override fun getLayoutRes() = R.layout.item_linear_manage_locations_header
}
