package com.belmerix.weather.lib.appwidget;

import android.view.View;

import com.belmerix.launcher3.view.ItemClickListener;
import com.belmerix.weather.lib.model.ForecastLocation;

/**
 * Forwards a row click to the adapter's item listener with the location bound to that row.
 */
final public class LocationClickListener implements View.OnClickListener {

    public final BaseWeatherConfigActivity.LocationAdapter adapter;
    public final ForecastLocation location;
    public final BaseWeatherConfigActivity.LocationAdapter.LocationViewHolder holder;

    public LocationClickListener(BaseWeatherConfigActivity.LocationAdapter adapter, ForecastLocation location,
            BaseWeatherConfigActivity.LocationAdapter.LocationViewHolder holder) {
        this.adapter = adapter;
        this.location = location;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so setting it after binding still takes effect. When
        // it is null, the click is ignored.
        ItemClickListener<ForecastLocation> itemClickListener = adapter.listener;
        if (itemClickListener != null) {
            holder.getBindingAdapterPosition();
            itemClickListener.onItemClick(view, location);
        }
    }
}
