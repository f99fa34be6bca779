/*
 * Stand-in for a class of androidx.media2 (media2-session is not in this build), used by the app's
 * shared callback classes; only the members they use.
 */
package androidx.media2.session;

public class MediaController {
    public static void b(MediaController controller, ControllerCallback callback) {
    }

    public interface ControllerCallbackRunnable {
        void run(androidx.media2.session.MediaController.ControllerCallback callback);
    }

    public static class ControllerCallback {
    }
}
