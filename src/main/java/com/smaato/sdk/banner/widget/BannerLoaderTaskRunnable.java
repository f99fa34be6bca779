/*
 * Runnable that holds a BannerViewLoader and, depending on its action code, runs the static
 * pending-refresh or pending-cleanup method on it.
 */
package com.smaato.sdk.banner.widget;

public final class BannerLoaderTaskRunnable implements Runnable {

    public final int action;

    public final BannerViewLoader loader;

    public BannerLoaderTaskRunnable(BannerViewLoader loader, int action) {
        this.action = action;
        this.loader = loader;
    }

    @Override
    public void run() {
        // Code 0 runs runPendingRefresh and any other value, including negative ones, runs
        // runPendingCleanup.
        switch (action) {
            case 0:
                BannerViewLoader.runPendingRefresh(loader);
                break;
            default:
                BannerViewLoader.runPendingCleanup(loader);
                break;
        }
    }
}
