/*
 * A third action-code Consumer, mostly for the browser screen, rich media and MRAID. Each of the
 * 30 shared instances fixes one integer code. Accept casts its argument to the type that code
 * needs and makes a single call, or runs one short routine. Case 4 is the only branching case: it
 * forwards a BrowserController's loaded URL to its link handler and then closes the browser view.
 * Instances hold nothing but the final code.
 */
package com.smaato.sdk.banner.widget;

import android.widget.ProgressBar;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.browser.BrowserController;
import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.ub.DiUnifiedBidding;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.image.ui.StaticImageAdContentView;
import com.smaato.sdk.rewarded.repository.DiRewardedAdRepositoryLayer;
import com.smaato.sdk.richmedia.framework.OrientationChangeWatcher;
import com.smaato.sdk.richmedia.framework.RichMediaModuleInterface;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public final class BannerWidgetActionConsumer implements Consumer {

    /**
     * Code 0 always reports the failure to the BannerView with the fixed BannerError.AD_UNLOADED
     * value, whatever caused it.
     */
    public static final BannerWidgetActionConsumer AD_FAILED_TO_LOAD = new BannerWidgetActionConsumer(0);
    public static final BannerWidgetActionConsumer BROWSER_LAYER_SETUP = new BannerWidgetActionConsumer(1);
    public static final BannerWidgetActionConsumer ACTIVITY_PROGRESS_SETUP = new BannerWidgetActionConsumer(2);
    public static final BannerWidgetActionConsumer BROWSER_PAUSE = new BannerWidgetActionConsumer(3);
    public static final BannerWidgetActionConsumer BROWSER_URL_HANDLE = new BannerWidgetActionConsumer(4);
    public static final BannerWidgetActionConsumer DATA_COLLECTOR_SETUP = new BannerWidgetActionConsumer(5);
    public static final BannerWidgetActionConsumer LAST_ACTIVITY_STOPPED = new BannerWidgetActionConsumer(6);
    public static final BannerWidgetActionConsumer UNIFIED_BIDDING_SETUP = new BannerWidgetActionConsumer(7);
    public static final BannerWidgetActionConsumer FUNCTION_UTILS_SETUP = new BannerWidgetActionConsumer(8);
    public static final BannerWidgetActionConsumer TIMER_PASSED = new BannerWidgetActionConsumer(9);
    public static final BannerWidgetActionConsumer WEBVIEW_RENDER_GONE = new BannerWidgetActionConsumer(10);
    public static final BannerWidgetActionConsumer HIDE_PROGRESS_INDICATOR = new BannerWidgetActionConsumer(11);
    public static final BannerWidgetActionConsumer RUNNABLE_RUN = new BannerWidgetActionConsumer(12);
    public static final BannerWidgetActionConsumer HIDE_PROGRESS_INDICATOR_SECOND = new BannerWidgetActionConsumer(13);
    public static final BannerWidgetActionConsumer INTERSTITIAL_RELEASE = new BannerWidgetActionConsumer(14);
    public static final BannerWidgetActionConsumer VIEWABILITY_STOP = new BannerWidgetActionConsumer(15);
    public static final BannerWidgetActionConsumer REWARDED_REPOSITORY_SETUP = new BannerWidgetActionConsumer(16);
    public static final BannerWidgetActionConsumer RICH_MEDIA_HIDE_PROGRESS = new BannerWidgetActionConsumer(17);
    public static final BannerWidgetActionConsumer RICH_MEDIA_HIDE_PROGRESS_SECOND = new BannerWidgetActionConsumer(18);
    public static final BannerWidgetActionConsumer ORIENTATION_CHANGED = new BannerWidgetActionConsumer(19);
    public static final BannerWidgetActionConsumer RICH_MEDIA_SETUP = new BannerWidgetActionConsumer(20);
    public static final BannerWidgetActionConsumer RICH_MEDIA_SETUP_SECOND = new BannerWidgetActionConsumer(21);
    public static final BannerWidgetActionConsumer MRAID_JS_SETUP_SECOND = new BannerWidgetActionConsumer(22);
    public static final BannerWidgetActionConsumer MRAID_INTERACTOR_SETUP = new BannerWidgetActionConsumer(23);
    public static final BannerWidgetActionConsumer CONSUMER_ACCEPT_WHATEVER = new BannerWidgetActionConsumer(24);
    public static final BannerWidgetActionConsumer CLOSE_CLICKED = new BannerWidgetActionConsumer(25);
    public static final BannerWidgetActionConsumer WEBVIEW_DESTROY = new BannerWidgetActionConsumer(26);
    public static final BannerWidgetActionConsumer RICH_MEDIA_ERROR = new BannerWidgetActionConsumer(27);
    public static final BannerWidgetActionConsumer CONFIRM_DIALOG_VIOLATION = new BannerWidgetActionConsumer(28);
    public static final BannerWidgetActionConsumer RUNNABLE_RUN_DEFAULT = new BannerWidgetActionConsumer(29);

    /**
     * Fixed per instance and read once per accept; any code outside 0 to 28 runs the default
     * branch.
     */
    public final int action;

    /**
     * Public, so any integer may be passed; an instance built with code 12 behaves the same as one
     * built with 29.
     */
    public BannerWidgetActionConsumer(int action) {
        this.action = action;
    }

    @Override
    public void accept(Object obj) {
        // Each case casts obj to its expected type; an object of another type throws
        // ClassCastException, and a null obj throws NullPointerException wherever a method is
        // called on it.
        switch (action) {
            case 0:
                ((BannerView) obj).onAdFailedToLoad(BannerError.AD_UNLOADED);
                break;
            case 1:
                DiBrowserLayer.registerBrowserComponents((DiRegistry) obj);
                break;
            case 2:
                SmaatoSdkBrowserActivity.updateProgressBar((ProgressBar) obj);
                break;
            case 3:
                // requireNonNull stops a null webView before onPause is called on it.
                Objects.requireNonNull(((BrowserController) obj).browserModel.webView).onPause();
                break;
            case 4:
                // Acts only when a browserView is present; without one, the case does nothing, not
                // even the logging.
                final BrowserController holder = (BrowserController) obj;
                if (holder.browserView != null) {
                    final BrowserModel browserModel = holder.browserModel;
                    // A null loadedUrl is logged as an internal error and then ends the case at
                    // the check below, so neither handleUrl nor closeBrowser runs.
                    if (browserModel.loadedUrl == null) {
                        browserModel.logger.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called");
                    }
                    final String url = browserModel.loadedUrl;
                    if (url == null) {
                        break;
                    }
                    // The URL goes to the link handler first, and the browser is closed
                    // afterwards; for example, with loadedUrl set, handleUrl receives it and then
                    // closeBrowser is called on the same view.
                    holder.linkHandler.handleUrl(url);
                    holder.browserView.closeBrowser();
                    break;
                }
                break;
            case 5:
                DiDataCollectorLayer.registerDataCollectors((DiRegistry) obj);
                break;
            case 6:
                ((ProcessLifecycleOwner.Listener) obj).onLastActivityStopped();
                break;
            case 7:
                DiUnifiedBidding.registerUnifiedBidding((DiRegistry) obj);
                break;
            case 8:
                // Passes obj to FunctionUtils.ignore and makes no other call.
                FunctionUtils.ignore(obj);
                break;
            case 9: {
                ((Timer.Listener) obj).onTimePassed();
                break;
            }
            case 10:
                ((BaseWebViewClient.WebViewClientCallback) obj).onRenderProcessGone();
                break;
            case 11:
                ((StaticImageAdContentView) obj).showProgressIndicator(false);
                break;
            case 12:
                ((Runnable) obj).run();
                break;
            case 13:
                ((StaticImageAdContentView) obj).showProgressIndicator(false);
                break;
            case 14:
                ((InterstitialAdPresenter) obj).release();
                break;
            case 15: {
                ((ViewabilityTracker) obj).stopTracking();
                break;
            }
            case 16:
                DiRewardedAdRepositoryLayer.registerRewardedAdRepository((DiRegistry) obj);
                break;
            case 17:
                ((RichMediaAdContentView) obj).showProgressIndicator(false);
                break;
            case 18:
                ((RichMediaAdContentView) obj).showProgressIndicator(false);
                break;
            case 19:
                ((OrientationChangeWatcher.Listener) obj).onOrientationChange();
                break;
            case 20:
                // Codes 20 and 21 register rich-media components and services separately, just as
                // video is split between BannerCallbackDispatcher case 22 and
                // BannerViewCallbackDispatcher case 25.
                RichMediaModuleInterface.registerRichMediaComponents((DiRegistry) obj);
                break;
            case 21:
                RichMediaModuleInterface.registerRichMediaServices((DiRegistry) obj);
                break;
            case 22:
                // BannerCallbackDispatcher case 17 passes a BiConsumer to invokeHandler; this case
                // passes one to invokeDefaultHandler.
                MraidJsMethods.invokeDefaultHandler((BiConsumer) obj);
                break;
            case 23:
                // The three static MraidInteractor entry points are spread over the dispatchers:
                // onCallbackReady in BannerCallbackDispatcher case 18, onCallbackAttached in
                // BannerViewCallbackDispatcher case 23, and onCallbackUpdated here.
                MraidInteractor.onCallbackUpdated((MraidInteractor.Callback) obj);
                break;
            case 24:
                ((Consumer) obj).accept(Whatever.INSTANCE);
                break;
            case 25:
                ((ClosableView.OnCloseClickListener) obj).onCloseClick();
                break;
            case 26:
                ((RichMediaWebView) obj).destroy();
                break;
            case 27:
                ((RichMediaWebView.Callback) obj).onError();
                break;
            case 28: {
                final RichMediaWebView.Callback callback = (RichMediaWebView.Callback) obj;
                // Read for its class-initialization side effect.
                final int blockedDialogCount = RichMediaWebView.DialogTracker.blockedDialogCount;
                // Matches BannerViewCallbackDispatcher case 24, including the cast before the
                // static read, and differs only in the violation string JS_CONFIRM_DIALOG.
                callback.onAdViolation("JS_CONFIRM_DIALOG", "");
                break;
            }
            // Serves code 29 and every unlisted code, running obj as a Runnable exactly as case 12
            // does.
            default:
                ((Runnable) obj).run();
                break;
        }
    }
}
