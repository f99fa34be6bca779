/*
 * Keeps the webcam markers on a Google map in step with each Retrofit webcam response it observes.
 * On a successful response with a body, it adds a marker for each webcam that is new and has both
 * coordinates, then removes markers whose webcam is missing from the latest list. The fragment's
 * markers map, keyed by webcam, is the shared state that records which markers are on the map. A
 * failed response or a null body logs the message and shows a short toast, and the markers are
 * left unchanged.
 */
package com.belmerix.weather.lib.activity.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.app.weather.radar.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belmerix.launcher3.util.BitmapUtils;
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;
import timber.log.Timber;

public final class WebCamsMarkerObserver implements Observer {
    /**
     * Owns the markers map and supplies the activity for drawables, themes and toasts.
     */
    public final WebcamMapFragment fragment;
    /**
     * Map that new markers are added to; old markers are removed through Marker.remove instead.
     */
    public final GoogleMap googleMap;

    public WebCamsMarkerObserver(WebcamMapFragment fragment, GoogleMap googleMap) {
        this.fragment = fragment;
        this.googleMap = googleMap;
    }

    @Override
    public final void onChanged(Object obj) {
        WebcamMapFragment fragment = this.fragment;
        GoogleMap googleMap = this.googleMap;
        // The observed value must be a Retrofit Response whose body is a WebCamsResponse, or the
        // casts throw ClassCastException.
        Response response = (Response) obj;
        if (response.isSuccessful()) {
            WebCamsResponse body = (WebCamsResponse) response.body();
            if (body != null) {
                // An empty webcam list adds nothing and removes all existing markers.
                {
                    List<WebCamsResponse.WebCam> webcams = body.getResult().getWebcams();
                    for (WebCamsResponse.WebCam webcam : webcams) {
                        // A webcam that already has a marker is skipped, so repeated updates add
                        // no duplicates; the match uses WebCam's equals and hashCode.
                        if (fragment.markers.containsKey(webcam)) {
                            continue;
                        }
                        // A webcam with no location, latitude or longitude gets no marker and is
                        // not recorded in the map.
                        WebCamsResponse.Location2 location = webcam.getLocation();
                        Double latitude;
                        if (location != null) {
                            latitude = location.getLatitude();
                        } else {
                            latitude = null;
                        }
                        if (latitude == null) {
                            continue;
                        }
                        double latitudeValue = latitude;
                        WebCamsResponse.Location2 location1 = webcam.getLocation();
                        Double longitude;
                        if (location1 != null) {
                            longitude = location1.getLongitude();
                        } else {
                            longitude = null;
                        }
                        if (longitude == null) {
                            continue;
                        }
                        double longitudeValue = longitude;
                        LatLng position = new LatLng(latitudeValue, longitudeValue);
                        FragmentActivity activity = fragment.requireActivity();
                        Resources.Theme theme = fragment.requireActivity().getTheme();
                        // The drawable is loaded and turned into a bitmap again for every new
                        // webcam; requireActivity throws if the fragment is not attached.
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(new ContextThemeWrapper(activity,
                                theme), R.drawable.map_marker_webcam));
                        // scale the marker icon so that its smaller side is 44 px
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        float targetSize = 44;
                        float widthF = width;
                        float heightF = height;
                        // For an 88x66 bitmap the scale is max(0.5, 0.667) = 0.667, which gives
                        // about 58x44; the int casts truncate the scaled sizes.
                        float scale = Math.max(targetSize / widthF, targetSize / heightF);
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (widthF * scale), (int) (heightF * scale), true);
                        Marker marker = googleMap.addMarker(new MarkerOptions().position(position).title(webcam.getTitle())
                                .icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap)));
                        // addMarker can return null, and then the webcam is not recorded, so the
                        // next update tries to add it again.
                        if (marker != null) {
                            marker.setTag(webcam);
                            fragment.markers.put(webcam, marker);
                        }
                    }
                    if (!fragment.markers.isEmpty()) {
                        Set entrySet = fragment.markers.entrySet();
                        // A copy of the entries is walked so that removing keys from the markers
                        // map does not disturb the iteration.
                        ArrayList entries = new ArrayList<>(entrySet);
                        // drop markers of web cams that are no longer in the response
                        for (int index = entries.size() - 1; index >= 0; index--) {
                            Map.Entry entry = (Map.Entry) entries.get(index);
                            WebCamsResponse.WebCam key = (WebCamsResponse.WebCam) entry.getKey();
                            // contains uses WebCam equals and scans the list once for each marker.
                            if (!webcams.contains(key)) {
                                ((Marker) entry.getValue()).remove();
                                fragment.markers.remove(key);
                            }
                        }
                    }
                }
                return;
            }
        }
        // Only failed responses and null bodies reach this point.
        Timber.e("loadWebCams: error loading web cams, " + response.message());
        Toast.makeText(fragment.requireActivity(), "WebCam service unavailable", Toast.LENGTH_SHORT).show();
    }
}
