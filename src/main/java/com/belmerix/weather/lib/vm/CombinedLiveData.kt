package com.belmerix.weather.lib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * LiveData which takes data from two other sources and combines them with given block.
 */
internal class CombinedLiveData<T, K, R>(
  source1: LiveData<T>, source2: LiveData<K>, block: (T, K) -> R
) : MediatorLiveData<R>() {

  /**
   * Both start null and are exposed as plain fields, so the observers, which are handed this
   * mediator, can write them directly.
   */
  @JvmField var firstValue: T? = null
  @JvmField var secondValue: K? = null

  init {
    addSource(source1, FirstSourceObserver(source1, source2, this, block))
    addSource(source2, SecondSourceObserver(source1, source2, this, block))
  }

  companion object
}
