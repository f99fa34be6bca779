/*
 * Toggles the selected location in WeatherConfigActivity when a row is clicked, then refreshes the
 * list and the options menu.
 */
package com.belmerix.weather.lib.appwidget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.view.ItemClickListener;
import com.belmerix.weather.lib.model.ForecastLocation;

import java.util.Objects;

import timber.log.Timber;

public final class LocationItemClickListener implements ItemClickListener<ForecastLocation> {
    public final WeatherConfigActivity owner;

    public LocationItemClickListener(WeatherConfigActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, final ForecastLocation name) {
        Timber.d("onItemClick: name = [" + name + "]");

        long oldLocationId = owner.selectedLocationId;

        Objects.requireNonNull(name);
        // Example: with id 7 selected, clicking 7 stores 0 and clicking 9 stores 9; 0 is the
        // cleared value.
        long newLocationId = name.getId();

        // Clicking the selected location again clears the selection.
        owner.selectedLocationId = (oldLocationId == newLocationId) ? 0L : newLocationId;

        RecyclerView.Adapter<?> adapter = owner.adapter;
        if (adapter != null)
            adapter.notifyDataSetChanged();

        // Asks the activity to rebuild its options menu after the selection changes.
        owner.invalidateOptionsMenu();
    }
}
