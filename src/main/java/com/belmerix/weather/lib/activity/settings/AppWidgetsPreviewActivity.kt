/*
 * Lists previews of three home-screen widgets and lets the user ask the launcher to pin one.
 * onCreate builds one card per widget provider, and each card's button calls requestPinWidget with
 * that provider's component. requestPinWidget checks that the launcher supports pinning, then
 * sends the request with a callback intent from AppWidgetPinnedReceiver. It shows a toast when
 * support is missing or the request is not accepted.
 */
package com.belmerix.weather.lib.activity.settings

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import com.app.weather.radar.R
import com.facebook.appevents.ml.e_2
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.weather.lib.activity.settings.view.AppWidgetPreviewCardView
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.ShortcutWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider
import com.belmerix.weather.lib.databinding.AbstractLinearToolbarBinding
import com.belmerix.weather.lib.receivers.AppWidgetPinnedReceiver
import timber.log.Timber

/**
 * Pinning widgets through AppWidgetManager needs API 26, so the whole screen is limited to that
 * level.
 */
@RequiresApi(Build.VERSION_CODES.O)
class AppWidgetsPreviewActivity : ViewPumpActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: AbstractLinearToolbarBinding = DataBindingUtil.setContentView(this, R.layout.activity_appwidgets_preview)
        binding.lifecycleOwner = this
        binding.refreshView()

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The cards differ only in label, preview image and target provider; each gets a null
        // attribute set.
        binding.linearLayout.addView(AppWidgetPreviewCardView(this, null).apply {
            setLabel(getString(R.string.appwidget_pref_title_weather_extended))
            imageView.setImageResource(R.drawable.appwidget_extended_weather)
            onButtonClick = { requestPinWidget(this@AppWidgetsPreviewActivity, ComponentName(this@AppWidgetsPreviewActivity, ExtendedWeatherWidgetProvider::class.java)) }
        })
        binding.linearLayout.addView(AppWidgetPreviewCardView(this, null).apply {
            setLabel(getString(R.string.appwidget_pref_title_weather_simple))
            imageView.setImageResource(R.drawable.appwidget_simple_weather)
            onButtonClick = { requestPinWidget(this@AppWidgetsPreviewActivity, ComponentName(this@AppWidgetsPreviewActivity, SimpleWeatherWidgetProvider::class.java)) }
        })
        binding.linearLayout.addView(AppWidgetPreviewCardView(this, null).apply {
            setLabel(getString(R.string.appwidget_pref_title_weather_shortcut))
            imageView.setImageResource(R.drawable.appwidget_shortcut_weather)
            onButtonClick = { requestPinWidget(this@AppWidgetsPreviewActivity, ComponentName(this@AppWidgetsPreviewActivity, ShortcutWeatherWidgetProvider::class.java)) }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through onBackPressed, so it behaves like the system back button.
        return if (android.R.id.home == item.itemId) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {

        @RequiresApi(Build.VERSION_CODES.O)
        fun requestPinWidget(activity: AppWidgetsPreviewActivity, component: ComponentName) {
            // runCatching catches any exception from the pin call and getOrDefault turns it into
            // false, so a failure shows the generic error toast instead of crashing.
            val accepted = runCatching {
                val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(activity)
                if (!appWidgetManager.isRequestPinAppWidgetSupported) {
                    Timber.d("onAddToHomescreenClicked: request pin not supported")
                    e_2.J(activity, R.string.toast_activity_not_found)
                    // runCatching is inline, so this return leaves requestPinWidget itself. The
                    // unsupported case therefore shows only its own toast and skips the acceptance
                    // log and the error toast.
                    return
                }
                // Returns whether the launcher accepted the request; the third argument is the
                // success callback built by AppWidgetPinnedReceiver's factory for this component.
                AppWidgetManager.getInstance(activity).requestPinAppWidget(component, null, AppWidgetPinnedReceiver.factory.createPinIntent(activity, component))
            }.onFailure {
                Timber.e("onAddToHomescreenClicked: error. ${it.message}")
            }.getOrDefault(false)
            Timber.d("onAddToHomescreenClicked: request pin accepted = [${accepted}]")
            // A false value here means either the launcher declined the request or an exception
            // was caught above.
            if (!accepted) e_2.J(activity, R.string.toast_an_error_occurred)
        }
    }
}
