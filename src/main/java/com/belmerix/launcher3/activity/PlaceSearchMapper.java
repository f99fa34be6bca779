/*
 * Turns a search string into a LiveData of autocomplete results, starting one search from the view
 * model for each non-empty string and giving every search its own holder.
 */
package com.belmerix.launcher3.activity;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import com.belmerix.launcher3.data.EmptyLiveData;
import com.belmerix.launcher3.location.LocationResult;

import java.util.List;

import kotlin.Result;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceSearchMapper implements Function {
    public final LocationSelectViewModel viewModel;

    public PlaceSearchMapper(LocationSelectViewModel locationSelectViewModel) {
        this.viewModel = locationSelectViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        LocationSelectViewModel locationSelectViewModel = this.viewModel;
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(locationSelectViewModel, "this$0");
        // Null and "" both yield an EmptyLiveData with no search; a lone space counts as non-empty
        // and is searched.
        if (!(str != null && str.length() > 0)) {
            return new EmptyLiveData();
        }
        MutableLiveData<Result<List<LocationResult>>> resultsData = new MutableLiveData<>();
        // The search runs in the view model's scope and posts its result to resultsData
        AutocompleteCoroutineKt.launchAutocomplete(resultsData, locationSelectViewModel, str);
        return resultsData;
    }
}
