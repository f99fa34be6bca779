/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.mraid.interactor;

public class MraidInteractor {
    public static Object handleCallback(Object p0) {
        return null;
    }

    public static Object dispatchOrientationProperties(Object p0, Object p1) {
        return null;
    }

    public static Object dispatchInteractor(Object p0, Object p1) {
        return null;
    }

    public static Object dispatchRect(Object p0, Object p1) {
        return null;
    }

    public static Object dispatchLocationProperties(Object p0, Object p1) {
        return null;
    }

    public static Object dispatchState(Object p0, Object p1) {
        return null;
    }

    public static Object dispatchPlacementType(Object p0, Object p1) {
        return null;
    }

    public static Object onCallbackReady(Object p0) {
        return null;
    }

    public static Object onCallbackAttached(Object p0) {
        return null;
    }

    public static Object onCallbackUpdated(Object p0) {
        return null;
    }

    public static Object dispatchBoolean(Object p0, Object p1) {
        return null;
    }

    public static class Callback {
        public Object processVisibilityParamsCheck() {
            return null;
        }

        public Object processRestoreOriginalOrientation() {
            return null;
        }

        public Object processCollapse() {
            return null;
        }

        public Object processHide() {
            return null;
        }
    }

    public static class handleCallback {
    }

    public static class dispatchOrientationProperties {
    }

    public static class dispatchInteractor {
    }

    public static class dispatchRect {
    }

    public static class dispatchLocationProperties {
    }

    public static class dispatchState {
    }

    public static class dispatchPlacementType {
    }

    public static class onCallbackReady {
    }

    public static class onCallbackAttached {
    }

    public static class onCallbackUpdated {
    }

    public static class dispatchBoolean {
    }
}
