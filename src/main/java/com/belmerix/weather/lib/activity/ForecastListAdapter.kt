/*
 * An item adapter for view-type items whose callbacks are a ForecastListener; it adds nothing to
 * its base class.
 */
package com.belmerix.weather.lib.activity

import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ViewTypeItem

internal class ForecastListAdapter(callbacks: ForecastListener) : ItemAdapter<ViewTypeItem>(callbacks)
