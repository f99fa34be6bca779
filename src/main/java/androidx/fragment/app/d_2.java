package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmerix.weather.lib.activity.CustomContentActivity;
import com.belmerix.weather.lib.activity.ManageLocationsActivity;

/**
 * Activity-result callbacks of the app's screens; the kind picks the screen and result:
 * 15 = the home feed back from the settings screen, 16 = the saved locations back from the
 * location preview.
 */
public final class d_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 15: {
                // The settings screen answers OK only when the units changed: the forecast is
                // fetched again in the new units.
                CustomContentActivity activity = (CustomContentActivity) target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.getCustomContentViewModel().syncForecast();
                }
                return;
            }
            case 16: {
                // A location added in the preview opens at once: handed back to the caller when
                // this screen was started for a result, else shown in the home feed.
                ManageLocationsActivity activity = (ManageLocationsActivity) target;
                Intent data = result.getData();
                long locationId = data == null ? 0L : data.getLongExtra("forecast_location_id", 0L);
                if (result.getResultCode() != Activity.RESULT_OK || locationId <= 0L) {
                    return;
                }
                com.facebook.appevents.aam.b_2.P(activity, "location_added", null);
                if (activity.getCallingActivity() != null) {
                    activity.setResult(Activity.RESULT_OK, data);
                } else {
                    activity.startActivity(new Intent(activity, CustomContentActivity.class)
                            .putExtra("forecast_location_id", locationId)
                            .putExtra("destination", (String) null));
                }
                activity.finish();
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
