/*
 * Receives the storm a user picks, on top of the shared adapter listener contract.
 */
package com.belmerix.weather.lib.activity.storms

import com.belmerix.launcher3.databinding.AdapterListener
import com.belmerix.weather.api.model.HurricaneResponse.Hurricane

interface StormSelectionListener : AdapterListener {
    fun onStormSelected(storm: Hurricane)
}
