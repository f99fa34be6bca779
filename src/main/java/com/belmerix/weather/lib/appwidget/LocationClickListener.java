/*
 * Forwards a click on one location row to the adapter's item listener, passing the location
 * captured at construction rather than one looked up by position.
 */
package com.belmerix.weather.lib.appwidget;

import android.view.View;

import com.belmerix.launcher3.view.ItemClickListener;
import com.belmerix.weather.lib.model.ForecastLocation;

final public class LocationClickListener implements View.OnClickListener {

    public final WeatherConfigActivity.LocationsAdapter adapter;
    public final ForecastLocation location;
    public final WeatherConfigActivity.LocationsAdapter.LocationViewHolder holder;

    public LocationClickListener(WeatherConfigActivity.LocationsAdapter adapter, ForecastLocation location,
            WeatherConfigActivity.LocationsAdapter.LocationViewHolder holder) {
        this.adapter = adapter;
        this.location = location;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time, so one set after the row was bound
        // is still used.
        ItemClickListener<ForecastLocation> itemClickListener = adapter.listener;
        if (itemClickListener != null) {
            holder.getBindingAdapterPosition();
            itemClickListener.onItemClick(view, location);
        }
    }
}
