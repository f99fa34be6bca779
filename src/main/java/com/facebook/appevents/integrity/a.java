package com.facebook.appevents.integrity;

import android.content.Context;

/** The app's ad-free period, earned by watching a rewarded ad on the premium screen. */
public final class a {
    private a() {
    }

    /**
     * Whether an ad-free period is running: its end ("app.ad_free_expiration_ts", epoch millis,
     * written by the premium screen) is still ahead.
     */
    public static boolean c(Context context) {
        long expiresAt = com.facebook.appevents.internal.e_2.d0(context)
                .getLong("app.ad_free_expiration_ts", 0L);
        return expiresAt > System.currentTimeMillis();
    }
}
