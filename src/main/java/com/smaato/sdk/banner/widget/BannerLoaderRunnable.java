/*
 * Runnable that holds a BannerViewLoader and runs one of two static pending-work methods on it,
 * chosen by an action code.
 */
package com.smaato.sdk.banner.widget;

public final class BannerLoaderRunnable implements Runnable {

    public final int action;
    public final BannerViewLoader loader;

    public BannerLoaderRunnable(BannerViewLoader loader, int action) {

        this.action = action;
        this.loader = loader;
    }

    @Override
    public void run() {
        // Code 0 runs runPendingLoad and any other value runs runPendingReload, with the stored
        // loader as the argument.
        switch (action) {
            case 0:
                BannerViewLoader.runPendingLoad(loader);
                break;
            default:
                BannerViewLoader.runPendingReload(loader);
                break;
        }
    }
}
