/*
 * LiveData whose constructor posts null, so observers are later delivered a null value.
 */
package com.belmerix.launcher3.data;

import androidx.lifecycle.LiveData;

public final class EmptyLiveData extends LiveData {
    public EmptyLiveData() {
        postValue(null);
    }
}
