package com.michaelflisar.gdprdialog.helper;

import android.content.Intent;
import android.view.View;

import com.belmerix.weather.lib.activity.ManageLocationsActivity;
import com.belmerix.weather.lib.databinding.SearchListBinding;

/**
 * Click callbacks of the app's screens, picked by kind. Kind 2: the saved-locations search's voice
 * button, which clears the search field and starts speech recognition; ManageLocationsActivity
 * puts the recognized words into the search field (request code 2).
 */
public final class c_2 implements View.OnClickListener {
    public final Object binding;
    public final Object target;
    public final Intent intent;
    public final int kind;

    public c_2(Object binding, Object target, Intent intent, int kind) {
        this.binding = binding;
        this.target = target;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                ManageLocationsActivity activity = (ManageLocationsActivity) target;
                ((SearchListBinding) binding).autoCompleteTextView.setText(null);
                activity.startActivityForResult(intent, ManageLocationsActivity.VOICE_SEARCH_REQUEST);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
