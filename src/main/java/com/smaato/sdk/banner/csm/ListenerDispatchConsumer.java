/*
 * Pairs a target captured at construction with an int kind that chooses, in accept, how the
 * accepted value is applied to that target. Branches notify listeners about presenters or ads,
 * bind presenters to views or activities, and pass observers or a Handler to lifecycle helpers.
 * Others destroy visibility trackers, dismiss dialogs, pass strings to builders and set VAST
 * builder fields. Both target and argument are cast in each branch, so a kind and target that do
 * not match throw ClassCastException at the first accept.
 */
package com.smaato.sdk.banner.csm;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.ModuleInterface;
import com.smaato.sdk.core.init.ModuleInterfaceUtils;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.image.ad.ImageBannerPresenter;
import com.smaato.sdk.image.ad.ImageInterstitialPresenter;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialAdActivity;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl;
import com.smaato.sdk.richmedia.ad.RichMediaBannerPresenter;
import com.smaato.sdk.richmedia.ad.RichMediaInterstitialPresenter;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.DialogHolder;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.AdSystem;

import java.util.Map;

/**
 * Consumer that applies the accepted value to a captured target, the action being chosen by {@code kind}.
 */
public final class ListenerDispatchConsumer implements Consumer {

    public final int kind;
    /**
     * In the listener branches, the target is the subject of the event and the accepted value is
     * the listener that is told about it.
     */
    public final Object target;

    public ListenerDispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {

        switch (kind) {

            case 0:
                BannerCsmAdPresenterImpl.dispatchToAdListener((BannerCsmAdPresenterImpl) target, (AdPresenter.Listener) arg);
                break;
            case 1: {
                // this$0 is the presenter that encloses the impression listener. That presenter is
                // the one reported to the CSM listener as failed to load.
                final BannerCsmAdPresenterImpl.ImpressionListener impressionListener = (BannerCsmAdPresenterImpl.ImpressionListener) target;
                ((CsmAdPresenter.Listener) arg).onAdFailedToLoad(impressionListener.this$0);
            }
            break;
            case 2:
                BannerView.notifyEventListener((BannerView) target, (BannerView.EventListener) arg);
                break;
            case 3:
                BannerViewLoader.bindPresenterToView((BannerAdPresenter) target, (BannerView) arg);
                break;
            case 4:
                ((Uri.Builder) target).appendQueryParameter("mnsv", (String) arg);
                break;
            case 5:
                CsmAdPresenterBuilderImpl.collectEntry((Map) target, (String) arg);
                break;
            case 6:
                ModuleInterfaceUtils.addModuleRegistry((ModuleInterface) target, (DiRegistry) arg);
                break;
            case 7:
                AndroidXLifecycle.acceptObserver((AndroidXLifecycle) target, (Lifecycle.Observer) arg);
                break;
            case 8:
                LifecycleAdapter.acceptObserver((LifecycleAdapter) target, (Lifecycle.Observer) arg);
                break;
            case 9:
                ProcessLifecycleOwner.useHandler((ProcessLifecycleOwner) target, (Handler) arg);
                break;
            // Destroys the tracker, then clears visibilityTrackerRef. Kind 13 does the same two
            // steps in the opposite order, and in both cases the presenter is left holding no
            // tracker.
            case 10: {
                final ImageBannerPresenter banner = (ImageBannerPresenter) target;
                final VisibilityTracker tracker = (VisibilityTracker) arg;
                tracker.destroy();
                banner.visibilityTrackerRef.set(null);
            }
            break;
            case 11:
                ImageAdInteractor.reportError((ImageAdInteractor) target, (Exception) arg);
                break;
            // Kinds 12 and 19 notify a listener about the captured presenter itself, through
            // onOpen and onAdError respectively.
            case 12: {
                final ImageInterstitialPresenter presenter = (ImageInterstitialPresenter) target;
                final InterstitialAdPresenter.Listener listener = (InterstitialAdPresenter.Listener) arg;
                listener.onOpen(presenter);
            }
            break;
            case 13: {
                final ImageInterstitialPresenter.ViewAttachListener attachListener = (ImageInterstitialPresenter.ViewAttachListener) target;
                final VisibilityTracker tracker = (VisibilityTracker) arg;
                attachListener.this$0.visibilityTrackerRef.set(null);
                tracker.destroy();
                break;
            }
            case 14:
                InterstitialAdActivity.bindPresenter((InterstitialAdActivity) target, (InterstitialAdPresenter) arg);
                break;
            // Kind 15 reports the captured InterstitialAd itself as opened. Kind 16 instead
            // reports the impression listener's enclosing presenter.
            case 15: {
                final InterstitialAd interstitialAd = (InterstitialAd) target;
                ((EventListener) arg).onAdOpened(interstitialAd);
                break;
            }
            case 16: {
                final InterstitialCsmAdPresenterImpl.ImpressionListener impressionListener = (InterstitialCsmAdPresenterImpl.ImpressionListener) target;
                ((InterstitialCsmAdPresenter.Listener) arg).onAdOpened(impressionListener.this$0);
                break;
            }
            // The rewarded CSM counterpart of kind 16: the enclosing presenter is reported through
            // onAdStarted rather than onAdOpened.
            case 17: {
                final RewardedCsmAdPresenterImpl.ImpressionListener impressionListener = (RewardedCsmAdPresenterImpl.ImpressionListener) target;
                ((RewardedCsmAdPresenter.Listener) arg).onAdStarted(impressionListener.this$0);
                break;
            }
            case 18:
                RichMediaBannerPresenter.notifyBannerListener((RichMediaBannerPresenter) target, (BannerAdPresenter.Listener) arg);
                break;
            case 19: {
                final RichMediaInterstitialPresenter presenter = (RichMediaInterstitialPresenter) target;
                // Declared as AdPresenter.Listener but cast to InterstitialAdPresenter.Listener.
                // Any listener that is not an interstitial one is therefore rejected by the cast.
                final AdPresenter.Listener listener = (InterstitialAdPresenter.Listener) arg;
                listener.onAdError(presenter);
                break;
            }
            case 20: {
                final RichMediaInterstitialPresenter.PresenterCallback callback = (RichMediaInterstitialPresenter.PresenterCallback) target;
                ((InterstitialAdPresenter.Listener) arg).onClose(callback.this$0);
            }
            break;
            // Kinds 21 to 24 pass the captured MRAID value, with the accepted listener or
            // callback, to a static helper. This mirrors kinds 20 to 23 of
            // BuilderDispatchConsumer.
            case 21:
                MraidJsProperties.notifyErrorListener((MraidException) target, (ErrorListener) arg);
                break;
            case 22:
                MraidInteractor.dispatchLocationProperties((MraidLocationProperties) target, (MraidInteractor.Callback) arg);
                break;
            case 23:
                MraidInteractor.dispatchState((MraidStateMachineFactory.State) target, (MraidInteractor.Callback) arg);
                break;
            case 24:
                MraidInteractor.dispatchPlacementType((PlacementType) target, (MraidInteractor.Callback) arg);
                break;
            case 25:
                // The target is a StringBuilder owned by the caller, so several accepts can pass
                // successive strings to the helper against that one builder.
                RichMediaHtmlUtils.appendToBuilder((StringBuilder) target, (String) arg);
                break;
            // Dismisses the accepted dialog, then clears holder.dialog, so the holder no longer
            // refers to a dialog that is already dismissed.
            case 26: {
                final DialogHolder holder = (DialogHolder) target;
                final Dialog dialog = (Dialog) arg;
                dialog.dismiss();
                holder.dialog = null;
                break;
            }
            case 27:
                RichMediaAdContentView.acceptWhatever((RichMediaAdContentView) target, (Whatever) arg);
                break;
            // Kind 28 sets the conditional-ad flag on an Ad.Builder. The default, which covers
            // kind 29 and any unlisted kind, sets the version text on an AdSystem.Builder.
            case 28:
                ((Ad.Builder) target).setConditionalAd((Boolean) arg);
                break;

            default: {
                ((AdSystem.Builder) target).setVersion((String) arg);
                break;
            }
        }
    }
}
