/*
 * Stand-in for a class of androidx.media2 (media2-session is not in this build), used by the app's
 * shared callback classes; only the members they use.
 */
package androidx.media2.session;

public interface IMediaController {

    public static class Stub {
        public static androidx.media2.session.IMediaController asInterface(android.os.IBinder binder) {
            return null;
        }
    }
}
