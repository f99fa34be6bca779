/*
 * Wraps one MAX interstitial for a single ad unit and screen: it loads and shows the ad and tracks
 * its state in isLoading and isLoaded. A load registers the wrapper as the MAX listener. Each
 * callback then updates those flags, forwards to the optional listener set with setListener, and
 * logs a FacebookEventLogger event built from getBaseAttributes. Loading is skipped on a Firebase
 * Test Lab device and waits for AppLovin SDK initialization when needed. Passing a Lifecycle to
 * loadAd ties destroy to ON_DESTROY; otherwise the caller must call destroy.
 */
package com.belmerix.ads.view

import android.content.ContentResolver
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.app.weather.radar.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.facebook.appevents.aam.FacebookEventLogger
import com.belmerix.ads.util.AdConstants
import com.belmerix.ads.util.AdjustUtil
import timber.log.Timber

/**
 * Wrapper for an AppLovin MAX interstitial ad
 *
 * @param activity The activity that loads the ad and logs events
 * @param adUnitId The ad unit id for this instance
 * @param screenName The screen name reported with events
 */
class InterstitialAd(private val activity: AppCompatActivity, private val adUnitId: String, val screenName: String) : LifecycleObserver, InterstitialAdListener {
    private val interstitial: MaxInterstitialAd = MaxInterstitialAd(adUnitId, activity)
    private var adListener: InterstitialAdListener? = null
    /**
     * Set on each successful load and appended to the user id in the id attribute. It stays 0
     * until the first load, so events logged earlier carry an id ending in -0.
     */
    private var loadedAt: Long = 0L
    var isLoading: Boolean = false
    var isLoaded: Boolean = false

    /**
     * Builds a fresh mutable map for each event, so the failure callbacks can add error fields
     * without touching other events. The id entry is added only when the user_id user property is
     * present.
     */
    private fun getBaseAttributes(ad: MaxInterstitialAd) =
        mutableMapOf<String, String>(
            "aff" to "Max",
            "screen" to screenName,
            "ad_unit" to adUnitId,
            "ad_type" to MaxAdFormat.INTERSTITIAL.displayName,
            "class_name" to ad.toString()).also {
            FacebookEventLogger.requests(activity)?.getUserProperty("user_id")?.let { uid ->
                it["id"] = "${uid}-$loadedAt"
            }
        }


    fun loadAd(lifecycle: Lifecycle?): InterstitialAd {
        lifecycle?.addObserver(this)
        return loadAd()
    }

    /**
     * Every callback except onAdLoaded clears both flags. After a click, display, close or
     * failure, the ad must be loaded again before isLoaded turns true.
     */
    override fun onAdClicked(ad: MaxAd) {
        isLoading = false
        isLoaded = false
        adListener?.onAdClicked(ad)
        FacebookEventLogger.logEvent(activity, AdConstants.Event.AD_INTERSTITIAL_CLICKED, getBaseAttributes(interstitial))
        AdjustUtil.onAdjustEvent(activity.getString(R.string.ad_interstitial_clicked_adjust_id))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        isLoading = false
        isLoaded = false
        adListener?.onAdDisplayFailed(ad, error)
        FacebookEventLogger.logEvent(activity, AdConstants.Event.AD_INTERSTITIAL_DISPLAY_FAILED, getBaseAttributes(interstitial).also {
            // A missing code or message is reported as 0 or unknown.
            it["error_code"] = error?.code?.toString() ?: "0"
            it["error_msg"] = error?.message ?: "unknown"
        })
    }

    override fun onAdDisplayed(ad: MaxAd) {
        isLoading = false
        isLoaded = false
        adListener?.onAdDisplayed(ad)
        FacebookEventLogger.logEvent(activity, AdConstants.Event.AD_INTERSTITIAL_IMPRESSION, getBaseAttributes(interstitial))
        AdjustUtil.onAdjustEvent(activity.getString(R.string.ad_interstitial_impression_adjust_id))
    }

    override fun onAdHidden(ad: MaxAd) {
        isLoading = false
        isLoaded = false
        adListener?.onAdHidden(ad)
        FacebookEventLogger.logEvent(activity, AdConstants.Event.AD_INTERSTITIAL_CLOSED, getBaseAttributes(interstitial))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        isLoading = false
        isLoaded = false
        adListener?.onAdLoadFailed(adUnitId, error)
        FacebookEventLogger.logEvent(activity, AdConstants.Event.AD_INTERSTITIAL_FAILED, getBaseAttributes(interstitial).also {
            it["error_code"] = error?.code?.toString() ?: "0"
            it["error_msg"] = error?.message ?: "unknown"
        })
    }

    /**
     * This is the only path that sets isLoaded. loadedAt is stamped before the event is logged, so
     * the loaded event already carries the new id.
     */
    override fun onAdLoaded(ad: MaxAd) {
        isLoading = false
        isLoaded = true
        loadedAt = System.currentTimeMillis()
        adListener?.onAdLoaded(ad)
        FacebookEventLogger.logEvent(activity, AdConstants.Event.AD_INTERSTITIAL_LOADED, getBaseAttributes(interstitial))
    }

    /**
     * Load the interstitial ad, initializing the AppLovin SDK first if needed
     */
    fun loadAd(): InterstitialAd {
        val contentResolver: ContentResolver = activity.contentResolver
        // Reads a system setting. Any exception while reading it counts as not being in Test Lab,
        // so the ad loads normally.
        val isTestLab: Boolean = try {
            "true" == Settings.System.getString(contentResolver, "firebase.test.lab")
        } catch (e: Exception) {
            false
        }

        if (isTestLab) {
            Timber.d("loadAd: in FirebaseTestLab, not showing ads")
        } else if (!AppLovinSdk.getInstance(activity).isInitialized) {
            // The init callback calls loadAd again, which now finds the SDK initialized and takes
            // the last branch. isLoading stays false while initialization runs.
            AppLovinSdk.initializeSdk(activity) {
                loadAd()
            }
        } else {
            isLoading = true
            isLoaded = false
            // Registers this wrapper so the callbacks above receive the result of this load.
            interstitial.setListener(this)
            interstitial.loadAd()
            FacebookEventLogger.logEvent(activity, AdConstants.Event.AD_INTERSTITIAL_REQUESTED, getBaseAttributes(interstitial))
        }
        return this
    }

    fun setListener(adListener: InterstitialAdListener?) {
        this.adListener = adListener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        interstitial.destroy()
    }

    /**
     * Show the interstitial ad to the user
     */
    fun show() {
        // showAd is called whatever isLoaded says; the outcome arrives through onAdDisplayed or
        // onAdDisplayFailed.
        interstitial.showAd()
    }
}
