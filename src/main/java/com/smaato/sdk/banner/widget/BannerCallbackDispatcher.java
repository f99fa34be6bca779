/*
 * Maps an integer action code to one callback, so a single Consumer class can serve many banner,
 * browser, MRAID, rewarded and VAST video call sites. A caller picks one of the shared instances
 * below, or builds one with a code, and passes the target object to accept. Accept casts that
 * object to the type its code expects and makes one call, or forwards the object to one static
 * helper. Instances hold no state beyond the final code, so the shared constants can be reused
 * freely. The default branch serves code 29 and reuses the code-27 instance while it tears down a
 * player controller.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.api.DiApiLayer;
import com.smaato.sdk.core.browser.BrowserController;
import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.rawresourceloader.DiRawResourceLoader;
import com.smaato.sdk.core.repository.DiAdRepository;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ui.StaticImageAdContentView;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.player.DiPlayerLayer;
import com.smaato.sdk.video.vast.player.VastVideoPlayer;
import com.smaato.sdk.video.vast.player.VideoPlayerController;

public final class BannerCallbackDispatcher implements Consumer {

    /**
     * Shared instances, one for each code from 0 to 29; each code selects the switch case of the
     * same number in accept, so renumbering a constant changes which call it makes.
     */
    public static final BannerCallbackDispatcher RELEASE_PRESENTER = new BannerCallbackDispatcher(0);
    public static final BannerCallbackDispatcher AD_LOADED = new BannerCallbackDispatcher(1);
    public static final BannerCallbackDispatcher AD_LOADER_SETUP = new BannerCallbackDispatcher(2);
    public static final BannerCallbackDispatcher API_LAYER_SETUP = new BannerCallbackDispatcher(3);
    public static final BannerCallbackDispatcher BROWSER_COOKIE_SYNC_STOP = new BannerCallbackDispatcher(4);
    public static final BannerCallbackDispatcher CSM_IMPRESSION = new BannerCallbackDispatcher(5);
    public static final BannerCallbackDispatcher FIRST_ACTIVITY_STARTED = new BannerCallbackDispatcher(6);
    public static final BannerCallbackDispatcher RAW_RESOURCE_LAYER_SETUP = new BannerCallbackDispatcher(7);
    public static final BannerCallbackDispatcher AD_REPOSITORY_SETUP = new BannerCallbackDispatcher(8);
    public static final BannerCallbackDispatcher IMPRESSION_STATE_DETECTED = new BannerCallbackDispatcher(9);
    public static final BannerCallbackDispatcher HIDE_PROGRESS = new BannerCallbackDispatcher(10);
    public static final BannerCallbackDispatcher INTERSTITIAL_CLOSE = new BannerCallbackDispatcher(11);
    public static final BannerCallbackDispatcher VIEWABILITY_IMPRESSION = new BannerCallbackDispatcher(12);
    public static final BannerCallbackDispatcher REWARDED_SHOW_AD = new BannerCallbackDispatcher(13);
    public static final BannerCallbackDispatcher REWARDED_CLOSE = new BannerCallbackDispatcher(14);
    public static final BannerCallbackDispatcher AD_RESIZED = new BannerCallbackDispatcher(15);
    public static final BannerCallbackDispatcher RUNNABLE_RUN = new BannerCallbackDispatcher(16);
    public static final BannerCallbackDispatcher MRAID_JS_SETUP = new BannerCallbackDispatcher(17);
    public static final BannerCallbackDispatcher MRAID_INTERACTOR_SETUP = new BannerCallbackDispatcher(18);
    public static final BannerCallbackDispatcher MRAID_COLLAPSE = new BannerCallbackDispatcher(19);
    public static final BannerCallbackDispatcher MRAID_VISIBILITY_CHECK = new BannerCallbackDispatcher(20);
    public static final BannerCallbackDispatcher WEB_VIEW_LOADED = new BannerCallbackDispatcher(21);
    public static final BannerCallbackDispatcher VIDEO_MODULE_SETUP = new BannerCallbackDispatcher(22);
    public static final BannerCallbackDispatcher PLAYER_LAYER_SETUP = new BannerCallbackDispatcher(23);
    public static final BannerCallbackDispatcher VAST_AD_ERROR = new BannerCallbackDispatcher(24);
    public static final BannerCallbackDispatcher VAST_AD_CLICK = new BannerCallbackDispatcher(25);
    public static final BannerCallbackDispatcher VAST_UNMUTE = new BannerCallbackDispatcher(26);
    public static final BannerCallbackDispatcher VAST_PLAYER_RELEASE = new BannerCallbackDispatcher(27);
    public static final BannerCallbackDispatcher VAST_VIDEO_IMPRESSION = new BannerCallbackDispatcher(28);
    public static final BannerCallbackDispatcher VAST_PLAYER_TEARDOWN = new BannerCallbackDispatcher(29);

    /**
     * Fixed at construction and read on every accept; any value outside 0 to 28, not only 29,
     * falls into the default teardown branch.
     */
    public final int action;

    /**
     * Public, so a caller may build an instance with any code; for example, new
     * BannerCallbackDispatcher(30) behaves exactly like VAST_PLAYER_TEARDOWN.
     */
    public BannerCallbackDispatcher(int action) {
        this.action = action;
    }

    @Override
    public void accept(Object obj) {
        // Each case casts obj to the type its code expects, so passing an object of another type
        // throws ClassCastException; a null obj throws NullPointerException in every case that
        // calls an instance method on it.
        switch (action) {
            case 0:
                ((AdPresenter) obj).release();
                break;
            case 1:
                ((BannerView) obj).onAdLoaded();
                break;
            // Cases 2, 3, 7, 8, 17, 18, 22 and 23 call no method on obj and pass it unchanged to a
            // static helper; what happens with a null argument there depends on that helper.
            case 2:
                AdLoader.runLoadTask((AdLoader.LoadTask) obj);
                break;
            case 3:
                // The registry cases (3, 7, 8, 22 and 23) only forward the DiRegistry to a
                // module's registration method, and that method decides which components land in
                // it.
                DiApiLayer.registerApiComponents((DiRegistry) obj);
                break;
            case 4: {
                // The model is read once and serves both calls, so stopSync and then
                // forceCookieSync run in that order on the same cookieSync object.
                final BrowserModel browserModel = ((BrowserController) obj).browserModel;
                browserModel.cookieSync.stopSync();
                browserModel.cookieSync.forceCookieSync();
                break;
            }
            case 5: {
                ((CsmAdInteractor.Callback) obj).onImpressionTriggered();
                break;
            }
            case 6:
                ((ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                break;
            case 7:
                DiRawResourceLoader.registerRawResourceLoader((DiRegistry) obj);
                break;
            case 8:
                DiAdRepository.registerAdRepository((DiRegistry) obj);
                break;
            case 9:
                ((ImpressionDetector.Callback) obj).onImpressionStateDetected();
                break;
            case 10:
                ((StaticImageAdContentView) obj).showProgressIndicator(false);
                break;
            case 11:
                ((InterstitialAdPresenter) obj).onCloseClicked();
                break;
            case 12:
                ((ViewabilityTracker) obj).trackImpression();
                break;
            case 13:
                ((SMARewardedNetworkEvent) obj).showAd();
                break;
            case 14:
                ((RewardedAdPresenter) obj).onCloseClicked();
                break;
            case 15:
                ((BannerAdPresenter.Listener) obj).onAdResized();
                break;
            case 16:
                ((Runnable) obj).run();
                break;
            case 17:
                MraidJsMethods.invokeHandler((BiConsumer) obj);
                break;
            case 18:
                // Cases 18 to 20 all take a MraidInteractor.Callback: case 18 hands it to a static
                // method, while cases 19 and 20 call collapse and visibility processing on it
                // directly.
                MraidInteractor.onCallbackReady((MraidInteractor.Callback) obj);
                break;
            case 19:
                ((MraidInteractor.Callback) obj).processCollapse();
                break;
            case 20:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                break;
            case 21:
                ((RichMediaWebView.Callback) obj).onWebViewLoaded();
                break;
            case 22:
                VideoModuleInterface.registerVideoComponents((DiRegistry) obj);
                break;
            case 23:
                DiPlayerLayer.registerPlayerComponents((DiRegistry) obj);
                break;
            case 24:
                ((VastVideoPlayer.EventListener) obj).onAdError();
                break;
            case 25:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                break;
            case 26:
                ((VastVideoPlayer.EventListener) obj).onUnmute();
                break;
            case 27:
                ((VideoPlayerController.Listener) obj).onPlayerReleased();
                break;
            case 28:
                ((VideoPlayerController.Listener) obj).onVideoImpression();
                break;
            // Serves code 29 and every unlisted code, and always treats obj as a
            // VideoPlayerController.
            default: {
                final VideoPlayerController controller = (VideoPlayerController) obj;
                // Hands the listener to Objects.onNotNull together with the VAST_PLAYER_RELEASE
                // instance, so the consumer run is case 27, which calls onPlayerReleased; this
                // notification comes before the events are cleared and the player is stopped.
                Objects.onNotNull(controller.listener, VAST_PLAYER_RELEASE);
                // pendingEvents is cleared before reset and before the player is touched, and all
                // four steps act on the same controller object.
                controller.pendingEvents.clear();
                controller.reset();
                // stop runs before release on the same player; swapping the two lines would call
                // stop on a player that has already been released.
                controller.player.stop();
                controller.player.release();
                break;
            }
        }
    }
}
