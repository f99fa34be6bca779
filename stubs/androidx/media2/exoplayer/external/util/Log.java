/*
 * Stand-in for a class of androidx.media2 (media2-session is not in this build), used by the app's
 * shared callback classes; only the members they use.
 */
package androidx.media2.exoplayer.external.util;

public class Log {
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
