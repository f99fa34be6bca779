/*
 * Pairs one captured object with each consumed value to run one of thirty actions chosen by kind.
 * These cover starting a loader and banner events, request key-value pairs, browser intents, CSM
 * passback, module and DI registration, lifecycle observers, in-app bidding, image, interstitial,
 * native and rich media presenter events, MRAID dispatch, resizing, and VAST builder setters.
 * Kinds 0 to 28 each have a branch and every other kind sets a Category authority. Since both
 * inputs are typed Object, a kind paired with the wrong captured or consumed type fails with
 * ClassCastException only when accept runs.
 */
package com.smaato.sdk.banner.widget;

import android.content.Intent;
import android.graphics.Rect;

import com.smaato.sdk.banner.csm.BannerCsmAdPresenter;
import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdRequestMapper;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.browser.BrowserController;
import com.smaato.sdk.core.browser.IntentConsumer;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilder;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.AdPresenterModuleInterface;
import com.smaato.sdk.core.init.AdPresenterModuleInterfaceUtils;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.iahb.SmaatoSdkInAppBidding;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.image.ad.ImageBannerAdPresenter;
import com.smaato.sdk.image.ad.ImageInterstitialAdPresenter;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.RichMediaAdObject;
import com.smaato.sdk.richmedia.ad.RichMediaBannerAdPresenter;
import com.smaato.sdk.richmedia.ad.RichMediaInterstitialAdPresenter;
import com.smaato.sdk.richmedia.framework.RichMediaModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.ad.InterstitialVideoAdPresenter;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Category;

import java.util.concurrent.atomic.AtomicReference;

/** Consumer whose action on the accepted value is selected by {@code kind}, using one captured object. */
public final class SwitchConsumer implements Consumer {
    /**
     * kind selects the branch in accept; captured is the fixed first argument that branch casts to
     * its own type.
     */
    public final int kind;
    public final Object captured;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // The LoadParams are fixed at construction, and the loader arrives as the consumed
            // value.
            case 0:
                BannerView.startLoading((BannerViewLoader.LoadParams) this.captured, (BannerViewLoader) obj);
                return;
            case 1:
                BannerView.notifyEventListener((BannerView) this.captured, (BannerView.EventListener) obj);
                return;
            case 2:
                BannerViewLoader.showCsmAd((BannerCsmAdPresenter) this.captured, (BannerView) obj);
                return;
            case 3:
                // The captured request builder receives the consumed key-value pairs.
                AdRequestMapper.applyKeyValuePairs((ApiAdRequest.Builder) this.captured, (KeyValuePairs) obj);
                return;
            case 4:
                BrowserController.ModelCallback browserCallback = (BrowserController.ModelCallback) this.captured;
                // The callback, the consumed intent and the selector 0 build an IntentConsumer,
                // which Objects.onNotNull receives with the controller's outer target.
                Objects.onNotNull(browserCallback.outer.target, new IntentConsumer(browserCallback, (Intent) obj, 0));
                return;
            case 5:
                CsmAdPresenterBuilderImpl.requestPassbackUrl((CsmAdObject) this.captured, (CsmAdPresenterBuilder.PassbackUrlRequestListener) obj);
                return;
            case 6:
                AdPresenterModuleInterfaceUtils.registerModule((AdPresenterModuleInterface) this.captured, (DiRegistry) obj);
                return;
            case 7:
                // Cases 7 to 10 share one shape: each lifecycle source hands the consumed observer
                // to its own static helper.
                ActivityLifecycle.notifyObserver((ActivityLifecycle) this.captured, (Lifecycle.Observer) obj);
                return;
            case 8:
                AndroidXLifecycle.notifyObserver((AndroidXLifecycle) this.captured, (Lifecycle.Observer) obj);
                return;
            case 9:
                LifecycleAdapter.notifyObserver((LifecycleAdapter) this.captured, (Lifecycle.Observer) obj);
                return;
            case 10:
                ViewLifecycle.notifyObserver((ViewLifecycle) this.captured, (Lifecycle.Observer) obj);
                return;
            case 11:
                SmaatoSdkInAppBidding.storeInReference((AtomicReference) this.captured, (String) obj);
                return;
            case 12:
                ImageBannerAdPresenter imageBannerAdPresenter = (ImageBannerAdPresenter) this.captured;
                AdPresenter.Listener clickListener = (BannerAdPresenter.Listener) obj;
                // java.util.Objects is written out because the imported Objects is the SDK's own;
                // a null presenter throws before the click is reported.
                java.util.Objects.requireNonNull(imageBannerAdPresenter);
                clickListener.onAdClicked(imageBannerAdPresenter);
                return;
            case 13:
                ImageAdInteractor.handleError((ImageAdInteractor) this.captured, (Exception) obj);
                return;
            case 14:
                ImageInterstitialAdPresenter imageInterstitialAdPresenter = (ImageInterstitialAdPresenter) this.captured;
                AdPresenter.Listener errorListener = (InterstitialAdPresenter.Listener) obj;
                // Same check as case 12; the error is reported only for a non-null presenter.
                java.util.Objects.requireNonNull(imageInterstitialAdPresenter);
                errorListener.onAdError(imageInterstitialAdPresenter);
                return;
            case 15:
                // Tells the consumed listener that the captured interstitial closed.
                InterstitialAd interstitialAd = (InterstitialAd) this.captured;
                ((EventListener) obj).onAdClosed(interstitialAd);
                return;
            case 16:
                // The TTL expiry names the network listener's outer presenter, not the listener
                // itself.
                InterstitialCsmAdPresenterImpl.NetworkEventListener networkEventListener = (InterstitialCsmAdPresenterImpl.NetworkEventListener) this.captured;
                ((InterstitialCsmAdPresenter.Listener) obj).onTTLExpired(networkEventListener.outer);
                return;
            case 17:
                NativeAdViewModel.handleError((NativeAdViewModel) this.captured, (Throwable) obj);
                return;
            case 18:
                RichMediaBannerAdPresenter.handleContentView((RichMediaBannerAdPresenter) this.captured, (RichMediaAdContentView) obj);
                return;
            case 19:
                // The error names the callback's outer banner presenter as its source.
                RichMediaBannerAdPresenter.ContentViewCallback bannerCallback = (RichMediaBannerAdPresenter.ContentViewCallback) this.captured;
                ((BannerAdPresenter.Listener) obj).onAdError(bannerCallback.outer);
                return;
            case 20:
                // The presenter's content view reference is cleared before the consumed view is
                // destroyed.
                RichMediaInterstitialAdPresenter.AttachStateListener attachStateListener = (RichMediaInterstitialAdPresenter.AttachStateListener) this.captured;
                RichMediaAdContentView richMediaAdContentView = (RichMediaAdContentView) obj;
                attachStateListener.outer.contentViewRef.clear();
                richMediaAdContentView.destroy();
                return;
            case 21:
                RichMediaInterstitialAdPresenter.ContentViewCallback interstitialCallback = (RichMediaInterstitialAdPresenter.ContentViewCallback) this.captured;
                InterstitialAdPresenter.Listener listener = (InterstitialAdPresenter.Listener) obj;
                // onAdError is delivered before onClose, and both name the callback's outer
                // presenter.
                listener.onAdError(interstitialCallback.outer);
                listener.onClose(interstitialCallback.outer);
                return;
            case 22:
                RichMediaAdInteractor richMediaAdInteractor = (RichMediaAdInteractor) this.captured;
                // The ad object is fetched twice: once for its SOMA API context, and once, cast to
                // RichMediaAdObject, for click tracking URLs. That cast fails if the interactor
                // holds another kind of ad object.
                richMediaAdInteractor.adQualityViolationHandler.handleAdQualityViolationIfRequired(richMediaAdInteractor.getAdObject().getSomaApiContext(), ((RichMediaAdObject) richMediaAdInteractor.getAdObject()).getClickTrackingUrls(), (Exception) obj);
                return;
            case 23:
                RichMediaModuleInterface.registerDependencies((RichMediaModuleInterface) this.captured, (DiRegistry) obj);
                return;
            case 24:
                // The Boolean is fixed at construction, so every callback given to this instance
                // receives the same value.
                MraidInteractor.dispatchBoolean((Boolean) this.captured, (MraidInteractor.Callback) obj);
                return;
            case 25:
                // Likewise, the Rect is fixed at construction and shared by each callback.
                MraidInteractor.dispatchRect((Rect) this.captured, (MraidInteractor.Callback) obj);
                return;
            case 26:
                // The close button is read from the resizable view when accept runs, then handed
                // to the listener.
                ResizeManager resizeManager = (ResizeManager) this.captured;
                ((ResizeManager.Listener) obj).onResized(resizeManager.resizableView.getCloseButton());
                return;
            case 27:
                InterstitialVideoAdPresenter.notifyListener((InterstitialVideoAdPresenter) this.captured, (InterstitialAdPresenter.Listener) obj);
                return;
            // A null Integer passes the cast and reaches the builder as null.
            case 28:
                ((Ad.Builder) this.captured).setSequence((Integer) obj);
                return;
            // Reached by every kind outside 0 to 28; the consumed string becomes the category
            // authority.
            default:
                ((Category.Builder) this.captured).setAuthority((String) obj);
                return;
        }
    }

    public SwitchConsumer(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }
}
