/*
 * Forwards each consumed value to one BannerViewLoader, casting it to the type that the action
 * chosen by kind needs.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

/** Consumer over a {@link BannerViewLoader}, whose action is selected by {@code kind}. */
public final class BannerViewLoaderConsumer implements Consumer {
    public final int kind;
    public final BannerViewLoader loader;

    public BannerViewLoaderConsumer(BannerViewLoader bannerViewLoader, int i) {
        this.kind = i;
        this.loader = bannerViewLoader;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // Kind 0 expects LoadParams and starts a load; any other kind treats the value as a loaded
        // AdPresenter, so a mismatched kind and value fail with ClassCastException.
        switch (this.kind) {
            case 0:
                this.loader.loadAd((BannerViewLoader.LoadParams) obj);
                return;
            default:
                BannerViewLoader.onPresenterLoaded(this.loader, (AdPresenter) obj);
                return;
        }
    }
}
