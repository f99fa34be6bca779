/*
 * A second action-code Consumer, for BannerView events, browser and WebView handling, DI
 * registrations, timers, visibility tracking, MRAID and VAST player events. Each instance stores
 * one integer, and accept casts its argument to the type that code expects and makes a single
 * call. The shared constants cover codes 0 to 4 and 6 to 29. Code 5, which starts a
 * CookieSyncManager, can only be reached through the public constructor. Instances keep no state
 * beyond the final code.
 */
package com.smaato.sdk.banner.widget;

import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.smaato.sdk.core.browser.BrowserController;
import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.tracker.VisibilityTrackerListener;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.memory.DiLeakProtection;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.core.webview.WebViewHelperUtil;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.image.ui.StaticImageAdContentView;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTracker;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.player.DiPlayerLayer;
import com.smaato.sdk.video.vast.player.VastVideoPlayer;

public final class BannerViewCallbackDispatcher implements Consumer {

    /**
     * Codes 0 to 3 all take a BannerView, and each forwards one event to it.
     */
    public static final BannerViewCallbackDispatcher AD_CLICKED = new BannerViewCallbackDispatcher(0);
    public static final BannerViewCallbackDispatcher TTL_EXPIRED = new BannerViewCallbackDispatcher(1);
    public static final BannerViewCallbackDispatcher AD_LOADED = new BannerViewCallbackDispatcher(2);
    public static final BannerViewCallbackDispatcher AD_IMPRESSION = new BannerViewCallbackDispatcher(3);
    public static final BannerViewCallbackDispatcher RENDER_PROCESS_GONE = new BannerViewCallbackDispatcher(4);
    /**
     * No constant uses code 5; the numbering jumps from 4 to 6 here.
     */
    public static final BannerViewCallbackDispatcher WEB_VIEW_DESTROY = new BannerViewCallbackDispatcher(6);
    public static final BannerViewCallbackDispatcher BROWSER_GO_BACK = new BannerViewCallbackDispatcher(7);
    public static final BannerViewCallbackDispatcher LOCATION_AWARE_SETUP = new BannerViewCallbackDispatcher(8);
    public static final BannerViewCallbackDispatcher OM_PLUGIN_SETUP = new BannerViewCallbackDispatcher(9);
    public static final BannerViewCallbackDispatcher VISIBILITY_HAPPENED = new BannerViewCallbackDispatcher(10);
    public static final BannerViewCallbackDispatcher LEAK_PROTECTION_SETUP = new BannerViewCallbackDispatcher(11);
    public static final BannerViewCallbackDispatcher TIMER_PASSED = new BannerViewCallbackDispatcher(12);
    /**
     * Codes 12 and 13 run identical cases, as do 16 and 18, and 20 and 21, so each pair of
     * constants differs only in its code.
     */
    public static final BannerViewCallbackDispatcher TIMER_PASSED_SECOND = new BannerViewCallbackDispatcher(13);
    public static final BannerViewCallbackDispatcher HIDE_PROGRESS_INDICATOR = new BannerViewCallbackDispatcher(14);
    public static final BannerViewCallbackDispatcher IMAGE_IMPRESSION = new BannerViewCallbackDispatcher(15);
    public static final BannerViewCallbackDispatcher RUNNABLE_RUN = new BannerViewCallbackDispatcher(16);
    public static final BannerViewCallbackDispatcher RICH_MEDIA_START_TRACKING = new BannerViewCallbackDispatcher(17);
    public static final BannerViewCallbackDispatcher RUNNABLE_RUN_SECOND = new BannerViewCallbackDispatcher(18);
    public static final BannerViewCallbackDispatcher RICH_MEDIA_VISIBILITY_HAPPENED = new BannerViewCallbackDispatcher(19);
    public static final BannerViewCallbackDispatcher MRAID_VISIBILITY_CHECK = new BannerViewCallbackDispatcher(20);
    public static final BannerViewCallbackDispatcher MRAID_VISIBILITY_CHECK_SECOND = new BannerViewCallbackDispatcher(21);
    public static final BannerViewCallbackDispatcher MRAID_HIDE = new BannerViewCallbackDispatcher(22);
    public static final BannerViewCallbackDispatcher MRAID_SETUP = new BannerViewCallbackDispatcher(23);
    public static final BannerViewCallbackDispatcher BEFORE_UNLOAD_VIOLATION = new BannerViewCallbackDispatcher(24);
    public static final BannerViewCallbackDispatcher VIDEO_MODULE_SETUP = new BannerViewCallbackDispatcher(25);
    public static final BannerViewCallbackDispatcher PLAYER_LAYER_SETUP = new BannerViewCallbackDispatcher(26);
    public static final BannerViewCallbackDispatcher VAST_CLOSE = new BannerViewCallbackDispatcher(27);
    public static final BannerViewCallbackDispatcher VAST_AD_CLICK = new BannerViewCallbackDispatcher(28);
    public static final BannerViewCallbackDispatcher VAST_MUTE = new BannerViewCallbackDispatcher(29);

    /**
     * Read by every accept call; 29 and any code outside 0 to 28, negative values included, take
     * the default branch, which calls onMute.
     */
    public final int action;

    /**
     * Public, and the only way to reach code 5; for example, new
     * BannerViewCallbackDispatcher(5).accept(manager) calls startSync on that CookieSyncManager.
     */
    public BannerViewCallbackDispatcher(int action) {
        this.action = action;
    }

    @Override
    public void accept(Object obj) {
        // Cases cast obj to the expected type, so a mismatched object throws ClassCastException;
        // case 5 sits after case 7 in the source, which changes nothing because a switch matches
        // by value, not by position.
        switch (action) {
            case 0:
                ((BannerView) obj).onAdClicked();
                break;
            case 1:
                ((BannerView) obj).onTTLExpired();
                break;
            case 2:
                ((BannerView) obj).onAdLoaded();
                break;
            case 3:
                ((BannerView) obj).onAdImpression();
                break;
            case 4:
                ((BrowserModel.Callback) obj).onRenderProcessGone();
                break;
            case 6:
                // Hands the WebView to WebViewHelperUtil, which does the reset and destroy,
                // instead of calling destroy itself.
                WebViewHelperUtil.resetAndDestroyWebViewSafely((WebView) obj);
                break;
            case 7:
                // requireNonNull on the model's webView makes a null WebView fail here, before
                // goBack is called.
                Objects.requireNonNull(((BrowserController) obj).browserModel.webView).goBack();
                break;
            case 5:
                ((CookieSyncManager) obj).startSync();
                break;
            case 8:
                // Codes 8, 9, 11, 25 and 26 only pass the registry to a static registration method
                // of the matching module.
                DiLocationAware.registerLocationAware((DiRegistry) obj);
                break;
            case 9:
                OMViewabilityPlugin.registerViewabilityComponents((DiRegistry) obj);
                break;
            case 10:
                ((VisibilityTrackerListener) obj).onVisibilityHappen();
                break;
            case 11:
                DiLeakProtection.registerLeakProtection((DiRegistry) obj);
                break;
            case 12: {
                ((Timer.Listener) obj).onTimePassed();
                break;
            }
            case 13: {
                ((Timer.Listener) obj).onTimePassed();
                break;
            }
            case 14:
                ((StaticImageAdContentView) obj).showProgressIndicator(false);
                break;
            case 15: {
                ((ImageAdInteractor.Callback) obj).onImpressionTriggered();
                break;
            }
            case 16:
                ((Runnable) obj).run();
                break;
            case 17: {
                ((RichMediaVisibilityTracker) obj).requestStartTracking();
                break;
            }
            case 18:
                ((Runnable) obj).run();
                break;
            case 19: {
                ((com.smaato.sdk.richmedia.ad.tracker.VisibilityTrackerListener) obj).onVisibilityHappen();
                break;
            }
            case 20:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                break;
            case 21:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                break;
            case 22:
                ((MraidInteractor.Callback) obj).processHide();
                break;
            case 23:
                // Unlike case 22, which calls processHide on the callback, this case hands the
                // callback to a static MraidInteractor method.
                MraidInteractor.onCallbackAttached((MraidInteractor.Callback) obj);
                break;
            case 24: {
                // The cast comes before the static read below, so an argument of the wrong type
                // fails before that class is touched.
                final RichMediaWebView.Callback callback = (RichMediaWebView.Callback) obj;
                // Read for its class-initialization side effect.
                final int blockedDialogCount = RichMediaWebView.DialogTracker.blockedDialogCount;
                callback.onAdViolation("JS_ON_BEFORE_UNLOAD_DIALOG", "");
                break;
            }
            case 25:
                VideoModuleInterface.registerVideoServices((DiRegistry) obj);
                break;
            case 26:
                DiPlayerLayer.registerPlayerServices((DiRegistry) obj);
                break;
            case 27:
                ((VastVideoPlayer.EventListener) obj).onClose();
                break;
            case 28:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                break;
            // Serves code 29 and every value not listed above, and each one calls onMute.
            default:
                ((VastVideoPlayer.EventListener) obj).onMute();
                break;
        }
    }
}
