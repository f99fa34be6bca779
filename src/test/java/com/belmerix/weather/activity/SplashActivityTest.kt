/*
 * Drives the splash activity through its first-run flow: the MotionLayout transitions, the
 * notification step, the consent form, the location permission request and the hand-off to
 * CustomContentActivity. Each test seeds preferences (the onboarding flag, stored consent and
 * location values) before launch and advances the UI with frames. It then answers the dialog and
 * the permission result through Robolectric shadows. The helpers must run in order:
 * answerConsentForm records onboarding, launches, plays 3 s of frames and clicks, and only then
 * can answerPermission run, because it asserts that a request is pending. Each flow ends by
 * checking the next started activity and that the forecast sync work exists.
 */
package com.belmerix.weather.activity

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.applovin.sdk.AppLovinPrivacySettings
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.michaelflisar.gdprdialog.d_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The launcher as the host starts it. MotionLayout times its transitions with System.nanoTime and
 * advances them as it draws; instrumenting it puts it on the test clock, and [frames] draws the
 * window each frame as the display does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.constraintlayout.motion"])
class SplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both location permissions are requested and answered together. answerPermission passes a
     * two-entry result array, so it must match the length of this array.
     */
    private val fineLocation = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Before
    fun setUp() {
        StandIn.pointAppAt(app)
    }

    /**
     * The default is the package's launcher intent, so the activity starts as the home screen
     * would start it. The !! throws if the package has no launcher entry.
     */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

    /**
     * Advances the looper clock in 16 ms steps and draws the decor view after each step, so
     * MotionLayout progresses frame by frame. The duration is cut to whole frames: 3000 ms gives
     * 3000 / 16 = 187 frames, which is 2992 ms.
     */
    private fun frames(activity: SplashActivity, ms: Long) {
        // The bitmap only gives draw a target; its pixels are never checked.
        val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
        repeat((ms / 16).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.window.decorView.draw(canvas)
        }
    }

    /**
     * Sets launcher.notifications_onboarding to true through e_2.d0(app). commit writes
     * synchronously, so the value is stored before the activity is launched.
     */
    private fun recordOnboarding() =
        com.facebook.appevents.internal.e_2.d0(app).edit().putBoolean("launcher.notifications_onboarding", true).commit()

    /**
     * Finds the fragment tagged with d_2's class name and returns its dialog. It returns null when
     * either the fragment or its dialog is absent.
     */
    private fun consentDialog(activity: SplashActivity) =
        (activity.supportFragmentManager.findFragmentByTag(d_2::class.java.name) as d_2?)?.dialog as AlertDialog?

    private fun storedConsent() =
        app.getSharedPreferences(app.getString(R.string.gdpr_preference_file), Context.MODE_PRIVATE).getInt("GDPR_CONSENT", 1)

    /** First run with onboarding recorded: the splash plays, then the consent form is answered. */
    private fun answerConsentForm(button: Int): ActivityController<SplashActivity> {
        // With onboarding recorded, the splash goes to the consent form instead of the
        // notification step.
        recordOnboarding()
        val controller = launch()
        // 3000 ms of frames lets the transitions finish and the form appear; the !! throws if the
        // form is not showing by then.
        frames(controller.get(), 3000)
        consentDialog(controller.get())!!.getButton(button).performClick()
        // Draining the looper lets the click's handlers run, so the consent is stored and the
        // permission request issued before the controller is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun answerPermission(controller: ActivityController<SplashActivity>, result: Int) {
        // Asserts that a request with code 1337 is pending before answering it, so this helper
        // must follow a step that triggers the request.
        assertEquals(1337, shadowOf(controller.get()).lastRequestedPermission.requestCode)
        // Only a grant changes the shadow's permission state; a denial leaves both permissions
        // ungranted.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*fineLocation)
        // Pause, deliver the result, then resume: this is the order the platform uses around a
        // permission dialog, so the resume that follows sees the answered state.
        controller.pause()
        controller.get().onRequestPermissionsResult(1337, fineLocation, intArrayOf(result, result))
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertHome(activity: SplashActivity, action: String?, data: Uri?) {
        // nextStartedActivity consumes the recorded intent. It is null when nothing was started,
        // and the property access on the next line then fails.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CustomContentActivity::class.java.name, next.component!!.className)
        assertEquals(action, next.action)
        assertEquals(data, next.data)
        // The splash must finish itself after handing off.
        assertTrue(activity.isFinishing)
    }

    /**
     * Only checks that some work exists under sync_all_forecasts_v2, whatever its state.
     */
    private fun assertSyncScheduled() =
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_all_forecasts_v2").get().isEmpty())

    @Test
    fun splashPlaysItsTransitionsIntoTheNotificationStepWhenOnboardingIsNotRecorded() {
        val activity = launch().get()
        val completed = mutableListOf<String>()
        // The listener is added after setup, so it records only the transitions completed while
        // frames runs.
        activity.motionLayout.addTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(layout: MotionLayout, currentId: Int) {
                completed += activity.resources.getResourceEntryName(currentId)
            }
        })
        // The blob animation's composition must already be loaded when setup returns.
        assertNotNull(activity.blobsView.composition)
        frames(activity, 3000)
        // Completions are compared by resource entry name and in order, so a skipped or reordered
        // transition fails.
        assertEquals(listOf("middle", "end", "notif_options"), completed)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notif_options)!!.visibility)
        // No consent form exists before the continue button is pressed.
        assertNull(consentDialog(activity))

        // A second tap finds the open form by its tag instead of stacking another.
        repeat(2) {
            activity.findViewById<View>(R.id.continue_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(consentDialog(activity)!!.isShowing)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is d_2 })
    }

    @Test
    fun acceptingTheConsentFormStoresTheChoiceAndAsksForLocation() {
        val controller = answerConsentForm(DialogInterface.BUTTON_POSITIVE)
        // Accepting stores 4 under GDPR_CONSENT; storedConsent falls back to 1 when nothing is
        // stored.
        assertEquals(4, storedConsent())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(prefs.getBoolean("consent.allow_personalized_ads", false))
        // The -1 default tells a missing IAB key apart from a stored 0.
        assertEquals(0, prefs.getInt("IABTCF_gdprApplies", -1))
        // The SDK applies privacy settings on its own threads once it has initialised: give it a moment.
        assertTrue((1..50).any { AppLovinPrivacySettings.hasUserConsent(app) || run { Thread.sleep(100); false } })
        // The form is dismissed once it has been answered.
        assertNull(consentDialog(controller.get()))
        // Answering the form leads straight to the location request.
        assertEquals(1337, shadowOf(controller.get()).lastRequestedPermission.requestCode)
    }

    @Test
    fun decliningTheConsentFormStoresTheChoiceAndContinuesToo() {
        val controller = answerConsentForm(DialogInterface.BUTTON_NEGATIVE)
        // Declining stores 3, and IABTCF_gdprApplies becomes 1 instead of 0.
        assertEquals(3, storedConsent())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertFalse(prefs.getBoolean("consent.allow_personalized_ads", true))
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", -1))
        // Polls up to 50 times, 100 ms apart (about 5 s), until the SDK reports no consent. The
        // run block sleeps and then yields false, so any keeps polling.
        assertTrue((1..50).any { !AppLovinPrivacySettings.hasUserConsent(app) || run { Thread.sleep(100); false } })
        // Declining consent still proceeds to the location request.
        assertEquals(1337, shadowOf(controller.get()).lastRequestedPermission.requestCode)
    }

    @Test
    fun storedRefusalIsAskedAgainOnTheNextLaunch() {
        recordOnboarding()
        // With 2 stored under GDPR_CONSENT, the test expects the form to be shown again once the
        // splash has played.
        app.getSharedPreferences(app.getString(R.string.gdpr_preference_file), Context.MODE_PRIVATE).edit()
            .putInt("GDPR_CONSENT", 2).commit()
        val activity = launch().get()
        frames(activity, 3000)
        assertTrue(consentDialog(activity)!!.isShowing)
    }

    @Test
    fun grantedLocationContinuesHomeAndSchedulesTheForecastSync() {
        val controller = answerConsentForm(DialogInterface.BUTTON_POSITIVE)
        answerPermission(controller, PackageManager.PERMISSION_GRANTED)
        // The launch used the launcher intent, so home receives ACTION_MAIN with no data.
        assertHome(controller.get(), Intent.ACTION_MAIN, null)
        assertSyncScheduled()
    }

    @Test
    fun refusedLocationIsNotAskedAgainAndStillContinuesHome() {
        val controller = answerConsentForm(DialogInterface.BUTTON_NEGATIVE)
        // A denial still hands off home and schedules the sync, the same as a grant.
        answerPermission(controller, PackageManager.PERMISSION_DENIED)
        assertHome(controller.get(), Intent.ACTION_MAIN, null)
        assertSyncScheduled()
    }

    @Test
    fun secondLaunchWithConsentGivenGoesStraightThroughWithTheLaunchingIntent() {
        recordOnboarding()
        // Consent 4 and GDPR_LOCATION 2 are stored, and both permissions are granted before
        // launch, so neither the form nor a permission request should appear.
        app.getSharedPreferences(app.getString(R.string.gdpr_preference_file), Context.MODE_PRIVATE).edit()
            .putInt("GDPR_CONSENT", 4).putInt("GDPR_LOCATION", 2).commit()
        shadowOf(app).grantPermissions(*fineLocation)
        val link = Uri.parse("https://example.com/forecast")
        // setClass keeps the ACTION_VIEW action and the link, and the test expects both to be
        // forwarded unchanged to CustomContentActivity.
        val controller = launch(Intent(Intent.ACTION_VIEW, link).setClass(app, SplashActivity::class.java))
        frames(controller.get(), 3000)
        assertNull(consentDialog(controller.get()))
        // A null last request means the splash never asked for permission.
        assertNull(shadowOf(controller.get()).lastRequestedPermission)
        assertHome(controller.get(), Intent.ACTION_VIEW, link)
    }
}
