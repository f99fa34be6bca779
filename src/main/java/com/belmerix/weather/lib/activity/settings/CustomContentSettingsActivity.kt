/*
 * Hosts the weather settings screen. The activity shows a preference fragment and listens for
 * preference changes while it is started. It reacts to particular keys by setting a units flag,
 * rescheduling the forecast sync or calling helper methods. When the units key has changed,
 * leaving by back or Up returns RESULT_OK to the caller. Volume-down presses go to the fragment
 * first, which counts them to unlock a Developer Options entry, stores that state and adds the
 * entry straight away on later launches.
 */
package com.belmerix.weather.lib.activity.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.Keep
import androidx.browser.customtabs.CustomTabsIntent
import androidx.preference.Preference
import androidx.preference.PreferenceCategory

import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.facebook.appevents.internal.e_2
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.launcher3.settings.BasePreferenceFragment
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import timber.log.Timber

class CustomContentSettingsActivity : ViewPumpActivity(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate from the layout, and null only until then; onKeyDown tolerates the null
     * through the safe call.
     */
    var settingsFragment: CustomContentSettingsFragment? = null

    /**
     * Becomes true when pref_weatherUnits changes while the listener is registered, and is never
     * reset, so it stays true for the rest of this activity instance.
     */
    var unitsChanged: Boolean = false

    override fun onAttachedToWindow() {
        // These flags let the window appear above the lock screen and dismiss a non-secure
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        super.onAttachedToWindow()
    }

    override fun onBackPressed() {
        // After a units change, back ends the activity with RESULT_OK; otherwise the default back
        // handling runs and no result is set here.
        if (unitsChanged) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_content_settings)
        setSupportActionBar(findViewById(R.id.toolbar))

        val supportActionBar = getSupportActionBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The layout must hold a CustomContentSettingsFragment under this id, or the non-null cast
        // throws at startup.
        settingsFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_custom_content_settings) as CustomContentSettingsFragment
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The fragment gets the first chance at each key, and a true result consumes the event, so
        // the default volume change does not run.
        if (settingsFragment?.onKeyDown(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            android.R.id.home -> {
                // Up goes through onBackPressed, so it returns the same RESULT_OK as the back key
                // after a units change.
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences,
                                           key: String?) {
        Timber.d("onSharedPreferenceChanged: key = [$key]")
        // Only these keys are acted on; any other key, or a null key, is only logged above.
        when (key) {
            // weather units changed
            "pref_weatherUnits" -> {
                unitsChanged = true

                // record weather units changed
                val units = e_2.d0(this)
                        .getString("pref_weatherUnits", "us")
                b_2.P(this, "weather_units_changed",
                        com.facebook.appevents.ml.e_2.y(Pair("weather_units", units ?: "")))
            }

            // toggled morning or evening notification
            "notify_morning", "notify_evening" -> {
                com.balsikandar.crashreporter.utils.e_2.P(this)
            }

            // changed frequency
            "pref_weatherUpdateFreq" -> {
                ForecastSyncWorker.scheduleSync(this, true)
            }

            "pref_toolbar_notification" -> {
                com.facebook.appevents.ml.e_2.E(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener lives only between onStart and onStop, so changes made while the activity
        // is stopped never reach onSharedPreferenceChanged; registration and unregistration must
        // stay paired.
        e_2.d0(this)
                .registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Mirrors the registration in onStart; without it the listener stays attached after the
        // activity stops.
        e_2.d0(this)
                .unregisterListener(this)
    }

    /**
     * Keep stops code shrinking from removing or renaming this class.
     */
    @Keep
    class CustomContentSettingsFragment : BasePreferenceFragment() {

        /**
         * Set by the volume-key sequence, or at startup when developer mode is already on. Once it is true,
         * volume-down is no longer intercepted.
         */
        private var developerOptionsEnabled: Boolean = false
        /**
         * The last toast shown by the volume sequence; it is cancelled before a new one is shown
         * so counts do not queue up.
         */
        private var toast: Toast? = null
        /**
         * Volume-down presses in the current run; reset to zero once a second passes without
         * another press.
         */
        private var volDownPress: Int = 0
        /**
         * Runs the reset on the main thread, the same thread that delivers key events.
         */
        private val handler = Handler(Looper.getMainLooper())
        private val resetVolDownPress = Runnable {
            volDownPress = 0
        }

        /**
         * Appends an entry that opens DeveloperOptionsActivity to the about category, and does
         * nothing if that category is missing. Each caller sets developerOptionsEnabled with the
         * call, and onKeyDown only reaches it while the flag is false, so the key path never adds
         * a second entry.
         */
        private fun addDeveloperOptions() {

            // add developer options
            val cat_about = getPreferenceScreen().findPreference<PreferenceCategory>(
                getString(R.string.cat_about)
            )
            if (cat_about != null) {
                val pref = Preference(requireActivity())
                pref.isIconSpaceReserved = false
                pref.title = "Developer Options"
                pref.setOnPreferenceClickListener {
                    requireActivity()
                            .startActivity(Intent(requireActivity(),
                                    DeveloperOptionsActivity::class.java))

                    true
                }
                cat_about.addPreference(pref)
            }
        }

        override fun getPreferenceResourceId(): Int = R.xml.custom_content_preferences

        override fun initPreferences(savedInstanceState: Bundle?,
                                     rootKey: String?) {

            // update weather update frequency
            bindPreferenceSummaryToValue(findPreference("pref_weatherUpdateFreq"))

            // update weather units
            bindPreferenceSummaryToValue(findPreference("pref_weatherUnits"))

            // appwidgets
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    AppWidgetManager.getInstance(requireActivity())
                            .isRequestPinAppWidgetSupported) {
                // Reached only on API 26 and above when the launcher supports pin requests; the
                // summary names the app, and a tap opens AppWidgetsPreviewActivity.
                findPreference<Preference>("pref_appwidgets")?.apply {
                    summary = getString(R.string.pref_summary_appwidgets,
                            getString(R.string.app_name))
                    setOnPreferenceClickListener {
                        requireActivity()
                                .startActivity(Intent(requireActivity(),
                                        AppWidgetsPreviewActivity::class.java))
                        true
                    }
                }
            } else {
                // Without pin support the whole appwidgets category is removed, not just the
                // entry.
                findPreference<PreferenceCategory>(
                    getString(R.string.cat_appwidgets))?.let {
                    getPreferenceScreen().removePreference(it)
                }
            }

            // toolbar notification is only offered when no launcher activity resolves for this package
            findPreference<Preference>("pref_toolbar_notification")?.let {
                val context: Context = requireActivity()
                val packageManager: PackageManager = context.getPackageManager()
                val intent = Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // A null result means no launcher activity exists for this package; only then is
                // the entry shown, and otherwise it keeps the visibility set in the XML.
                if (packageManager.resolveActivity(intent, 0) == null) {
                    it.isVisible = true
                }
            }

            // add open source licenses link click listeners
            findPreference<Preference>("pref_open_source_software")?.let {
                // The fragment itself handles this click in onPreferenceClick below.
                it.setOnPreferenceClickListener(this)
            }

            // add privacy policy link click listener
            findPreference<Preference>("pref_privacy_policy")?.setOnPreferenceClickListener(this)

            // add current version name
            findPreference<Preference>("pref_version")?.summary = requireActivity()
                    .getPackageManager()
                    .getPackageInfo(requireActivity().getPackageName(), 0).versionName

            // check for developer options
            if (e_2.d0(requireActivity())
                            .getBoolean("developer_mode", false)) {
                // developer_mode is the flag onKeyDown stores after the seventh press, so the
                // entry comes back on later visits without repeating the sequence.
                developerOptionsEnabled = true
                addDeveloperOptions()
            }
        }

        /**
         * Counts volume-down presses while developer options are off. Each press cancels the
         * pending reset, so presses must come within one second of each other, and a longer pause
         * sets the count back to zero. Presses four to six show a count toast such as 5 of 7, and
         * the seventh enables the options. Returns true for each counted press, and false for
         * other keys or once the options are enabled.
         */
        fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            if (!developerOptionsEnabled && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN &&
                    event?.getAction() == KeyEvent.ACTION_DOWN) {
                handler.removeCallbacks(resetVolDownPress)
                volDownPress++

                if (volDownPress >= 7) {
                    // No reset is posted on the seventh press; the count no longer matters because
                    // the flag now blocks this branch.
                    developerOptionsEnabled = true
                    addDeveloperOptions()
                    // Stores the flag so that initPreferences adds the entry on later launches.
                    e_2.d0(requireActivity())
                            .putBooleanAsync("developer_mode",
                                    true)
                    toast?.cancel().let {
                        val toast = Toast.makeText(requireActivity(),
                                "Developer options enabled",
                                Toast.LENGTH_SHORT)
                        toast.show()
                        this.toast = toast
                    }
                } else {

                    // Re-arms the one-second reset after each press below seven.
                    handler.postDelayed(resetVolDownPress, 1000)
                    if (volDownPress >= 4) {
                        toast?.cancel()
                        val toast = Toast.makeText(requireActivity(),
                                "$volDownPress of 7",
                                Toast.LENGTH_SHORT)
                        toast.show()
                        this.toast = toast
                    }
                }

                return true
            }

            return false
        }

        /**
         * Returns true for both link entries even when opening one fails, since the failure is
         * shown as a toast; other keys go to the base fragment.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            var handled = true
            when (preference.key) {
                // opens the licenses dialog
                "pref_open_source_software" -> try {
                    val builder = de.psdev.licensesdialog.LicensesDialog.Builder(requireActivity())
                    builder.setNotices(R.raw.open_source_software)
                    builder.build().show()
                } catch (e: Exception) {
                    Toast.makeText(requireActivity(),
                            R.string.toast_an_error_occurred,
                            Toast.LENGTH_SHORT).show()
                }

                // opens the privacy policy in the custom tabs browser
                "pref_privacy_policy" -> try {
                    val uri = Uri.parse(getString(R.string.privacy_policy_url))
                    CustomTabsIntent.Builder()
                            .setUrlBarHidingEnabled(true)
                            .build()
                            .launchUrl(requireActivity(), uri)
                } catch (e: Exception) {
                    Toast.makeText(requireActivity(),
                            R.string.toast_an_error_occurred,
                            Toast.LENGTH_SHORT).show()
                }
                else -> handled = super.onPreferenceClick(preference)
            }
            return handled
        }
    }
}
