/*
 * Offers a rewarded video that buys a stretch of ad-free time. onCreate binds the layout, fills
 * the pitch text and shows a spinner on a disabled card. It then creates the rewarded ad, attaches
 * a listener and asks for a load once the activity is resumed. onAdLoaded turns the card into a
 * clickable button, and showRewardedAd plays the ad. Earning the reward pushes the stored expiry
 * timestamp forward, sets RESULT_OK and closes the screen; any other exit leaves RESULT_CANCELED,
 * and onDestroy releases the ad.
 */
package com.belmerix.weather.lib.activity.premium

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.app.weather.radar.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.facebook.appevents.aam.b_2
import com.facebook.appevents.internal.e_2
import com.belmerix.ads.view.ReportingRewardedAdListener
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.weather.lib.databinding.PremiumBinding
import timber.log.Timber
import java.util.concurrent.TimeUnit

class WeatherPremiumActivity : ViewPumpActivity() {

    private var rewardedAd: MaxRewardedAd? = null
    private var binding: PremiumBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that pressing back, an ad that never loads or an empty ad unit all report
        // cancellation; only onUserRewarded replaces it.
        setResult(Activity.RESULT_CANCELED)
        // Read once here and captured by the reward listener, so the time granted matches the
        // hours shown in the toast.
        val durationHours = ServerValuesExtension.getServerValuesPrefs(this).getLong("weather_premium_duration_hours", 24L)

        val adUnitId: String = getString(R.string.rewarded_video_premium)
        val binding: PremiumBinding = DataBindingUtil.setContentView(this, R.layout.activity_weather_premium)
        binding.setLifecycleOwner(this)
        binding.setActivity(this)

        // toolbar
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // pitch text: server value, or the default text when it is missing or empty
        binding.subtitleView.text = ServerValuesExtension.getServerValuesPrefs(this)
            .getString("weather_premium_pitch_message", null)
            .let {
                if (it.isNullOrEmpty()) {
                    getString(R.string.premium_pitch_text,
                            ServerValuesExtension.getServerValuesPrefs(this).getLong("weather_premium_duration_hours", 24L))
                } else it
            }

        // init with loading icon and text
        if (rewardedAd == null || !rewardedAd!!.isReady) {
            binding.imageView.setImageDrawable(CircularProgressDrawable(this).apply {
                setStyle(CircularProgressDrawable.DEFAULT)
                setColorSchemeColors(Color.WHITE)
                start()
            })
            binding.titleView.text = getString(R.string.loading)
            binding.cardView.setCardBackgroundColor(b_2.E(this))
            // Stays unclickable until onAdLoaded, so the card cannot be tapped before an ad is
            // ready.
            binding.cardView.isClickable = false
        }
        this.binding = binding
        // During an ad-free period the ad unit reads empty: no ad then, the field stays null.
        if (adUnitId.isEmpty()) return
        val rewardedAd = MaxRewardedAd.getInstance(adUnitId, this)
        rewardedAd.setListener(object : ReportingRewardedAdListener(this, adUnitId, "premium") {
            override fun onAdHidden(ad: MaxAd) {
                super.onAdHidden(ad)
                // Starts a fresh load after the ad closes, so another view can be offered without
                // reopening the screen.
                this@WeatherPremiumActivity.rewardedAd?.loadAd()
            }

            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                binding.imageView.setImageResource(R.drawable.ic_video_ad_white_24dp)
                binding.titleView.text = getString(R.string.premium_button_text)
                binding.cardView.setCardBackgroundColor(b_2.x(this@WeatherPremiumActivity))
                binding.cardView.isClickable = true
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                super.onUserRewarded(ad, reward)
                // With the default 24 hours this gives 1440 minutes, which the next steps turn
                // into 86,400,000 ms.
                val minutes = TimeUnit.HOURS.toMinutes(durationHours)
                // extend the ad-free period from the later of now and the current expiry
                val previousExpire = e_2.d0(this@WeatherPremiumActivity)
                    .getLong("app.ad_free_expiration_ts", 0L)
                val startFrom = maxOf(previousExpire, System.currentTimeMillis())
                // A negative server duration is clamped to zero, so the expiry never moves
                // backwards. An expiry still in the future is extended from that point, so rewards
                // stack: two 24-hour rewards in a row give 48 hours.
                val expire = startFrom + TimeUnit.MINUTES.toMillis(maxOf(0L, minutes))
                e_2.d0(this@WeatherPremiumActivity)
                    .putLong("app.ad_free_expiration_ts", expire)
                Toast.makeText(this@WeatherPremiumActivity, getString(R.string.premium_ads_disabled_text, durationHours), Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        // The load is deferred until the activity is resumed and is skipped when an ad is already
        // ready; each request is logged with its ad unit and screen.
        lifecycleScope.launchWhenResumed {
            if (!rewardedAd.isReady) {
                rewardedAd.loadAd()
                b_2.P(this@WeatherPremiumActivity, "ad_rewarded_video_requested", mapOf(
                        "ad_unit" to adUnitId,
                        "screen" to "premium"))
            }
        }
        // Stored only after the listener and load are set up; onAdHidden's reload and onDestroy
        // reach the ad through this field.
        this.rewardedAd = rewardedAd
    }

    override fun onDestroy() {
        // The field is null when the ad unit was empty, so nothing is freed then.
        rewardedAd?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (android.R.id.home == item.itemId) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    fun showRewardedAd(view: View?) {
        Timber.d("showRewardedAd: ${view?.id}")
        // Does nothing when no ad was created.
        rewardedAd?.showAd()
    }
}
