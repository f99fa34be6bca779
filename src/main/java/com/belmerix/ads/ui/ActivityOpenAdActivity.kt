/*
 * Shows a native ad screen in front of an activity of this app before that activity is launched. A
 * single ad loader is kept in the companion and shared: callers run loadAd ahead of time, then
 * call start, which opens this screen only when an ad is ready and otherwise opens the target
 * directly. On creation the screen checks the target, shows its icon and label, and renders the
 * loaded ad. It slides the ad card and continue button in, and slides them out on continue or
 * back, then launches the target. Every failure path launches the target and finishes, and
 * onDestroy drops the shared loader.
 */
package com.belmerix.ads.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.app.weather.radar.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.facebook.appevents.aam.b_2
import com.facebook.appevents.ondeviceprocessing.c_2
import com.facebook.internal.e_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.belmerix.applovin.lib.databinding.AdActivityBinding
import com.belmerix.launcher3.ext.OneShotLayoutListener
import timber.log.Timber

class ActivityOpenAdActivity : AppCompatActivity() {

    companion object {
        fun createIntent(
            context: Context,
            targetIntent: Intent,
            targetName: String? = null,
            title: String? = null,
            icon: Bitmap? = null,
        ): Intent {
            // The icon size limit is estimated as height times rowBytes. For example, a 100x100
            // ARGB_8888 bitmap has 400 row bytes, so 40,000 bytes, and it is passed. At 200x200 it
            // is 160,000 bytes and is dropped. A null icon counts as 0 and is passed as null.
            return Intent(context, ActivityOpenAdActivity::class.java)
                .putExtra(EXTRA_TARGET_INTENT, targetIntent)
                .putExtra(EXTRA_TARGET_NAME, targetName)
                .putExtra(EXTRA_TITLE, title)
                // only pass icons under 100KB
                .putExtra(EXTRA_ICON, if ((icon?.height ?: 0) * (icon?.rowBytes ?: 0) < 100 * 1024) icon else null)
        }

        /**
         * The ad is destroyed before the loader, and the reference is cleared so the next loadAd
         * builds a fresh loader. It is called from onDestroy, so each loaded ad is shown at most
         * once.
         */
        fun destroy() {
            adLoader?.let { loader ->
                loader.maxAd?.let { maxAd ->
                    loader.destroy(maxAd)
                    loader.maxAd = null
                }
                loader.destroy()
            }
            adLoader = null
        }

        fun loadAd(context: Context, adUnitId: String, screen: String? = null) {

            // A second request is skipped while one is pending or an ad is ready; none is made
            // during an ad-free period (the ad unit reads empty).
            if (isLoaded() || isLoading() || adUnitId.isEmpty()) return

            // An existing loader that is neither loaded nor loading is reused for the new request
            // rather than replaced.
            adLoader = (adLoader ?: ActivityOpenAdLoader(context, adUnitId)).also {
                it.loadAd()
                b_2.P(context, "ad_native_requested", mapOf("ad_unit" to it.adUnitId, "target" to it.targetName.orEmpty(), "screen" to screen.orEmpty()))
            }
        }

        /**
         * Returns true only when the ad screen was opened. When it returns false the target was
         * started directly, so the caller never has to launch the target itself.
         */
        fun start(
            context: Context,
            targetIntent: Intent,
            targetName: String? = null,
            title: String? = null,
            icon: Bitmap? = null,
        ): Boolean {
            return if (isLoaded()) {
                context.startActivity(createIntent(context, targetIntent, targetName, title, icon))
                true
            } else {
                context.startActivity(targetIntent)
                false
            }
        }

        fun isLoaded(): Boolean {
            return adLoader?.isLoaded() ?: false
        }

        fun isLoading(): Boolean {
            return adLoader?.isLoading ?: false
        }

        /**
         * Process-wide state shared by every instance and by the static helpers, and read through
         * isLoaded and isLoading. It stays null until the first loadAd with a non-empty ad unit,
         * and again after destroy.
         */
        private var adLoader: ActivityOpenAdLoader? = null

        const val EXTRA_TARGET_INTENT = "target_intent"
        const val EXTRA_TARGET_NAME = "target_name"
        const val EXTRA_TITLE = "title"
        const val EXTRA_ICON = "icon"
    }

    /**
     * Stays null until the ad layout is set. The animations launch the target instead when it is
     * null.
     */
    private var binding: AdActivityBinding? = null

    private var targetIntent: Intent? = null
    private var targetName: String? = null

    /**
     * Turns true only when the continue button's entry animation ends. Until then, back presses
     * are consumed and do nothing.
     */
    private var animationComplete: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering this callback intercepts every back press, so back never simply closes the
        // screen. It only starts the exit animation, once the entry animation has finished.
        onBackPressedDispatcher.addCallback(
            onBackPressed = {
                if (animationComplete) animateOut()
            }
        )

        // Only an intent whose component belongs to this app's package is accepted. An intent with
        // no component, or one aimed at another package, finishes the screen without launching
        // anything.
        val targetIntent = intent?.getParcelableExtra<Intent>(EXTRA_TARGET_INTENT)
            ?.takeIf {
                it.component?.packageName == packageName
            }
        if (targetIntent == null) {
            Timber.d("onCreate: invalid target intent")
            finish()
            return
        }
        // The name is reduced to its last dotted part and lowercased. For example,
        // com.example.MainActivity becomes mainactivity. It is copied onto the shared loader.
        this.targetName = (intent?.getStringExtra(EXTRA_TARGET_NAME) ?: targetIntent.component!!.className).substringAfterLast('.').lowercase()
        adLoader?.targetName = this.targetName
        this.targetIntent = targetIntent

        // If no ad is loaded, the target is launched without inflating any layout, so binding
        // stays null.
        if (adLoader?.maxAd == null) {
            Timber.d("onCreate: no ad loaded")
            startTargetActivityAndFinish()
            return
        }

        val root = DataBindingUtil.setContentView<AdActivityBinding>(this, R.layout.ads_activity_activity_open_ad)

        val pm = packageManager
        val activityInfo = pm.getActivityInfo(this.targetIntent!!.component!!, 0)

        // A passed icon wins. Otherwise, including when createIntent dropped an oversized icon,
        // the target activity's own icon is loaded.
        intent?.getParcelableExtra<Bitmap>(EXTRA_ICON)?.let {
            root.icon.setImageBitmap(it)
        } ?: root.icon.setImageDrawable(activityInfo.loadIcon(pm))

        val title = intent?.getStringExtra(EXTRA_TITLE)
        if (title.isNullOrEmpty()) {
            root.subtitle.text = activityInfo.loadLabel(pm)
        } else {
            root.subtitle.text = title
        }

        // The listener removes itself first so animateIn runs once, on the first frame, when the
        // views already have their sizes.
        root.root.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                root.root.viewTreeObserver.removeOnPreDrawListener(this)
                animateIn()
                return true
            }
        })

        // Selecting the subtitle 400 ms after the first layout lets a marquee ellipsize start, if
        // the layout uses one.
        root.root.viewTreeObserver.addOnGlobalLayoutListener(OneShotLayoutListener(root.root) {
            root.subtitle.postDelayed(
                {
                    root.subtitle.isSelected = true
                },
                400
            )
        })

        binding = root
    }

    override fun onDestroy() {
        super.onDestroy()
        destroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate. If the loaded ad has gone by now, the target is launched instead.
        adLoader?.maxAd?.let { renderAd(it) } ?: startTargetActivityAndFinish()
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    private fun renderAd(maxAd: MaxAd) {

        Timber.d("renderAd: ")
        // Any exception while inflating or binding the ad view launches the target and ends
        // renderAd, so no half-built view is added.
        val adView = runCatching {

            val adView = View.inflate(this, R.layout.ads_activity_activity_open_ad_content, null)

            adView.findViewById<ExtendedFloatingActionButton>(R.id.native_cta_button)?.let { ctaButton ->
                ctaButton.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.let {
                            if (it.isNotEmpty()) {
                                ctaButton.extend()
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
            }

            val binder = MaxNativeAdViewBinder.Builder(adView)
                .setTitleTextViewId(R.id.native_title_text_view)
                .setBodyTextViewId(R.id.native_body_text_view)
                .setAdvertiserTextViewId(R.id.native_advertiser_text_view)
                .setIconImageViewId(R.id.native_icon_image_view)
                .setMediaContentViewGroupId(R.id.native_media_content_view)
                .setOptionsContentViewGroupId(R.id.native_options_view)
                .setCallToActionButtonId(R.id.native_cta_button)
                .build()
            MaxNativeAdView(binder, this)
        }.onSuccess {
            Timber.d("renderAd: ad view created, $it")
        }.onFailure {
            Timber.e("renderAd: error creating ad view, ${it.message}")
            startTargetActivityAndFinish()
        }.getOrNull() ?: return

        binding?.progressBar?.let { c_2.h(it) }
        // The view fills the frame, with equal margins on the left and right only. The elvis
        // branch runs when binding or adFrame is null, and then the ad is never rendered.
        binding?.adFrame?.addView(adView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .also {
                it.setMargins(e_2.f(28), 0, e_2.f(28), 0)
            })
            ?: run {
                Timber.d("renderAd: ad frame not found")
                startTargetActivityAndFinish()
                return
            }
        Timber.d("renderAd: ad view added")

        // A false or null result from the loader is treated like a failure and skips the ad.
        if (adLoader?.render(adView, maxAd) == true) {
            Timber.d("renderAd: ad view rendered")
        } else {
            Timber.d("renderAd: ad view failed to render")
            startTargetActivityAndFinish()
        }
    }

    private fun startTargetActivityAndFinish() {
        // A launch failure is only logged, and the screen still finishes, so the user lands back
        // where they started rather than on a dead screen.
        runCatching {
            startActivity(targetIntent)
        }.onFailure {
            Timber.e("startTargetActivityAndFinish: error launching target, ${it.message}")
        }
        finish()
    }


    private fun animateIn() {
        binding?.let { root ->
            val adCardAnimation = AnimationUtils.loadAnimation(this, R.anim.ads_translate_ad).also {
                it.interpolator = AccelerateDecelerateInterpolator()
            }
            val continueButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.ads_translate_continue).also {
                it.interpolator = AccelerateDecelerateInterpolator()
                // The button starts near the end of the card's slide. For example, an 800 ms card
                // animation gives a 700 ms offset.
                it.startOffset = 
                    (adCardAnimation.duration * 7f / 8f).toLong()
                it.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        with (root.continueButton) {
                            // The click listener is attached only after the button has arrived, so
                            // taps during the entry do nothing.
                            setOnClickListener {
                                animateOut()
                            }
                            animationComplete = true
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
            root.adCard.startAnimation(adCardAnimation)
            root.continueButton.startAnimation(continueButtonAnimation)
        } ?: run {
            startTargetActivityAndFinish()
        }
    }

    private fun animateOut() {
        binding?.let { root ->
            val buttonAnimator = root.continueButton.animate().translationX(root.continueButton.width.toFloat()).setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()).apply {
                interpolator = AccelerateInterpolator()
            }
            root.adCard.animate().translationY(root.adCard.height.toFloat()).setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).apply {
                interpolator = AccelerateInterpolator()
                // The card waits three quarters of the button's duration. For example, a 400 ms
                // medium animation time gives a 300 ms delay. Its start action also starts the
                // button animator.
                startDelay = (buttonAnimator.duration * 3 / 4f).toLong()
                withStartAction {
                    buttonAnimator.start()
                }
            }.withEndAction {
                startTargetActivityAndFinish()
            }.start()
        } ?: run {
            startTargetActivityAndFinish()
        }
    }
}
