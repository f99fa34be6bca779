/*
 * Supplies one shared two-argument function that packs both arguments, nulls included, into a
 * Pair.
 */
package com.belmerix.weather.lib.vm

internal class PairFactory : Function2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(a: Any?, b: Any?): Pair<Any?, Any?> {
        return a to b
    }

    companion object {
        val instance = PairFactory()
    }
}
