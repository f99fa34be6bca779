/*
 * Ties the GDPR consent library to one AppCompatActivity: on each resume it either hands control
 * to a ConsentHost activity or runs checkConsent itself. initGdprDialog prepares the library
 * object once, filling the e_2 network fields, the preferences file and the logger, and setupLazy
 * builds a GDPRSetup from those fields, so initGdprDialog has to run before it. checkConsent
 * routes its outcome to the inner ConsentContextWrapper. The wrapper either calls
 * showConsentDialog or applies the result to the preferences and to the Adjust, AppLovin and
 * AdSettings SDKs. The same wrapper is handed to d_2 fragments as they attach, until the activity
 * is destroyed.
 */
package com.belmerix.gdpr.lib

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.app.weather.radar.R
import com.applovin.sdk.AppLovinPrivacySettings
import com.balsikandar.crashreporter.utils.e_2
import com.facebook.ads.AdSettings
import com.michaelflisar.gdprdialog.GDPRNetwork
import com.michaelflisar.gdprdialog.GDPRSetup
import com.michaelflisar.gdprdialog.d_2
import com.michaelflisar.gdprdialog.f_2
import com.michaelflisar.gdprdialog.helper.j
import java.util.Arrays

/**
 * Keep one instance per activity, because each instance registers its own lifecycle observer and
 * its own fragment callback in init.
 */
class ConsentManagerImpl(private val activity: AppCompatActivity) :
    ConsentManager, LifecycleObserver {

    /**
     * Evaluated on first access from checkConsent or showConsentDialog, then cached. Calling
     * initGdprDialog first fills the e_2 fields that the constructor reads, and once the library
     * object is set up those fields are not reassigned.
     */
    private val setupLazy = lazy {
        initGdprDialog()
        GDPRSetup(
            e_2.g, e_2.h, e_2.i, e_2.l, e_2.k, e_2.m_2, e_2.j
        ).apply {
            var url = activity.getString(R.string.privacy_policy_url)
            if (!url.startsWith("https://") && !url.startsWith("http://"))
                url = "http://$url"
            a = url

            // Arrays.copyOf keeps the first four entries of f_2.b and pads with nulls if it has
            // fewer, so the copy always has length 4.
            val checks = Arrays.copyOf(f_2.b, 4)
            i = checks ?: arrayOf()

            // dialog theme from the host theme's consentDialogTheme attribute, else the default one
            val typedValue = TypedValue()
            activity.theme.resolveAttribute(R.attr.consentDialogTheme, typedValue, true)
            val resourceId = typedValue.resourceId
            // resourceId stays 0 when the theme lacks the attribute or resolves it to something
            // other than a resource, and 0 selects the fallback style.
            l = if (resourceId == 0) R.style.Theme_Consent_Dialog else resourceId

            k = true
            o = false
            m = true
        }
    }

    /**
     * checkConsent passes this to the library, and the hook in init passes it to d_2 fragments.
     * onActivityDestroy sets it to null.
     */
    private var callback: ConsentContextWrapper? = ConsentContextWrapper()

    init {
        // A newly added observer is brought up to the current lifecycle state, so constructing
        // this after the activity has resumed still fires onActivityResume, and with it the
        // consent check, right away.
        activity.lifecycle.addObserver(this)


        // Passing true also covers child fragment managers. The hook fires for fragments added by
        // showConsentDialog and for fragments the FragmentManager restores after recreation.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                timber.log.Timber.d("onFragmentActivityCreated: f = [$f]")
                if (f is d_2) {
                    // The field is read when the event fires, so once onActivityDestroy has
                    // cleared it nothing is passed on.
                    callback?.let { callback ->
                        f.b.e(callback, true)
                    }

                }
            }
        }, true)
    }

    /**
     * Reads the stored consent state and decides whether to ask. If it must ask, it starts a j
     * preparation or asks the wrapper to request consent directly. Otherwise it reports the
     * current state to the wrapper with wasPerformed false.
     */
    override fun checkConsent() {
        val gdpr = initGdprDialog()
        val wrapper = callback
        val setup = setupLazy.value
        if (gdpr.b == null) {
            throw RuntimeException("You have not initialised GDPR. Plase call 'GDPR.getInstance().init(context)' once from anywhere, preferable from your application.")
        }
        val consentState = gdpr.a()
        // ordinal 0 always needs a check, ordinal 1 only when neither setup.d nor setup.c is set
        val ordinal = carbon.drawable.e_2.c(consentState.a_4)
        val checkNeeded = ordinal == 0 || (ordinal == 1 && !setup.d && !setup.c)
        gdpr.c.debug(
            "GDPR",
            String.format("consent check needed: %b, current consent: %s", checkNeeded, consentState.a())
        )
        // Any ordinal other than 0 or 1, for example 2, leaves checkNeeded false and goes to the
        // final else branch.
        if (checkNeeded) {
            // setupLazy gives i four entries, so with that setup this branch is taken unless i is
            // changed elsewhere. The preparation is stored in gdpr.e before execute() runs.
            if (setup.i.size > 0 || setup.n.size > 0) {
                val preparation = j(wrapper, setup)
                gdpr.e = preparation
                preparation.execute()
            } else {
                // With nothing to prepare, a request whose a is 1 goes straight to wrapper.o. From
                // there it reaches showConsentDialog, which keeps location 1, unless the host is a
                // ConsentHost.
                val data = com.michaelflisar.gdprdialog.helper.a()
                data.b()
                data.a = 1
                wrapper!!.o(data)
            }
        } else {
            // wasPerformed false makes the wrapper skip the preference and SDK updates and only
            // forward the state to the host.
            wrapper!!.i(consentState, false)
        }
    }

    /**
     * Reuses a d_2 already held by the fragment manager under its class-name tag. A new one, with
     * the setup and location as arguments, is built only when none is found. A found fragment
     * keeps its original arguments, so request does not change it.
     */
    override fun showConsentDialog(request: com.michaelflisar.gdprdialog.helper.a?): d_2 {
        var f = activity.supportFragmentManager.findFragmentByTag(d_2::class.java.name)
        var dialog = if (f is d_2) f else null
        if (dialog == null) {
            val setup = setupLazy.value
            // A null request, or one whose a is 0, gives location 1. Any other value, such as 2,
            // is kept and then converted by carbon.drawable.e_2.c before it is stored.
            var location = request?.a ?: 0
            if (location == 0)
                location = 1
            dialog = d_2()
            val args = Bundle()
            args.putParcelable("ARG_SETUP", setup)
            args.putInt("ARG_LOCATION", carbon.drawable.e_2.c(location))
            args.putBoolean("ARG_PARENT_MUST_IMPLEMENT_CALLBACK", false)
            dialog.arguments = args
        }
        // Skipping show for a fragment that is already added stops repeated resumes or checks from
        // showing it twice. The same instance is returned either way.
        if (!dialog.isAdded) {
            dialog.show(activity.supportFragmentManager, d_2::class.java.name)
        }
        return dialog
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        timber.log.Timber.d("onActivityDestroy: ")
        // The wrapper was built with a constructor and never launched. Any exception from finish()
        // is ignored, and finally still clears the field so the fragment hook stops passing it on.
        try {
            callback?.finish()
        } catch (ignored: Exception) {
        } finally {
            callback = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        timber.log.Timber.d("onActivityResume: ")
        // Runs on every resume, so consent is checked again each time the activity returns to the
        // foreground. A ConsentHost decides for itself when to check.
        if (activity is ConsentHost)
            activity.runConsentFlow()
        else
            checkConsent()
    }

    /**
     * This handler and the start, pause and stop handlers below only write a debug log line.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreate() {
        timber.log.Timber.d("onActivityCreate: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        timber.log.Timber.d("onActivityPause: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {
        timber.log.Timber.d("onActivityStart: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        timber.log.Timber.d("onActivityStop: ")
    }

    /**
     * Returns the object from a.b() and sets it up only while its b is null. Setup stores the
     * application context, opens the named preferences file, fills the seven e_2 network fields
     * and sets c to a ConsentLogger. Later calls find b already set and return the object
     * unchanged.
     */
    fun initGdprDialog(): com.michaelflisar.gdprdialog.a {
        return com.michaelflisar.gdprdialog.a.b().apply {
            if (b == null) {
                // with makes the application context the receiver, so the preferences and each
                // GDPRNetwork here are built from it rather than from the activity.
                with(activity.applicationContext) {
                    a = applicationContext
                    b = getSharedPreferences(
                        getString(R.string.gdpr_preference_file),
                        Context.MODE_PRIVATE
                    )

                    // Every entry using the ads type passes true as its last argument. The rest
                    // pass false with analytics, cloud database, crash, notifications or
                    // authorization types.
                    val MoPub = GDPRNetwork(
                        this,
                        "MoPub",
                        "https://www.mopub.com/legal/privacy",
                        R.string.gdpr_type_ads,
                        true
                    )
                    MoPub.d = true
                    MoPub.g = "https://www.mopub.com/legal/partners/"

                    val Appodeal = GDPRNetwork(
                        this,
                        "Appodeal",
                        "https://www.appodeal.com/privacy-policy",
                        R.string.gdpr_type_ads,
                        true
                    )
                    Appodeal.d = true
                    Appodeal.g = "https://www.appodeal.com/home/partners-privacy-policies/"

                    val AerServ = GDPRNetwork(
                        this,
                        "AerServ",
                        "https://www.aerserv.com/privacy-policy",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val InMobi = GDPRNetwork(
                        this,
                        "InMobi",
                        "https://www.inmobi.com/privacy-policy-for-eea",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val Vungle = GDPRNetwork(
                        this,
                        "Vungle",
                        "https://vungle.com/privacy",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val AdColony = GDPRNetwork(
                        this,
                        "AdColony",
                        "https://www.adcolony.com/privacy-policy",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val Unity = GDPRNetwork(
                        this,
                        "Unity",
                        "https://unity3d.com/legal/privacy-policy",
                        R.string.gdpr_type_ads,
                        true
                    )

                    // setupLazy passes these e_2 fields to GDPRSetup in the order g, h, i, l, k,
                    // m_2, j, which is not the order they are assigned here.
                    e_2.g = GDPRNetwork(
                        this,
                        "AppLovin",
                        "https://www.applovin.com/privacy",
                        R.string.gdpr_type_ads,
                        true
                    )

                    e_2.h = GDPRNetwork(
                        this,
                        "Facebook",
                        "https://www.facebook.com/privacy/explanation",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val AppNext = GDPRNetwork(
                        this,
                        "AppNext",
                        "https://www.appnext.com/policy.html#",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val MobVista = GDPRNetwork(
                        this,
                        "MobVista",
                        "https://www.mobvista.com/en/privacy/",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val FlurryAds = GDPRNetwork(
                        this,
                        "Flurry Ads",
                        "https://policies.oath.com/us/en/oath/privacy/index.html",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val Glispa = GDPRNetwork(
                        this,
                        "Glispa",
                        "https://www.glispa.com/privacy-policy/",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val Tapjoy = GDPRNetwork(
                        this,
                        "Tapjoy",
                        "https://dev.tapjoy.com/faq/tapjoy-privacy-policy/",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val AppBrain = GDPRNetwork(
                        this,
                        "AppBrain",
                        "https://www.appbrain.com/info/help/privacy/index.html",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val StartApp = GDPRNetwork(
                        this,
                        "StartApp",
                        "https://www.startapp.com/policy/privacy-policy/",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val ironSource = GDPRNetwork(
                        this,
                        "ironSource",
                        "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val Mobfox = GDPRNetwork(
                        this,
                        "Mobfox",
                        "https://www.mobfox.com/privacy-policy/",
                        R.string.gdpr_type_ads,
                        true
                    )

                    val Mintegral = GDPRNetwork(
                        this,
                        "Mintegral",
                        "https://www.mintegral.com/en/privacy",
                        R.string.gdpr_type_ads,
                        true
                    )

                    e_2.i = GDPRNetwork(
                        this,
                        "Adjust",
                        "https://www.adjust.com/terms/privacy-policy",
                        R.string.gdpr_type_analytics,
                        false
                    )

                    // j, k, l and m_2 share one name and policy address and differ only in their
                    // type resource.
                    e_2.j = GDPRNetwork(
                        this,
                        "Firebase",
                        "https://firebase.google.com/support/privacy",
                        R.string.gdpr_type_cloud_database,
                        false
                    )

                    e_2.k = GDPRNetwork(
                        this,
                        "Firebase",
                        "https://firebase.google.com/support/privacy",
                        R.string.gdpr_type_crash,
                        false
                    )

                    e_2.l = GDPRNetwork(
                        this,
                        "Firebase",
                        "https://firebase.google.com/support/privacy",
                        R.string.gdpr_type_analytics,
                        false
                    )

                    e_2.m_2 = GDPRNetwork(
                        this,
                        "Firebase",
                        "https://firebase.google.com/support/privacy",
                        R.string.gdpr_type_notifications,
                        false
                    )

                    val FlurryAnalytics = GDPRNetwork(
                        this,
                        "Flurry",
                        "https://policies.oath.com/us/en/oath/privacy/index.html",
                        R.string.gdpr_type_analytics,
                        false
                    )

                    val FlurryCrash = GDPRNetwork(
                        this,
                        "Flurry",
                        "https://policies.oath.com/us/en/oath/privacy/index.html",
                        R.string.gdpr_type_crash,
                        false
                    )

                    val Fabric_CRASH = GDPRNetwork(
                        this,
                        "Fabric",
                        "https://fabric.io/terms",
                        R.string.gdpr_type_crash,
                        false
                    )

                    val Fabric_ANALYTICS = GDPRNetwork(
                        this,
                        "Fabric",
                        "https://fabric.io/terms",
                        R.string.gdpr_type_analytics,
                        false
                    )

                    val Localytics_ANALYTICS = GDPRNetwork(
                        this,
                        "Localytics",
                        "https://www.localytics.com/privacy-policy/",
                        R.string.gdpr_type_analytics,
                        false
                    )

                    val Localytics_NOTIFICATIONS = GDPRNetwork(
                        this,
                        "Localytics",
                        "https://www.localytics.com/privacy-policy/",
                        R.string.gdpr_type_notifications,
                        false
                    )

                    val Adobe = GDPRNetwork(
                        this,
                        "Adobe",
                        "https://www.adobe.com/privacy/policy.html",
                        R.string.gdpr_type_authorization,
                        false
                    )

                    val OneSignal = GDPRNetwork(
                        this,
                        "OneSignal",
                        "https://onesignal.com/privacy_policy",
                        R.string.gdpr_type_notifications,
                        false
                    )

                    // checkConsent's debug line goes through c, like any other log call made on
                    // this object.
                    c = ConsentLogger()
                }
            }
        }
    }


    // Activity stand-in that receives the GDPR callbacks and delegates context lookups to the host activity
    inner class ConsentContextWrapper : AppCompatActivity(), com.michaelflisar.gdprdialog.a.b_2 {
        /**
         * Fragment work done through the wrapper lands in the host's fragment manager, which is
         * where showConsentDialog and the init hook look for d_2.
         */
        override fun getSupportFragmentManager(): FragmentManager {
            return activity.supportFragmentManager
        }

        /**
         * When wasPerformed is true, it derives allowPersonalizedAds from e_2.a and pushes it to
         * gdprApplies, the default preferences and three SDKs. Each SDK call has its own try, so
         * one failure does not stop the rest.
         */
        override fun i(consentState: com.michaelflisar.gdprdialog.b_2, wasPerformed: Boolean) {
            val consent = consentState.a_4
            val consentName = if (consent != 0) android.support.v4.media.e_2.q(consent) else null
            timber.log.Timber.d("onConsentInfoUpdate: $consentName $wasPerformed")
            if (wasPerformed) {
                // gdprApplies is written as the inverse of the personalised flag: allowed gives 0,
                // not allowed gives 1.
                setGdprApplies(if (!android.support.v4.media.e_2.a(consentState.a_4)) 1 else 0)
                val allowPersonalizedAds = android.support.v4.media.e_2.a(consentState.a_4)
                // apply() writes the flag asynchronously, so a read made right after may still see
                // the old value.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("consent.allow_personalized_ads", allowPersonalizedAds).apply()
                try {
                    Adjust.trackThirdPartySharing(AdjustThirdPartySharing(allowPersonalizedAds))
                } catch (e: Exception) {
                    timber.log.Timber.e(
                        android.support.v4.media.b_2.e(
                            e,
                            android.support.v4.media.e_2.k("updateAdjustConsent: error. ")
                        )
                    )
                }
                try {
                    AppLovinPrivacySettings.setHasUserConsent(allowPersonalizedAds, activity)
                } catch (e: Exception) {
                    timber.log.Timber.e(
                        android.support.v4.media.b_2.e(
                            e,
                            android.support.v4.media.e_2.k("updateAppLovinConsent: error. ")
                        )
                    )
                }
                try {
                    if (allowPersonalizedAds) {
                        // When allowed, an empty option list is sent; otherwise the restricted
                        // option is sent with the two numeric arguments.
                        // The served Audience Network SDK (5.8.0) predates setDataProcessingOptions,
                        // so it is looked up at run time; without it the catch below logs the error.
                        AdSettings::class.java.getMethod("setDataProcessingOptions", Array<String>::class.java).invoke(null, arrayOf<String>())
                    } else {
                        AdSettings::class.java.getMethod("setDataProcessingOptions", Array<String>::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).invoke(null, arrayOf("LDU"), 0, 0)
                    }
                } catch (e: Exception) {
                    timber.log.Timber.e(
                        android.support.v4.media.b_2.e(
                            e,
                            android.support.v4.media.e_2.k("updateFacebookConsent: error. ")
                        )
                    )
                }
            }
            // This is forwarded even when wasPerformed is false, so a host implementing b_2 also
            // sees states for which checkConsent found no check needed.
            if (activity is com.michaelflisar.gdprdialog.a.b_2) {
                (activity as com.michaelflisar.gdprdialog.a.b_2).i(consentState, wasPerformed)
            }
        }

        /**
         * Writes gdprApplies from the state stored now, before any answer exists. It then lets a
         * ConsentHost run its own flow or shows the d_2 for r, and finally forwards r to a host
         * implementing b_2.
         */
        override fun o(r: com.michaelflisar.gdprdialog.helper.a?) {
            timber.log.Timber.d("onConsentNeedsToBeRequested: $r")
            val consentInfo = initGdprDialog().a()
            setGdprApplies(if (!android.support.v4.media.e_2.a(consentInfo.a_4)) 1 else 0)

            // A ConsentHost gets runConsentFlow here in place of the dialog, the same hook
            // onActivityResume uses.
            if (activity is ConsentHost)
                activity.runConsentFlow()
            else
                showConsentDialog(r)

            if (activity is com.michaelflisar.gdprdialog.a.b_2) {
                (activity as com.michaelflisar.gdprdialog.a.b_2).o(r)
            }
        }

        /**
         * This override and the ones below answer from the host activity directly, because the
         * system attaches no base context to a wrapper built with a constructor.
         */
        override fun getApplicationContext(): Context = activity.applicationContext

        /**
         * Whenever this is called, the host activity becomes the base context and newBase is
         * dropped.
         */
        override fun attachBaseContext(newBase: Context) {
            super.attachBaseContext(activity)
        }

        override fun getBaseContext(): Context = activity

        override fun getAssets(): AssetManager = activity.assets

        override fun getResources(): Resources = activity.resources

        override fun getPackageManager(): PackageManager = activity.packageManager

        override fun getContentResolver(): ContentResolver = activity.contentResolver

        override fun getPackageName(): String = activity.packageName

        /**
         * Stores i under the IABTCF_gdprApplies key in the default preferences using apply(); the
         * callers in this class pass only 1 or 0.
         */
        fun setGdprApplies(i: Int) {
            val ads = PreferenceManager.getDefaultSharedPreferences(activity).edit()
            ads.putInt("IABTCF_gdprApplies", i)
            ads.apply()

        }
    }
}
