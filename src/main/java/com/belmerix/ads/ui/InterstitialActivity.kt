/*
 * Shows a full-screen interstitial through a dedicated activity. The companion object holds one
 * shared InterstitialAd and one caller listener: loadAd replaces both and starts loading once the
 * AppLovin SDK is initialized, and showAd launches this activity. The activity checks that the ad
 * is loaded for its own screen name and waits one second after onPostCreate. It then shows the ad
 * with itself as listener, forwards each event to the caller's listener, and finishes on hide,
 * display failure or pause.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.app.weather.radar.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.view.InterstitialAd
import com.belmerix.ads.view.InterstitialAdListener

class InterstitialActivity : AppCompatActivity(), InterstitialAdListener {

    companion object {
        private var interstitialAd: InterstitialAd? = null
        private var adListener: InterstitialAdListener? = null

        @JvmStatic
        fun loadAd(
            activity: AppCompatActivity,
            adUnitId: String,
            screenName: String,
            listener: InterstitialAdListener? = null
        ) {
            // Only one ad and listener exist at a time; a later call replaces both.
            InterstitialActivity.adListener = listener
            interstitialAd = InterstitialAd(
                activity = activity,
                adUnitId = adUnitId,
                screenName = screenName
            ).apply {
                setListener(listener)
            }
            // If the SDK is not initialized, the ad is stored but no load is started here.
            if (AppLovinSdk.getInstance(activity).isInitialized) interstitialAd?.loadAd(activity.lifecycle)
        }

        /** Runs an action posted for after onPostCreate. */
        @JvmStatic
        fun runPostCreateAction(action: () -> Unit) = action()

        @JvmStatic
        fun showAd(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    InterstitialActivity::class.java
                )
            )
        }

        /**
         * Each query matches screenName against the stored ad, so asking about another screen, or
         * asking when no ad is stored, gives false.
         */
        @JvmStatic
        fun isLoading(screenName: String?) =
            interstitialAd?.screenName == screenName && interstitialAd?.isLoading == true

        @JvmStatic
        fun isLoaded(screenName: String?) = interstitialAd?.let { ad ->
            ad.screenName == screenName && ad.isLoaded
        } ?: false

        @JvmStatic
        fun destroyAd(screenName: String?) {
            // The ad is destroyed only when it belongs to the given screen.
            if (interstitialAd?.screenName == screenName) {
                interstitialAd?.destroy()
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * This activity is swapped in as the ad's listener so that show and hide events reach it and
     * are passed on. If no ad is stored, the activity simply closes.
     */
    private val showAndFinishRunnable = {
        if (interstitialAd != null) {
            interstitialAd!!.setListener(this)
            interstitialAd!!.show()
        } else {
            finish()
        }
    }

    private fun getScreenName() = interstitialAd?.screenName

    /**
     * Back is ignored, so the one-second wait before showing can't be cut short by the back key.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoaded(getScreenName())) {
            setContentView(R.layout.ads_activity_interstitial)
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending runnable stops a delayed show from firing after the activity leaves
        // the foreground.
        handler.removeCallbacksAndMessages(null)
        finish()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isLoaded(getScreenName())) {
            // Readiness is checked again here because it may have changed since onCreate. The show
            // then waits 1000 ms after the layout is set.
            handler.postDelayed(showAndFinishRunnable, 1000)
        } else {
            finish()
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        adListener?.onAdClicked(ad)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        adListener?.onAdDisplayed(ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // The ad is destroyed before the caller hears of the failure, and then this activity
        // closes.
        interstitialAd?.destroy()
        adListener?.onAdDisplayFailed(ad, error)
        finish()
    }

    override fun onAdHidden(ad: MaxAd) {
        interstitialAd?.destroy()
        adListener?.onAdHidden(ad)
        finish()
    }

    /**
     * A load failure is forwarded without finishing the activity.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        interstitialAd?.destroy()
        adListener?.onAdLoadFailed(adUnitId, error)
    }

    override fun onAdLoaded(ad: MaxAd) {
        adListener?.onAdLoaded(ad)
    }
}
