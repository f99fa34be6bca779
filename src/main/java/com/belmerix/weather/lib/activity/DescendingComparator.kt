/*
 * Orders hurricanes newest first by passing the birth timestamps to compareValues in swapped
 * order.
 */
package com.belmerix.weather.lib.activity

import com.belmerix.weather.api.model.HurricaneResponse

class DescendingComparator<T : HurricaneResponse.Hurricane> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2.birthTimestamp, o1.birthTimestamp)
    }
}
