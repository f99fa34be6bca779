/*
 * Handles the last-known-location lookup. A successful, non-null location is passed to the
 * activity's onMapClick, the same entry point map taps use. A failed task or a null location shows
 * a toast instead.
 */
package com.belmerix.launcher3.activity;

import android.location.Location;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.weather.radar.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LastLocationCompleteListener implements OnCompleteListener<Location> {
    public final LocationSelectActivity activity;

    public LastLocationCompleteListener(LocationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        // getResult() may be null even on success, for example when no location has been recorded
        // yet, so both checks are needed.
        if (task.isSuccessful() && task.getResult() != null) {
            activity.onMapClick(new LatLng(task.getResult().getLatitude(), task.getResult().getLongitude()));
        } else {
            Toast.makeText(activity, R.string.toast_location_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
