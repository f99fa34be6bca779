/*
 * Binds a target object at construction, then on each accept applies the accepted value to that
 * target in the way kind selects. Kinds 0 to 28 are listed, and everything else takes the default.
 * The branches fall into groups: passing a view or observer to a presenter or lifecycle helper,
 * passing a DiRegistry to a module's fillRegistry, notifying an accepted listener about the
 * target, and setting one field on a VAST model builder. Both target and argument are cast per
 * branch, so each pair must match the types its kind expects.
 */
package com.smaato.sdk.banner.csm;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.smaato.sdk.core.ad.BoundConsumer;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.iahb.InAppBiddingException;
import com.smaato.sdk.iahb.SmaatoSdkInAppBidding;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.image.framework.ImageModuleInterface;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl;
import com.smaato.sdk.interstitial.csm.InterstitialCsmModuleInterface;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.RichMediaInterstitialPresenter;
import com.smaato.sdk.richmedia.framework.RichMediaModuleInterface;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Consumer that applies the accepted value to a captured target, the action being chosen by {@code kind}.
 */
public final class BuilderDispatchConsumer implements Consumer {

    public final int kind;
    /**
     * Fixed at construction and reused on every accept, so one instance can receive many values
     * against the same target, for example several observers passed to one lifecycle.
     */
    public final Object target;

    public BuilderDispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {

        switch (kind) {
            case 0:
                BannerCsmAdPresenterImpl.handleView((BannerCsmAdPresenterImpl) target, (View) arg);
                break;

            case 1:
                BannerCsmModuleInterface.fillRegistry((BannerCsmModuleInterface) target, (DiRegistry) arg);
                break;

            // Adds the argument under the key mnn. Uri.Builder encodes the value, and a second
            // accept appends another mnn pair rather than replacing the first.
            case 2: {
                ((Uri.Builder) target).appendQueryParameter("mnn", (String) arg);
                break;
            }
            // Takes the browserView of the callback's enclosing presenter (this$0) and passes it
            // to Objects.onNotNull with a BoundConsumer of kind 1. That BoundConsumer carries both
            // the callback and the accepted URL.
            case 3: {
                final BrowserPresenter.ModelCallback callback = (BrowserPresenter.ModelCallback) target;
                final String url = (String) arg;
                Objects.onNotNull(callback.this$0.browserView, new BoundConsumer(callback, url, 1));
                break;
            }
            // Kinds 4 to 7 pass the accepted observer, with the lifecycle as target, to a static
            // helper on that lifecycle type.
            case 4:
                ActivityLifecycle.acceptObserver((ActivityLifecycle) target, (Lifecycle.Observer) arg);
                break;
            case 5:
                AndroidXLifecycle.processObserver((AndroidXLifecycle) target, (Lifecycle.Observer) arg);
                break;
            case 6:
                LifecycleAdapter.processObserver((LifecycleAdapter) target, (Lifecycle.Observer) arg);
                break;
            case 7:
                ViewLifecycle.acceptObserver((ViewLifecycle) target, (Lifecycle.Observer) arg);
                break;
            case 8:
                // The target is an AtomicReference, so anything the helper sets on it is seen by
                // every holder of that same reference.
                SmaatoSdkInAppBidding.storeException((AtomicReference) target, (InAppBiddingException) arg);
                break;
            case 9:
                ImageAdInteractor.reportError((ImageAdInteractor) target, (Exception) arg);
                break;
            case 10:
                ImageModuleInterface.fillRegistry((ImageModuleInterface) target, (DiRegistry) arg);
                break;
            // Here the roles are reversed: the captured value is the InterstitialRequestError, and
            // the accepted value is the EventListener that receives it.
            case 11: {
                final InterstitialRequestError error = (InterstitialRequestError) target;
                ((EventListener) arg).onAdFailedToLoad(error);
            }
            break;

            case 12:
                InterstitialCsmAdPresenterImpl.dispatchToListener((InterstitialCsmAdPresenterImpl) target,
                        (InterstitialCsmAdPresenter.Listener) arg);
                break;
            case 13: {
                // this$0 is the presenter that encloses the impression listener. That presenter,
                // not the listener, is reported as loaded.
                final InterstitialCsmAdPresenterImpl.ImpressionListener impressionListener = (InterstitialCsmAdPresenterImpl.ImpressionListener) target;
                ((CsmAdPresenter.Listener) arg).onAdLoaded(impressionListener.this$0);
            }
            break;

            case 14:
                InterstitialCsmModuleInterface.fillRegistry((InterstitialCsmModuleInterface) target, (DiRegistry) arg);
                break;
            case 15:
                RewardedCsmModuleInterface.fillRegistry((RewardedCsmModuleInterface) target, (DiRegistry) arg);
                break;

            // Kinds 16 and 17 both notify an InterstitialAdPresenter.Listener. Kind 16 passes the
            // captured presenter to onOpen, and kind 17 passes the callback's enclosing presenter
            // to onAdError.
            case 16: {
                final RichMediaInterstitialPresenter presenter = (RichMediaInterstitialPresenter) target;
                final InterstitialAdPresenter.Listener listener = (InterstitialAdPresenter.Listener) arg;
                listener.onOpen(presenter);
            }
            break;

            case 17: {
                final RichMediaInterstitialPresenter.PresenterCallback callback = (RichMediaInterstitialPresenter.PresenterCallback) target;
                ((InterstitialAdPresenter.Listener) arg).onAdError(callback.this$0);
            }
            break;

            case 18:
                RichMediaAdInteractor.reportError((RichMediaAdInteractor) target, (Exception) arg);
                break;
            case 19:
                RichMediaModuleInterface.fillRegistry((RichMediaModuleInterface) target, (DiRegistry) arg);
                break;

            // Kinds 20 to 23 carry an MRAID value (an exception, orientation properties, the
            // interactor or a rectangle). Each hands that value, with the accepted listener or
            // callback, to a static helper.
            case 20:
                MraidJsProperties.forwardErrorToListener((MraidException) target, (ErrorListener) arg);
                break;
            case 21:
                MraidInteractor.dispatchOrientationProperties((MraidOrientationProperties) target, (MraidInteractor.Callback) arg);
                break;
            case 22:
                MraidInteractor.dispatchInteractor((MraidInteractor) target, (MraidInteractor.Callback) arg);
                break;

            case 23:
                MraidInteractor.dispatchRect((Rect) target, (MraidInteractor.Callback) arg);
                break;

            // Kinds 24 to 28 and the default each call one setter on the captured VAST builder
            // with the accepted value, so a parsed value can be fed straight into the model being
            // built.
            case 24: {
                ((AdParameters.Builder) target).setParameters((String) arg);
                break;
            }

            case 25: {
                ((Advertiser.Builder) target).setId((String) arg);
                break;
            }

            case 26: {
                ((Creative.Builder) target).setId((String) arg);
                break;
            }

            case 27: {
                ((IconClicks.Builder) target).setIconClickThrough((String) arg);
                break;
            }
            case 28: {
                ((InLine.Builder) target).setDescription((String) arg);
                break;
            }

            // Covers kind 29 and any unlisted value. The target must be a Tracking.Builder and the
            // argument a VastEvent.
            default:
                ((Tracking.Builder) target).setVastEvent((VastEvent) arg);
                break;
        }
    }
}
