/*
 * Runnable that binds a BannerViewLoader to an action code, so that one of two loader calls can be
 * posted wherever a Runnable is expected.
 */
package com.smaato.sdk.banner.widget;

public final class BannerLoaderActionRunnable implements Runnable {

    public final int action;

    public final BannerViewLoader loader;

    public BannerLoaderActionRunnable(BannerViewLoader loader, int action) {

        this.action = action;
        this.loader = loader;
    }

    @Override
    public void run() {
        // Code 0 destroys the loader; every other code, not only 1, disables auto reload.
        switch (action) {
            case 0:
                loader.destroy();
                break;
            default:
                loader.disableAutoReload();
                break;
        }
    }
}
