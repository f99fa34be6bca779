/*
 * Adapts one BannerViewLoader to three functional interfaces, so the loader's static helpers can
 * be passed into flow and supplier chains. apply maps a Pair, get reads the loader's active
 * presenter, and invoke hands an AdPresenter back to the loader.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.util.Pair;
import com.smaato.sdk.core.util.fi.NullableSupplier;

public final class BannerViewLoaderBridge implements Function1, Action1, NullableSupplier {
    public final BannerViewLoader loader;

    public BannerViewLoaderBridge(BannerViewLoader bannerViewLoader) {
        this.loader = bannerViewLoader;
    }

    @Override // com.smaato.sdk.core.flow.Function1
    public final Object apply(Object obj) {
        // The argument must be a Pair; any other type throws ClassCastException before the loader
        // is reached.
        return BannerViewLoader.mapPair(this.loader, (Pair) obj);
    }

    @Override // com.smaato.sdk.core.util.fi.NullableSupplier
    public final Object get() {
        return BannerViewLoader.getActivePresenter(this.loader);
    }

    @Override // com.smaato.sdk.core.flow.Action1
    public final void invoke(Object obj) {
        BannerViewLoader.handlePresenter(this.loader, (AdPresenter) obj);
    }
}
