/*
 * Handles the menu action that removes a saved location. It starts the deletion on a background
 * coroutine in the view model's scope, passes the activity and a "location_removed" name to b_2.P,
 * and consumes the click. The deletion runs asynchronously, so the b_2.P call does not wait for it
 * to finish.
 */
package com.belmerix.weather.lib.activity;

import android.view.MenuItem;

import androidx.lifecycle.ViewModelKt;

import com.belmerix.weather.lib.model.ForecastLocation;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class RemoveLocationListener implements MenuItem.OnMenuItemClickListener {
    public final ManageLocationsActivity activity;
    public final ForecastLocation location;

    public RemoveLocationListener(ManageLocationsActivity manageLocationsActivity, ForecastLocation forecastLocation) {
        this.activity = manageLocationsActivity;
        this.location = forecastLocation;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ManageLocationsActivity manageLocationsActivity = this.activity;
        ForecastLocation forecastLocation = this.location;
        int i = ManageLocationsActivity.initialValue;
        Intrinsics.checkNotNullParameter(manageLocationsActivity, "this$0");
        Intrinsics.checkNotNullParameter(forecastLocation, "$forecastLocation");
        ManageLocationsViewModel viewModel = manageLocationsActivity.getViewModel();
        // Throws NullPointerException here if getViewModel returned null, before anything is
        // launched.
        viewModel.getClass();
        // Runs on the Default dispatcher rather than the main thread, and belongs to the view
        // model's scope, so it is cancelled when that view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    new DeleteLocationAction(viewModel, forecastLocation).delete();
                    return Unit.INSTANCE;
                });
        com.facebook.appevents.aam.b_2.P(manageLocationsActivity, "location_removed", null);
        // Returning true marks the click as handled.
        return true;
    }
}
