/*
 * Menu action that opens WeatherMapsActivity centred on the coordinates passed to the alerts
 * activity, with map type 0, and consumes the click.
 */
package com.belmerix.weather.lib.activity.alert;

import android.content.Intent;
import android.view.MenuItem;

import com.belmerix.weather.lib.activity.map.WeatherMapsActivity;

public final class OpenMapMenuListener implements MenuItem.OnMenuItemClickListener {
    public final WeatherAlertsActivity activity;

    public OpenMapMenuListener(WeatherAlertsActivity weatherAlertsActivity) {
        this.activity = weatherAlertsActivity;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        WeatherAlertsActivity weatherAlertsActivity = this.activity;
        WeatherAlertsActivity.Companion factory = WeatherAlertsActivity.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weatherAlertsActivity, "this$0");
        // Falls back to fixed default coordinates when the activity has no intent or the extra is
        // missing.
        double latitude = weatherAlertsActivity.getIntent() != null ? weatherAlertsActivity.getIntent().getDoubleExtra("location_lat", 40.774672d) : 40.774672d;
        double longitude = weatherAlertsActivity.getIntent() != null ? weatherAlertsActivity.getIntent().getDoubleExtra("location_lon", -73.973019d) : -73.973019d;
        // Autoboxed to Double, so putExtra stores them as Serializable values rather than
        // primitive doubles.
        Double valueOf = latitude;
        Double valueOf2 = longitude;
        // The keys written here are "latitude" and "longitude", not the "location_lat" and
        // "location_lon" keys read above.
        Intent intent = new Intent(weatherAlertsActivity, WeatherMapsActivity.class).putExtra("latitude", valueOf).putExtra("longitude", valueOf2)
                .putExtra("map_type", 0);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, WeatherM\u2026AP_TYPE, mapType.ordinal)");
        weatherAlertsActivity.startActivity(intent);
        // True marks the menu click as handled.
        return true;
    }
}
