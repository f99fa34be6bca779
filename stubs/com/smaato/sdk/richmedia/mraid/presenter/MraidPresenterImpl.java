/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.mraid.presenter;

public class MraidPresenterImpl {
    public com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties mraidJsProperties;

    public static class InteractorCallback {
        public com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl outer;
    }
}
