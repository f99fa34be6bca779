/*
 * Handles a tap on a search suggestion in the manage-locations screen. The tapped result becomes a
 * ForecastLocation and is matched by id against the view model's saved list. A match is selected
 * directly; otherwise LocationPreviewActivity is launched. In every branch the search field is
 * cleared afterwards.
 */
package com.belmerix.weather.lib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResultLauncher;

import com.belmerix.launcher3.location.LocationResult;
import com.belmerix.weather.lib.databinding.SearchListBinding;
import com.belmerix.weather.lib.model.ForecastLocation;

import java.util.List;
import java.util.Objects;

public final class ManageLocationsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final com.belmerix.weather.lib.activity.ManageLocationsActivity activity;

    public final com.belmerix.weather.lib.databinding.SearchListBinding binding;

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        ManageLocationsActivity activity = this.activity;
        SearchListBinding binding = this.binding;
        // With no adapter or no item at this position, only the field is cleared.
        LocationsAutoCompleteAdapter adapter = activity.getSearchAdapter();
        if (adapter != null) {
            LocationResult result = (LocationResult) adapter.getItem(position);
            if (result != null) {
                ForecastLocation location = ForecastLocation.addressFactory.fromAddress(result.toAddress());
                // Current value only; null means no saved list yet, which the loop treats as no
                // match, so the preview opens.
                List<ForecastLocation> savedLocations =
                        (List<ForecastLocation>) activity.getViewModel().getLocations().getValue();
                // Reuse an already saved location with the same id, otherwise open the preview.
                ForecastLocation existing = null;
                if (savedLocations != null) {
                    for (ForecastLocation candidate : savedLocations) {
                        // Objects.equals lets two null ids match, and the first match wins. For
                        // example, with saved ids [A, B] and a tapped id B, the saved B object is
                        // selected rather than the newly built one.
                        if (Objects.equals(candidate.getId(), location.getId())) {
                            existing = candidate;
                            break;
                        }
                    }
                }
                if (existing != null) {
                    activity.selectLocation(existing);
                } else {
                    ActivityResultLauncher<Intent> previewLauncher = activity.getPreviewLauncher();
                    // The preview receives the raw LocationResult under "location_result", not the
                    // converted ForecastLocation.
                    Intent intent = new Intent(activity, LocationPreviewActivity.class).putExtra("location_result", result);
                    previewLauncher.launch(intent);
                }
            }
        }
        binding.autoCompleteTextView.setText(null);
        binding.autoCompleteTextView.clearComposingText();
        binding.autoCompleteTextView.clearListSelection();
    }

    public ManageLocationsItemClickListener(final com.belmerix.weather.lib.activity.ManageLocationsActivity activity,
                                            final com.belmerix.weather.lib.databinding.SearchListBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }
}
