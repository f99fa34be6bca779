/*
 * Maps each emitted LatLng to a LiveData that will carry the address lookup result for it. A
 * non-null position gets a fresh MutableLiveData, which a lookup started from the view model
 * fills; null gets an EmptyLiveData and starts nothing. A new holder is made for every call, so
 * results for earlier positions land in holders that are no longer returned.
 */
package com.belmerix.launcher3.activity;

import android.location.Address;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.belmerix.launcher3.data.EmptyLiveData;

import kotlin.Result;

import kotlin.jvm.internal.Intrinsics;

public final class LatLngAddressMapper implements Function {
    public final LocationSelectViewModel viewModel;

    public LatLngAddressMapper(LocationSelectViewModel locationSelectViewModel) {
        this.viewModel = locationSelectViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        LocationSelectViewModel locationSelectViewModel = this.viewModel;
        LatLng latLng = (LatLng) obj;
        Intrinsics.checkNotNullParameter(locationSelectViewModel, "this$0");
        LiveData liveData;
        if (latLng != null) {
            MutableLiveData<Result<Address>> addressData = new MutableLiveData<>();
            liveData = addressData;
            // The lookup runs in the view model's scope and posts its result to addressData
            AddressLookupCoroutineKt.launchAddressLookup(addressData, locationSelectViewModel, latLng);
        } else {
            liveData = new EmptyLiveData();
        }
        return liveData;
    }
}
