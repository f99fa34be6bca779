/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.player;

public class VastVideoPlayer {

    public static class EventListener {
        public Object onAdError() {
            return null;
        }

        public Object onAdClick() {
            return null;
        }

        public Object onUnmute() {
            return null;
        }

        public Object onClose() {
            return null;
        }

        public Object onMute() {
            return null;
        }
    }
}
