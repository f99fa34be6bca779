package com.belmerix.weather.lib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Keeps the first source's latest value on the mediator and emits the block's result with the
 * second source's latest value, once both sources have one.
 */
internal class FirstSourceObserver<T, K, R>(
    private val source1: LiveData<T>,
    private val source2: LiveData<K>,
    private val mediator: CombinedLiveData<T, K, R>,
    private val block: (T, K) -> R
) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        mediator.firstValue = value
        // Nothing is combined until the other source has a value of its own.
        if (source2.isInitialized) mediator.value = block(value, mediator.secondValue as K)
    }
}
