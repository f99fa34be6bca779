package com.belmerix.launcher3.activity

import android.location.Address
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Looks up the address of the first location found at [latLng] and posts the outcome to [data]. */
suspend fun lookUpAddress(data: MutableLiveData<Result<Address>>, viewModel: LocationSelectViewModel, latLng: LatLng) {
    // Any exception becomes a failed Result. Setting value requires the main thread.
    data.value = kotlin.runCatching {
        val locationResults = viewModel.locationRepository.getLocationResultsByCoordinates(latLng.latitude, latLng.longitude)
        // first() throws when no locations are found, so an empty lookup becomes a failure.
        locationResults.first().toAddress()
    }
}

/** Starts [lookUpAddress] in the view model's scope (main thread), for Java callers. */
fun launchAddressLookup(data: @JvmSuppressWildcards MutableLiveData<Result<Address>>, viewModel: LocationSelectViewModel, latLng: LatLng): Job =
    viewModel.viewModelScope.launch { lookUpAddress(data, viewModel, latLng) }
