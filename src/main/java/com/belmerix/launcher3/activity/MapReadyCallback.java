/*
 * Sets up the location picker's map when it is ready. A null map shows a toast and finishes with
 * RESULT_CANCELED. Otherwise it centres the camera, turns off three UI controls, routes map taps
 * to the activity and shows an indefinite prompt snackbar. The map and snackbar are then stored on
 * the activity for LocationChangeObserver.
 */
package com.belmerix.launcher3.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.app.weather.radar.R;
import com.facebook.appevents.internal.e_2;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final LocationSelectActivity activity;

    public MapReadyCallback(LocationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            LatLng target = activity.selectedLatLng;
            // Falls back to the map's current camera target when no position was preselected.
            if (target == null) {
                target = googleMap.getCameraPosition().target;
            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 9.0F));
            // Clears the preselected position so it is used only for this first camera move.
            activity.selectedLatLng = null;
            googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.setOnMapClickListener(activity);
            googleMap.setOnMyLocationButtonClickListener(new androidx.activity.result.a(activity, 19));
            // The activity's enableMyLocation is called only when e_2.A returns true for the
            // fine-location permission string.
            if (e_2.A(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                activity.enableMyLocation();
            }
            View anchor = activity.coordinatorLayout;
            if (anchor == null) {
                // Falls back to the activity's content view when no coordinator layout is set.
                anchor = activity.findViewById(android.R.id.content);
            }
            // LENGTH_INDEFINITE keeps the prompt on screen until it is changed or dismissed;
            // LocationChangeObserver later rewrites its text and action.
            Snackbar snackbar = Snackbar.make(anchor, R.string.snackbar_tap_to_select_location, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            activity.snackbar = snackbar;
            // Stored last; observers check googleMap for null before adding markers, so they do
            // nothing until setup is done.
            activity.googleMap = googleMap;
        } else {
            Toast.makeText(activity, R.string.toast_google_maps_unavailable, Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
