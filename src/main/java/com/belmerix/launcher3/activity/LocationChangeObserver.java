/*
 * Shared LiveData observer whose behaviour is chosen by kind. For kind 0 it reacts to a geocoding
 * Result for LocationSelectActivity: it drops a marker, names the place in the snackbar and offers
 * OK to confirm, or on failure logs, toasts and resets the snackbar. For kind 1 it re-posts each
 * value into a MediatorLiveData. Any other kind receives a ForecastLocation for a
 * CustomContentActivity, stores its id and sets a title whose text before the first comma is bold.
 */
package com.belmerix.launcher3.activity;

import android.graphics.Typeface;
import android.location.Address;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.app.weather.radar.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.belmerix.weather.lib.activity.CustomContentActivity;
import com.belmerix.weather.lib.model.ForecastLocation;
import com.belmerix.weather.lib.text.style.TypefaceColorSpan;
import com.belmerix.weather.lib.util.WeatherMappings;
import com.belmerix.launcher3.util.ResultCompat;

import timber.log.Timber;

public final class LocationChangeObserver<T> implements Observer<T> {
    /**
     * Selects the branch in onChanged, and with it how target is cast: 0 expects
     * LocationSelectActivity, 1 expects MediatorLiveData, anything else expects
     * CustomContentActivity. A mismatched target throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public LocationChangeObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(T t) {
        switch(kind) {
            case 0:
                LocationSelectActivity activity = (LocationSelectActivity) target;
                // A failed Result is treated as no address.
                Address address = (Address) ResultCompat.getOrNull(t);
                if (address != null) {
                    GoogleMap googleMap = activity.googleMap;
                    // The map may not be ready yet; MapReadyCallback sets googleMap only once it
                    // is. Until then no marker is added.
                    if (googleMap != null) {
                        MarkerOptions options = new MarkerOptions();
                        double latitude = address.getLatitude();
                        double longitude = address.getLongitude();
                        googleMap.addMarker(options.position(new LatLng(latitude, longitude)));
                    }
                    Snackbar snackbar = activity.snackbar;
                    if (snackbar != null) {
                        String locality = address.getLocality();
                        String prefix;
                        // Place text is locality, else sub-locality, then the admin area. E.g.
                        // "Springfield" and "Illinois" give "Springfield, Illinois". With neither
                        // locality, only the admin area is shown, and a null admin area is
                        // left out.
                        if (locality != null && locality.length() > 0) {
                            prefix = address.getLocality() + ", ";
                        } else {
                            String subLocality = address.getSubLocality();
                            prefix = subLocality != null && subLocality.length() > 0
                                    ? address.getSubLocality() + ", " : "";
                        }
                        String adminArea = address.getAdminArea();
                        // When the admin area is null, the trailing ", " of the prefix is trimmed,
                        // so "Springfield, " becomes "Springfield".
                        String place = adminArea != null ? prefix + adminArea
                                : (prefix.endsWith(", ") ? prefix.substring(0, prefix.length() - 2) : prefix);
                        snackbar.setText(activity.getString(R.string.snackbar_confirm_select_location, place));
                    }
                    Snackbar actionSnackbar = activity.snackbar;
                    if (actionSnackbar != null) {
                        // The OK action carries this address, so a tap returns it through
                        // AddressConfirmListener. The return skips the error handling below.
                        actionSnackbar.setAction(actionSnackbar.getContext().getText(android.R.string.ok),
                                new AddressConfirmListener(address, activity));
                        return;
                    }
                }
                // This is reached on failure, or when the address was found but no snackbar
                // exists. In the second case error is null and nothing more happens.
                Throwable error = ResultCompat.exceptionOrNull(t);
                if (error != null) {
                    Timber.e("onCreate: error getting geocoding results, %s", error.getMessage());
                    Toast.makeText(activity, R.string.toast_no_address_for_location, Toast.LENGTH_SHORT).show();
                    Snackbar snackbar = activity.snackbar;
                    if (snackbar != null) {
                        snackbar.setText(snackbar.getContext().getText(R.string.snackbar_tap_to_select_location));
                    }
                    Snackbar actionSnackbar = activity.snackbar;
                    if (actionSnackbar != null) {
                        // Removes the OK action, so a tap cannot confirm an earlier address after
                        // a failed lookup.
                        actionSnackbar.setAction(null, null);
                    }
                }
                break;
            case 1:
                MediatorLiveData<T> mLiveData = (MediatorLiveData<T>) target;
                // postValue can be called from any thread. It delivers on the main thread, and if
                // several values are posted before delivery, only the last is kept.
                mLiveData.postValue(t);
                break;
            default:
                CustomContentActivity activity1 = (CustomContentActivity) target;
                ForecastLocation location = (ForecastLocation) t;
                Timber.d("accept: forecast location. " + (location != null ? Long.valueOf(location.getId()) : null));
                // A null location clears the stored id to null instead of leaving the previous
                // one.
                activity1.setForecastLocationId(location != null ? Long.valueOf(location.getId()) : null);
                if (location != null) {
                    String name = location.getName();
                    if (name != null) {
                        ActionBar supportActionBar = activity1.getSupportActionBar();
                        if (supportActionBar != null) {
                            String formatted = WeatherMappings.INSTANCE.abbreviateStates(name);
                            SpannableString title = new SpannableString(formatted);
                            // Bold the part before the first comma.
                            if (name.indexOf(',') >= 0) {
                                Typeface typeface = Typeface.DEFAULT_BOLD;
                                // The span runs from 0 to the first comma of the formatted title;
                                // for "Springfield, Illinois" that is indexes 0–10.
                                // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its
                                // start but not at its end.
                                title.setSpan(new TypefaceColorSpan(-1, typeface), 0,
                                        title.toString().indexOf(','), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            supportActionBar.setTitle(title);
                        }
                    }
                }
                break;
        }
    }
}
