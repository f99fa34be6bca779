package com.belmerix.launcher3.activity

import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationResult

class LocationSelectViewModel(
    val locationRepository: GeolocationService
) : ViewModel() {
    val latLng = MutableLiveData<LatLng>()
    /**
     * switchMap drops the previous source for each new latLng, so only the lookup for the latest
     * point reaches addressResult.
     */
    val addressResult: LiveData<Result<Address>> = Transformations.switchMap(latLng, LatLngAddressMapper(this))

    val query = MutableLiveData<String>()
    /**
     * Like addressResult, only the latest query's search is passed on.
     */
    val autocompleteResults: LiveData<Result<List<LocationResult>>> = Transformations.switchMap(query, PlaceSearchMapper(this))
}
