package com.belmerix.weather.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Hilt base of ToolbarBroadcastReceiver: injects its members from the application-wide component
 * the first time it receives a broadcast. Subclasses must call super.onReceive first.
 */
public abstract class BaseToolbarReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((ReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectToolbarBroadcastReceiver((ToolbarBroadcastReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
