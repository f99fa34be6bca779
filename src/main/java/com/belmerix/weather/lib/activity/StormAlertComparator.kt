/*
 * Both arguments are cast to Hurricane, so sorting anything else throws ClassCastException; the
 * order comes from passing the second storm's timestamp to compareValues first.
 */
package com.belmerix.weather.lib.activity

import com.belmerix.weather.api.model.HurricaneResponse.Hurricane
import java.util.Comparator

// Orders storms by birth timestamp, newest first
internal class StormAlertComparator<T> : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int =
            compareValues((second as Hurricane).birthTimestamp, (first as Hurricane).birthTimestamp)
}
