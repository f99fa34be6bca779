/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.player;

public class VideoPlayerController {
    public Listener listener;
    public final java.util.List<Object> pendingEvents = new java.util.ArrayList<>();
    public Player player = new Player();

    public Object reset() {
        return null;
    }

    public static class Listener {
        public Object onPlayerReleased() {
            return null;
        }

        public Object onVideoImpression() {
            return null;
        }
    }

    public static class Player {
        public void stop() {
        }

        public void release() {
        }
    }
}
