package com.belmerix.weather.lib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Keeps the second source's latest value on the mediator and emits the block's result with the
 * first source's latest value, once both sources have one.
 */
internal class SecondSourceObserver<T, K, R>(
    private val source1: LiveData<T>,
    private val source2: LiveData<K>,
    private val mediator: CombinedLiveData<T, K, R>,
    private val block: (T, K) -> R
) : Observer<K> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: K) {
        mediator.secondValue = value
        // Nothing is combined until the other source has a value of its own.
        if (source1.isInitialized) mediator.value = block(mediator.firstValue as T, value)
    }
}
