/*
 * Sorts hurricanes by birthTimestamp in descending order, because the arguments are swapped into
 * compareValues, so newer storms come first.
 */
package com.belmerix.weather.lib.activity.storms

import com.belmerix.weather.api.model.HurricaneResponse

class StormNewestFirstComparatorCopy : Comparator<HurricaneResponse.Hurricane> {

    override fun compare(a: HurricaneResponse.Hurricane, b: HurricaneResponse.Hurricane): Int {
        return compareValues(b.birthTimestamp, a.birthTimestamp)
    }
}
