/*
 * Exposes reads of BannerViewLoader state and loader callbacks through one object, with kind
 * choosing both what get returns and what invoke does.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.AdRequest;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.util.fi.NullableSupplier;

/** Action and supplier over a {@link BannerViewLoader}, whose behaviour is selected by {@code kind}. */
public final class BannerViewLoaderSupplier implements Action1, NullableSupplier {
    public final int kind;
    public final BannerViewLoader loader;

    public BannerViewLoaderSupplier(BannerViewLoader bannerViewLoader, int i) {
        this.kind = i;
        this.loader = bannerViewLoader;
    }

    @Override // com.smaato.sdk.core.util.fi.NullableSupplier
    public final Object get() {
        // Only kind 2 returns the last request; every other kind, 0 and 1 included, returns the
        // current state.
        switch (this.kind) {
            case 2:
                return BannerViewLoader.getLastRequest(this.loader);
            default:
                return BannerViewLoader.getCurrentState(this.loader);
        }
    }

    @Override // com.smaato.sdk.core.flow.Action1
    public final void invoke(Object obj) {
        // Kind 0 passes a Throwable to the loader's error handler; every other kind expects an
        // AdRequest. So a kind 2 instance both supplies the last request and accepts new requests,
        // and a kind 0 instance supplies the current state and accepts errors.
        switch (this.kind) {
            case 0:
                BannerViewLoader.handleError(this.loader, (Throwable) obj);
                return;
            default:
                BannerViewLoader.handleAdRequest(this.loader, (AdRequest) obj);
                return;
        }
    }
}
