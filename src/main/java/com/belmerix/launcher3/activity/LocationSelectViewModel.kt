/*
 * Holds two input-to-result pipelines. Setting latLng or query makes switchMap fetch a new
 * LiveData from LatLngAddressMapper or PlaceSearchMapper. Observers of addressResult or
 * autocompleteResults then follow only the latest input's source.
 */
package com.belmerix.launcher3.activity

import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationResult

class LocationSelectViewModel(
    val locationRepository: GeolocationService
) : ViewModel() {
    val latLng = MutableLiveData<LatLng>()
    /**
     * switchMap only pulls from latLng while addressResult has an active observer, so no lookup
     * starts unless someone observes it.
     */
    @Suppress("UNCHECKED_CAST")
    val addressResult: LiveData<Result<Address>> = LatLngAddressMapper(this).let { mapper -> latLng.switchMap { mapper.apply(it) as LiveData<Result<Address>> } }

    val query = MutableLiveData<String>()
    @Suppress("UNCHECKED_CAST")
    val autocompleteResults: LiveData<Result<List<LocationResult>>> = PlaceSearchMapper(this).let { mapper -> query.switchMap { mapper.apply(it) as LiveData<Result<List<LocationResult>>> } }
}
