/*
 * Holds two captured objects and, per kind, combines them with the consumed value, usually a
 * listener or callback, to fire one banner, timer, rich media, MRAID or VAST event. Kinds 0 to 5
 * each have their own branch and every other kind reports a VAST element error. Because all inputs
 * are typed Object, the caller must pair each kind with matching argument types, or accept throws
 * ClassCastException.
 */
package com.smaato.sdk.banner.widget;

import android.os.Handler;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.notifier.StandardTimer;
import com.smaato.sdk.richmedia.ad.RichMediaInterstitialAdPresenter;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.Objects;

/** Consumer whose action on the accepted value is selected by {@code kind}, using two captured objects. */
public final class DualSwitchConsumer implements Consumer {
    /**
     * kind picks the branch in accept; first and second are the objects that branch casts to its
     * own types.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BannerView.notifyAdFailed((BannerView) this.first, (BannerError) this.second, (BannerView.EventListener) obj);
                return;
            case 1:
                StandardTimer.post((StandardTimer) this.first, (Handler) this.second, (Runnable) obj);
                return;
            case 2:
                RichMediaInterstitialAdPresenter presenter = (RichMediaInterstitialAdPresenter) this.first;
                OMWebViewViewabilityTracker oMWebViewViewabilityTracker = (OMWebViewViewabilityTracker) this.second;
                AdPresenter.Listener impressionListener = (InterstitialAdPresenter.Listener) obj;
                // A null presenter throws NullPointerException here, before the listener hears of
                // any impression.
                Objects.requireNonNull(presenter);
                // The listener is told of the impression before the viewability tracker records
                // it.
                impressionListener.onAdImpressed(presenter);
                oMWebViewViewabilityTracker.trackImpression();
                return;
            case 3:
                // The expand properties are read from the outer presenter's MRAID JS properties
                // when accept runs, not when this consumer was built, so they reflect changes made
                // in between.
                MraidPresenterImpl.InteractorCallback callback = (MraidPresenterImpl.InteractorCallback) this.first;
                String str = (String) this.second;
                ((BiConsumer) obj).accept(str, callback.outer.mraidJsProperties.getExpandProperties());
                return;
            case 4:
                RichMediaAdContentView.applyResizeParams((RichMediaAdContentView) this.first, (RichMediaWebView) this.second, (ResizeParams) obj);
                return;
            // The clicked flag is read from the client callback's outer object at accept time and
            // passed along with the URL held in second.
            case 5:
                ((RichMediaWebView.Callback) obj).handleMraidUrl((String) this.second, ((RichMediaWebView.ClientCallback) this.first).outer.clicked);
                return;
            // Reached by every kind outside 0 to 5.
            default:
                VastElementPresenterImpl.notifyError((VastElementPresenterImpl) this.first, (VastElementException) this.second, (VastElementPresenter.Listener) obj);
                return;
        }
    }

    public DualSwitchConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
