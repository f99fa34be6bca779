/*
 * Holds ready-made Consumer instances that each perform one side-effecting call on whatever value
 * is passed to accept. Each shared constant fixes an int kind. accept switches on that kind, casts
 * the argument to the type that branch expects, and then calls one method on it or passes it to a
 * static helper. The only instance state is kind, so a constant behaves the same on every call.
 * Passing an argument of the wrong type fails with ClassCastException at the cast.
 */
package com.smaato.sdk.banner.csm;

import android.webkit.CookieSyncManager;
import android.widget.ProgressBar;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.DiAdLayer;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.config.DiConfiguration;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.network.DiNetworkLayer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.rewarded.DiRewardedAds;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;
import com.smaato.sdk.rewarded.framework.RewardedAdModuleInterface;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

/**
 * Stateless consumer that performs an action on the accepted value, the action being chosen by {@code kind}.
 */
public final class ActionConsumer implements Consumer {

    /**
     * Kinds 0 to 29 are given constants below except 5. new ActionConsumer(5) still reaches the
     * branch that calls stopSync on a CookieSyncManager.
     */
    public static final ActionConsumer bannerEventDestroyAction = new ActionConsumer(0);
    public static final ActionConsumer bannerLoaderDestroyAction = new ActionConsumer(1);
    public static final ActionConsumer bannerViewAction = new ActionConsumer(2);
    public static final ActionConsumer adLayerAction = new ActionConsumer(3);
    public static final ActionConsumer browserCloseAction = new ActionConsumer(4);
    public static final ActionConsumer progressBarHideAction = new ActionConsumer(6);
    public static final ActionConsumer browserResumeAction = new ActionConsumer(7);
    public static final ActionConsumer cookieStartSyncAction = new ActionConsumer(8);
    public static final ActionConsumer browserReloadAction = new ActionConsumer(9);
    public static final ActionConsumer configurationAction = new ActionConsumer(10);
    public static final ActionConsumer networkLayerAction = new ActionConsumer(11);
    public static final ActionConsumer webViewLayerAction = new ActionConsumer(12);
    public static final ActionConsumer imageInteractorOnImpressionTriggeredAction = new ActionConsumer(13);
    public static final ActionConsumer setupAdPresenterForErrorAction = new ActionConsumer(14);
    public static final ActionConsumer interstitialEventDestroyAction = new ActionConsumer(15);
    public static final ActionConsumer nativeModuleAction = new ActionConsumer(16);
    public static final ActionConsumer rewardedAdsAction = new ActionConsumer(17);
    /**
     * The name stands as spelled. Kind 18 calls onDestroy on a rewarded network event, as kinds 0
     * and 15 do for the banner and interstitial events.
     */
    public static final ActionConsumer rewardedEventDestoroyAction = new ActionConsumer(18);
    public static final ActionConsumer rewardedModuleAction = new ActionConsumer(19);
    public static final ActionConsumer rewardedPresenterReleaseAction = new ActionConsumer(20);
    public static final ActionConsumer bannerAdClosedAction = new ActionConsumer(21);
    public static final ActionConsumer hideProgressIndicatorAction = new ActionConsumer(22);
    public static final ActionConsumer runAction = new ActionConsumer(23);
    public static final ActionConsumer runCallbackAction = new ActionConsumer(24);
    public static final ActionConsumer richMediaImpressionAction = new ActionConsumer(25);
    public static final ActionConsumer processVisibilityCheckAction = new ActionConsumer(26);
    public static final ActionConsumer restoreOrientationAction = new ActionConsumer(27);
    public static final ActionConsumer mraidCallbackAction = new ActionConsumer(28);
    public static final ActionConsumer jsPromptViolationAction = new ActionConsumer(29);

    /**
     * Selects the branch taken in accept. It is final and set once, so an instance always performs
     * the same action.
     */
    public final int kind;

    /**
     * Any int is accepted. Values above 28, or below 0, fall to the default branch in accept,
     * which treats the argument as a RichMediaWebView.Callback.
     */
    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * In branches that call a method directly on the argument, a null argument throws
     * NullPointerException and a wrong type throws ClassCastException. Example:
     * runAction.accept(task) has kind 23, so it casts task to Runnable and calls run()
     * synchronously on the caller's thread.
     */
    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                ((SMABannerNetworkEvent) arg).onDestroy();
                break;
            case 1:
                ((BannerViewLoader) arg).destroy();
                break;
            case 2:
                BannerViewLoader.processBannerView((BannerView) arg);
                break;
            // Kinds 3, 10, 11, 12, 16, 17 and 19 each pass the accepted DiRegistry to a different
            // layer's static fillRegistry. Each of these constants therefore serves as one
            // registry-filling block.
            case 3:
                DiAdLayer.fillRegistry((DiRegistry) arg);
                break;
            case 4:
                ((BrowserView) arg).closeBrowser();
                break;
            case 5:
                ((CookieSyncManager) arg).stopSync();
                break;
            case 6:
                SmaatoSdkBrowserActivity.hideProgressBar((ProgressBar) arg);
                break;
            case 7:
                // Kinds 7 and 9 reach through the presenter's browserModel to its webView and pass
                // it through Objects.requireNonNull before calling onResume or reload.
                Objects.requireNonNull(((BrowserPresenter) arg).browserModel.webView).onResume();
                break;
            case 8:
                ((BrowserPresenter) arg).browserModel.cookieSyncManager.startSync();
                break;
            case 9:
                Objects.requireNonNull(((BrowserPresenter) arg).browserModel.webView).reload();
                break;
            case 10:
                DiConfiguration.fillRegistry((DiRegistry) arg);
                break;
            case 11:
                DiNetworkLayer.fillRegistry((DiRegistry) arg);
                break;
            case 12:
                DiWebViewLayer.fillRegistry((DiRegistry) arg);
                break;
            case 13:
                ((ImageAdInteractor.Callback) arg).onImpressionTriggered();
                break;
            case 14:
                ((InterstitialAdPresenter) arg).onError();
                break;
            case 15:
                ((SMAInterstitialNetworkEvent) arg).onDestroy();
                break;
            case 16:
                NativeModuleInterface.fillRegistry((DiRegistry) arg);
                break;
            case 17:
                DiRewardedAds.fillRegistry((DiRegistry) arg);
                break;
            case 18:
                ((SMARewardedNetworkEvent) arg).onDestroy();
                break;
            case 19:
                RewardedAdModuleInterface.fillRegistry((DiRegistry) arg);
                break;
            case 20:
                ((RewardedAdPresenter) arg).release();
                break;
            case 21:
                ((BannerAdPresenter.Listener) arg).onAdClosed();
                break;
            case 22:
                ((RichMediaAdContentView) arg).showProgressIndicator(false);
                break;

            // Kinds 23 and 24 run identical code: each casts the argument to Runnable and runs it
            // at once on the calling thread.
            case 23:
                ((Runnable) arg).run();
                break;

            case 24:
                ((Runnable) arg).run();
                break;

            case 25:
                ((RichMediaAdInteractor.Callback) arg).onImpressionTriggered();
                break;
            case 26:
                ((MraidInteractor.Callback) arg).processVisibilityParamsCheck();
                break;

            case 27:
                ((MraidInteractor.Callback) arg).processRestoreOriginalOrientation();
                break;

            // Kinds 26 to 28 all take an MraidInteractor.Callback. Kinds 26 and 27 call a method
            // on it directly, while 28 hands it to a static helper on MraidInteractor.
            case 28:
                MraidInteractor.handleCallback((MraidInteractor.Callback) arg);
                break;
            // Covers kind 29 (jsPromptViolationAction) and every unlisted kind. It reports an ad
            // violation tagged JS_PROMPT_DIALOG, with an empty second argument, to the callback.
            default: {
                final RichMediaWebView.Callback callback = (RichMediaWebView.Callback) arg;
                int promptState = RichMediaWebView.ChromeClient.promptState;
                callback.onAdViolation("JS_PROMPT_DIALOG", "");
                break;
            }

        }
    }
}
