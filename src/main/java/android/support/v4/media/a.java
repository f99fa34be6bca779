package android.support.v4.media;

import android.util.Log;

/** Small static helpers: a logged failure. */
public final class a {
    private a() {
    }

    /** Logs a failure message followed by its subject (a topic name, an id) under the tag. */
    public static void t(String message, String subject, String tag) {
        Log.w(tag, message + subject);
    }
}
