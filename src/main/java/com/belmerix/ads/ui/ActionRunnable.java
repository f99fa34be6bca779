/*
 * Runnable that passes its stored action to InterstitialActivity.runPostCreateAction when mode is
 * 0, and to LifecycleAwareNativeAdView.runDestroyCallback for any other mode value.
 */
package com.belmerix.ads.ui;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;

    public ActionRunnable(kotlin.jvm.functions.Function0 function0, int varArgs) {
        this.mode = varArgs;
        this.action = function0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: 
                InterstitialActivity.runPostCreateAction(this.action);
                return;
        }
        LifecycleAwareNativeAdView.runDestroyCallback(this.action);
    }
}
