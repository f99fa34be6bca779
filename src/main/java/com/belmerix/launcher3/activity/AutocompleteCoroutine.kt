package com.belmerix.launcher3.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belmerix.launcher3.location.LocationResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Searches up to 10 locations matching [query] and posts the outcome to [data]. */
suspend fun autocomplete(data: MutableLiveData<Result<List<LocationResult>>>, viewModel: LocationSelectViewModel, query: String) {
    // A failed search is posted as a failed Result rather than thrown. Setting value requires the
    // main thread.
    data.value = kotlin.runCatching {
        // At most 10 results are requested.
        viewModel.locationRepository.getLocationResultsByPrefix(query, 10)
    }
}

/** Starts [autocomplete] in the view model's scope (main thread), for Java callers. */
fun launchAutocomplete(data: @JvmSuppressWildcards MutableLiveData<Result<List<LocationResult>>>, viewModel: LocationSelectViewModel, query: String): Job =
    viewModel.viewModelScope.launch { autocomplete(data, viewModel, query) }
