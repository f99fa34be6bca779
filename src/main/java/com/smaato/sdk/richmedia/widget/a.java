package com.smaato.sdk.richmedia.widget;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.belmerix.launcher3.activity.LocationSelectActivity;

/**
 * Click handlers of the app's screens, by kind: 3 is the widget configuration screen's "add
 * location" button, which opens the map location picker for a result.
 */
public final class a implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public a(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // The picked address comes back under "address"; com.facebook.appevents.ml.d_2's
                // default kind hands it to the configuration screen (a WidgetLocationChooser) to
                // save. The one-off registration is dropped once the result has arrived.
                ComponentActivity activity = (ComponentActivity) target;
                ActivityResultCallback<ActivityResult> onPicked = new com.facebook.appevents.ml.d_2(activity, 0);
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = activity.getActivityResultRegistry().register(
                        "widget_location_select", new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            launcher[0].unregister();
                            onPicked.onActivityResult(result);
                        });
                launcher[0].launch(new Intent(activity, LocationSelectActivity.class));
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
