package androidx.activity;

import com.belmerix.weather.lib.activity.CustomContentActivity;

/** Tasks of the app's screens, by kind: 20 asks the home feed's user for background location. */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                // The answer goes to the launcher's callback (androidx.activity.result.b_2 kind 20).
                ((CustomContentActivity) target).getBackgroundLocationPermissionLauncher()
                        .launch("android.permission.ACCESS_BACKGROUND_LOCATION");
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
