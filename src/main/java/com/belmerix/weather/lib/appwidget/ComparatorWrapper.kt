package com.belmerix.weather.lib.appwidget

/**
 * Orders items by the key [selector] gives, as compareBy does; null keys come first.
 */
class ComparatorWrapper<T>(private val selector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector(a), selector(b))
}
