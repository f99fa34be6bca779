/*
 * Runs the splash screen. A MotionLayout animation moves from start to middle to end, then leads
 * to either the notification options step or the consent form. ConsentHost callbacks store the
 * consent form, and showConsentForm shows it through ConsentManager or goes straight on.
 * continueToApp asks for location permission once, then opens CustomContentActivity. onResume
 * calls it again after the permission dialog. The transitionCompleted and permissionRequested
 * flags steer these steps.
 */
package com.belmerix.weather.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import com.airbnb.lottie.LottieAnimationView
import com.app.weather.radar.R
import com.belmerix.gdpr.lib.ConsentHost
import com.belmerix.gdpr.lib.ConsentManager
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import timber.log.Timber

class SplashActivity : SplashActivityBase(), ConsentHost {
    companion object {
        /**
         * Sets the next transition and its duration, then posts TransitionToEndRunnable to play
         * it: 300 ms later when withDelay is true, otherwise with no delay. When the transition
         * completes, the listener fires again and chains the next step.
         */
        fun animateTransition(activity: SplashActivity, start: Int, end: Int, time: Int, withDelay: Boolean) {
            Timber.d("transition: start = [${activity.resources.getResourceName(start)}], end = [${activity.resources.getResourceName(end)}]")
            activity.motionLayout.setTransition(start, end)
            activity.motionLayout.setTransitionDuration(time)
            activity.motionLayout.postDelayed(TransitionToEndRunnable(activity), withDelay.takeIf { it }?.let { 300L } ?: 0L)
        }
    }

    /**
     * Holds the form passed to setConsentForm. While it is null, showConsentForm goes straight to
     * continueToApp.
     */
    private var consentForm: com.michaelflisar.gdprdialog.helper.a? = null
    
    lateinit var motionLayout: MotionLayout
    lateinit var blobsView: LottieAnimationView
    lateinit var wavesView: LottieAnimationView
    /**
     * False until the first transition completes. The listener uses it to tell the start-to-middle
     * completion apart from the middle-to-end one.
     */
    var transitionCompleted = false
    /**
     * Set once the permission request has been made. After that, continueToApp opens the next
     * screen without asking again.
     */
    var permissionRequested = false
    lateinit var consentManager: ConsentManager

    override fun runConsentFlow() {

    }

    override fun setConsentForm(form: com.michaelflisar.gdprdialog.helper.a?) {
        this.consentForm = form
    }

    override fun onConsentFormClosed(
        hasConsentStateChanged: com.michaelflisar.gdprdialog.b_2,
        userPrefersAdFree: Boolean
    ) {
        // Continues only when a form was stored. If none was stored, closing does nothing here.
        if (consentForm != null) {
            continueToApp()
        }
    }

    /**
     * Trace: the first completion (start to middle) sees false and queues middle to end at 500 ms.
     * The second completion detaches the listener, so the notif_options transition that may follow
     * does not reach it.
     */
    private inner class TransitionCompletedListener : TransitionAdapter() {
        override fun onTransitionCompleted(layout: MotionLayout, currentId: Int) {
            if (transitionCompleted) {
                layout.setTransitionListener(null)
                // When the onboarding flag is absent or false, the notification options step plays
                // after 300 ms. Otherwise the consent form runs after 500 ms.
                if (!com.facebook.appevents.internal.e_2.d0(this@SplashActivity).getBoolean("launcher.notifications_onboarding", false)) {
                    animateTransition(this@SplashActivity, R.id.end, R.id.notif_options, 750, true)
                } else {
                    layout.postDelayed(ConsentRunnable(this@SplashActivity), 500L)
                }
            } else {
                animateTransition(this@SplashActivity, R.id.middle, R.id.end, 500, false)
            }
            // Set after the branch, so the first completion still sees false.
            transitionCompleted = true
        }
    }

    private val transitionListener = TransitionCompletedListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        consentManager.checkConsent()

        setContentView(R.layout.activity_splash)
        motionLayout = findViewById<MotionLayout>(R.id.motion_base)!!
        // A start-to-start transition holds the layout in its start state until the pre-draw
        // listener sets the first real transition.
        motionLayout.setTransition(R.id.start, R.id.start)

        motionLayout.setTransitionListener(transitionListener)

        blobsView = findViewById<LottieAnimationView>(R.id.splash_blobs)!!
        wavesView = findViewById<LottieAnimationView>(R.id.splash_waves)!!

        val icon: ImageView = findViewById<ImageView>(R.id.splash_icon)!!
        val continueButton: View = findViewById<View>(R.id.continue_button)!!
        // The button can open consent before the animation chain reaches that step.
        continueButton.setOnClickListener { showConsentForm() }

        val privacyTextView: TextView = findViewById<TextView>(R.id.privacy_text)!!
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()

        // Waits for the first pre-draw so the layout is measured before the animations start. The
        // listener removes itself so it fires only once, and returning true lets that frame draw.
        motionLayout.getViewTreeObserver().addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    motionLayout.getViewTreeObserver().removeOnPreDrawListener(this)
                    blobsView.playAnimation()
                    wavesView.playAnimation()
                    animateTransition(this@SplashActivity, R.id.start, R.id.middle, 750, true)
                    return true
                }
            })
    }

    fun showConsentForm() {
        // With a stored form, ConsentManager shows it. With none, the app opens the next screen at
        // once.
        consentForm?.let {
            consentManager.showConsentDialog(it)
        } ?: continueToApp()
    }

    override fun onResume() {
        super.onResume()
        // The activity resumes after the permission dialog closes, so this continues whether or
        // not the permission was granted.
        if (permissionRequested) {
            continueToApp()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1337 is the request code that continueToApp passes. A forced forecast sync is scheduled
        // without checking grantResults.
        if (requestCode == 1337) {
            ForecastSyncWorker.scheduleSync(this, true)
        }
    }

    fun continueToApp() {
        // Goes on once the request was made or the ACCESS_FINE_LOCATION check passes. The launch
        // intent's action and data are carried over to CustomContentActivity.
        if (permissionRequested || com.facebook.appevents.internal.e_2.A(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            startActivity(Intent(this, CustomContentActivity::class.java).setAction(intent?.action).setData(intent?.data))
            finish()
        } else {
            com.balsikandar.crashreporter.utils.e_2.N(this, 1337)
            // Setting the flag makes the next onResume open CustomContentActivity.
            permissionRequested = true
        }
    }
}
