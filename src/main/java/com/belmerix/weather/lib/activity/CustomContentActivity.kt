/*
 * Runs the main forecast screen: a data-bound list fed by a shared adapter, a pull-to-refresh
 * layout, a toolbar menu, and launchers for permissions, location management and settings.
 * onCreate picks the forecast location id from the field, the saved state, the intent or a stored
 * default, and hands it to CustomContentViewModel. The forecast location and the storm results are
 * joined into one LiveData so a single observer sees both together. Each onResume runs at most one
 * prompt, for fine location, background location or notifications, and any prompt stops the rest
 * of that resume. A resume with no prompt goes on to the Play services check, the open ad and the
 * resume counter.
 */
package com.belmerix.weather.lib.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.app.weather.radar.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.util.PlatformVersion
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.launcher3.activity.LocationChangeObserver
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.launcher3.dialogs.DialogHelper
import com.belmerix.launcher3.view.RefreshActionView
import com.belmerix.spoco.adapter.ClickHandler
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import com.belmerix.spoco.model.NewsResponse
import com.belmerix.spoco.util.EndlessScrollListener
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.activity.adapter.AlertListAdapter
import com.belmerix.weather.lib.activity.bindings.PositionListener
import com.belmerix.weather.lib.activity.bindings.SpacerItem
import com.belmerix.weather.lib.activity.bindings.TitleItem
import com.belmerix.weather.lib.activity.bindings.ToggleController
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.activity.share.ShareForecastBottomSheet
import com.belmerix.weather.lib.activity.shortcut.ShortcutButton
import com.belmerix.weather.lib.activity.storms.WeatherStormActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormsViewModel
import com.belmerix.weather.lib.databinding.ActivityCustomContentBinding
import com.belmerix.weather.lib.view.ExitConfirmCallback
import com.belmerix.weather.lib.vm.CombinedLiveData
import com.belmerix.weather.lib.vm.PairFactory
import com.belmerix.weather.lib.worker.ClearPreferenceWorker
import java.util.concurrent.TimeUnit

class CustomContentActivity : CustomContentActivityBase(), WeatherActionListener,
    PositionListener {
    /**
     * Both view models come from the viewModels delegate, so they are scoped to this activity and
     * survive configuration changes.
     */
    val customContentViewModel: CustomContentViewModel by viewModels()
    val stormsViewModel: WeatherStormsViewModel by viewModels()
    /**
     * onCreate prefers this over every other source when it is not null, onSaveInstanceState
     * writes it only when not null, and onShareForecast goes to its error branch when it is null.
     */
    var forecastLocationId: Long? = null
    var binding: ActivityCustomContentBinding? = null
    /**
     * Built with the activity and bound to the layout in onCreate; setPosition and
     * scrollToItemById walk its items by index.
     */
    val adapter = AlertListAdapter(this)
    var refreshActionView: RefreshActionView? = null
    /**
     * The launchers are registered as fields so that registration happens while the activity is
     * being created, which the Activity Result API requires before the activity is started.
     */
    val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        androidx.core.view.inputmethod.a(this, 17)
    )
    val backgroundLocationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        androidx.activity.result.b_2(this, 20)
    )
    /**
     * Both onAddLocation and onChangeLocation launch ManageLocationsActivity through this one
     * launcher.
     */
    val manageLocationsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        androidx.activity.result.a(this, 20)
    )
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        androidx.fragment.app.d_2(this, 15)
    )
    var scrollListener: EndlessScrollListener? = null
    val nativeCustomContentTitle by lazy { getString(R.string.native_custom_content_activity) }
    val nativeBannerCustomContentTitle by lazy { getString(R.string.native_banner_custom_content_activity) }

    var items: List<ViewTypeItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses go to ExitConfirmCallback, which is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, ExitConfirmCallback(this))
        val binding = DataBindingUtil.setContentView<ActivityCustomContentBinding>(
            this,
            R.layout.activity_custom_content
        )
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views.
        binding.lifecycleOwner = this
        binding.setAdapter(adapter)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // A white drawer arrow replaces the default up indicator; tapping it reaches the
            // android.R.id.home case, which opens location management.
            val drawerToggle = DrawerArrowDrawable(this)
            drawerToggle.color = Color.WHITE
            actionBar.setHomeAsUpIndicator(drawerToggle)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.refreshLayout.setOnRefreshListener(com.facebook.appevents.ml.d_2(this, 19))
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(
            com.facebook.appevents.aam.b_2.w(
                this,
                android.R.attr.textColorPrimaryInverse
            )
        )
        binding.refreshLayout.setColorSchemeResources(
            R.color.md_red_500,
            R.color.md_green_500,
            R.color.md_blue_500
        )
        // The two native ad layouts get a pool size of zero, so views of those types are never
        // kept for reuse. The layout id serves as the view type key here.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(
            R.layout.item_linear_native_ad_small,
            0
        )
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(
            R.layout.item_linear_native_ad_large,
            0
        )
        // The callback passed here holds both the activity and this local binding.
        scrollListener = EndlessScrollListener(
            binding.recyclerView,
            com.facebook.appevents.codeless.b_2(this, binding, 21)
        )
        // The not-null assertion holds because the listener was assigned just above.
        binding.recyclerView.addOnScrollListener(scrollListener!!)
        binding.progressBar.visibility = View.VISIBLE
        // The field is set only after setup is finished; scrollToItemById reaches the RecyclerView
        // through it.
        this.binding = binding


        // PairFactory.instance combines the two sources, so ScreenDataObserver is driven by
        // changes to either the location or the storms result.
        CombinedLiveData(
            customContentViewModel.forecastLocation, stormsViewModel.stormsResult, PairFactory.instance
        ).observe(this, ScreenDataObserver(this, 0))
        customContentViewModel.forecastLocation.observe(
            this,
            LocationChangeObserver(
                this,
                2
            )
        )
        // The fallback is the stored current_forecast_location value, or 0 when nothing is stored.
        var forecastLocationId = com.facebook.appevents.internal.e_2.d0(this).getLong(
            "current_forecast_location",
            0L
        )

        // Order of precedence is the field, then the saved state, then the intent extra, then the
        // stored value. Bundle.getLong with a default never returns null, so any non-null
        // savedInstanceState wins over the intent. For example, a restored bundle without the key
        // yields the stored value and the intent is ignored.
        if (this.forecastLocationId != null) {
            forecastLocationId = this.forecastLocationId!!
        } else {
            val forecastLocationIdInstance =
                savedInstanceState?.getLong("forecast_location_id", forecastLocationId)
            if (forecastLocationIdInstance != null) {
                forecastLocationId = forecastLocationIdInstance
            } else {
                forecastLocationId = intent?.getLongExtra("forecast_location_id", forecastLocationId)
                    ?: forecastLocationId
            }
        }
        customContentViewModel.setForecastLocationId(forecastLocationId)
    }

    /**
     * Nothing is written when the field is null, so a restore then falls back to the stored
     * location.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        forecastLocationId?.let {
            outState.putLong("forecast_location_id", it)
        }
    }

    override fun onResume() {
        super.onResume()

        // Cleared by any prompt below. A false value ends the method early, so only one prompt
        // shows per resume.
        var resume = true
        // Prompts only when cc_request_fine_location is unset and the A call for
        // ACCESS_FINE_LOCATION returns false.
        if (!com.facebook.appevents.internal.e_2.d0(this).preferencesInstance
                .getBoolean("cc_request_fine_location", false) &&
            !com.facebook.appevents.internal.e_2.A(this, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            resume = false
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            // The flag is set right away so later resumes skip this prompt. The delayed worker
            // receives the same key as pref_key.
            com.facebook.appevents.internal.e_2.d0(this).putBooleanAsync("cc_request_fine_location", true)
            val request = OneTimeWorkRequest.Builder(ClearPreferenceWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putString("pref_key", "cc_request_fine_location")
                        .build()
                )
                .setInitialDelay(1, TimeUnit.DAYS)
                .build()
            // The unique name together with REPLACE means a new request replaces any pending one
            // and restarts the one-day delay, so requests never pile up.
            WorkManager.getInstance(this).enqueueUniqueWork(
                "cc_request_fine_location",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
        // ACCESS_BACKGROUND_LOCATION exists only from Android Q. The resumeCount > 0 check keeps
        // this prompt off the first counted resume.
        if (resume && PlatformVersion.isAtLeastQ()) {
            var resumeCount = com.facebook.appevents.internal.e_2.d0(this).getResumeCount()
            if (resumeCount > 0) {
                val flag = com.facebook.appevents.internal.e_2.d0(this).preferencesInstance
                    .getBoolean("background_location_enabled", false)

                if (!flag && !com.facebook.appevents.internal.e_2.A(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                ) {
                    resume = false
                    DialogHelper.createAlertDialog(
                        this, getString(R.string.confirmation_title_background_location_permission),
                        getString(R.string.confirmation_message_background_location_permission),
                        CustomContentDialogClickListener(
                            this
                        )
                    ).show()
                }
            }
        }
        if (resume) {
            val notificationManager = NotificationManagerCompat.from(this)
            val notificationsEnabled = notificationManager.areNotificationsEnabled()
            // Example: notifications are off but app_notifications_enabled is true, so there is no
            // dialog and false is stored. On the next resume both conditions hold and the dialog
            // shows.
            if (!notificationsEnabled && !com.facebook.appevents.internal.e_2.d0(this).preferencesInstance
                    .getBoolean("app_notifications_enabled", false)
            ) {
                resume = false
                DialogHelper.createAlertDialog(
                    this,
                    getString(R.string.confirmation_title_notification_permission),
                    getString(R.string.confirmation_message_notification_permission),
                    com.facebook.login.e_2(this, 1)
                ).show()
            } else {
                com.facebook.appevents.internal.e_2.d0(this).commitBoolean(
                    "app_notifications_enabled",
                    notificationsEnabled
                )
            }
        }
        // An early return also skips the resume counter, so cc_resume_count grows only on resumes
        // with no prompt.
        if (!resume) {
            return
        }
        val instance = GoogleApiAvailability.getInstance()
        val errorCode = instance.isGooglePlayServicesAvailable(this)
        if (errorCode != ConnectionResult.SUCCESS) {
            // getErrorDialog can return null, hence the safe call. The failure is logged either
            // way.
            val errorDialog = instance.getErrorDialog(this, errorCode, 24582)
            errorDialog?.show()

            com.facebook.appevents.aam.b_2.P(
                this, "play_services_error", mapOf(
                    Pair("error_code", errorCode.toString()),
                    Pair("version_code", instance.getApkVersion(this).toString())
                )
            )
        }
        // The open ad loads only once at least one resume has been counted, so never on the first
        // counted resume.
        if (com.facebook.appevents.internal.e_2.d0(this).getResumeCount() > 0) {
            ActivityOpenAdActivity.loadAd(this, getString(R.string.native_activity_open))
        }
        val weatherPrefs = com.facebook.appevents.internal.e_2.d0(this)
        // commit writes synchronously, so the new count is stored before the method returns.
        val nextResumeCount = weatherPrefs.getResumeCount() + 1
        weatherPrefs.edit().putInt("cc_resume_count", nextResumeCount).commit()
    }

    override fun onShareForecast(view: View?) {
        // Any existing sheet with the same tag is removed first, so repeated taps leave only one
        // sheet showing.
        var fragment = supportFragmentManager.findFragmentByTag(ShareForecastBottomSheet::class.java.simpleName)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        forecastLocationId?.let {
            val bottomSheet = ShareForecastBottomSheet()
            bottomSheet.arguments = bundleOf(Pair("forecast_location_id", it))
            bottomSheet.show(supportFragmentManager, ShareForecastBottomSheet::class.java.simpleName)
        } ?: com.facebook.appevents.ml.e_2.J(this, R.string.toast_an_error_occurred)
    }

    override fun onStormSelected(storm: HurricaneResponse.Hurricane) {
        // Passing both intents builds a back stack: the single storm opens on top of the storms
        // list, and Back returns to the list.
        val intents = arrayOf(
            Intent(this, WeatherStormsActivity::class.java),
            Intent(this, WeatherStormActivity::class.java)
                .putExtra("storm", storm)
        )
        startActivities(intents)
    }

    override fun setIntents(intents: Array<Intent>) {
        startActivities(intents)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item ids 10001 to 10003 match the cases in onOptionsItemSelected.
        menu.add(0, 10001, 0, R.string.search).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.ic_search_white_24dp)
        }
        menu.add(0, 10002, 0, R.string.refresh).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // Refresh uses a custom action view with its own click handler, which is why 10002 has
            // no case in onOptionsItemSelected.
            RefreshActionView(this@CustomContentActivity, null).also {
                it.setOnClickListener(ClickHandler(it, this@CustomContentActivity, 1))
                refreshActionView = it
                actionView = it
            }
        }
        menu.add(0, 10003, 0, R.string.settings).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search goes to onAddLocation and home goes to onChangeLocation; both open
        // ManageLocationsActivity.
        return when (item.itemId) {
            10001 -> {
                onAddLocation(null)
                true
            }
            10003 -> {
                settingsLauncher.launch(Intent(this, CustomContentSettingsActivity::class.java))
                true
            }
            android.R.id.home -> {
                onChangeLocation(null)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }


    fun onStartActiveStormsActivity(view: View?) {
        startActivity(Intent(this, WeatherStormsActivity::class.java))
    }

    override fun refreshForecast() {
    }

    override fun onAddLocation(view: View?) {
        manageLocationsLauncher.launch(Intent(this, ManageLocationsActivity::class.java))
    }

    override fun onChangeLocation(view: View?) {
        manageLocationsLauncher.launch(Intent(this, ManageLocationsActivity::class.java))
    }

    override fun onQueryChanged(query: String?) {

    }

    /**
     * The selection extra is a chip view id that tells AirQualityDefinitionsActivity which
     * definition to show; the AQI handler below passes chip_aqi.
     */
    override fun onShowUVIndexDialog(view: View?) {
        startActivity(
            Intent(
                this@CustomContentActivity,
                AirQualityDefinitionsActivity::class.java
            ).putExtra("selection", R.id.chip_uvi)
        )
    }

    override fun onShowAQIndexDialog(view: View?) {
        startActivity(Intent(this@CustomContentActivity, AirQualityDefinitionsActivity::class.java)
            .putExtra("selection", R.id.chip_aqi)
        )
    }

    override fun onCoordinatesChanged(latitude: Double, longitude: Double) {
        startActivity(Intent(this, WeatherMapsActivity::class.java)
            .putExtra("latitude", latitude)
            .putExtra("longitude", longitude)
            .putExtra("map_type", carbon.drawable.e_2.c(1))
        )
    }

    override fun onStartMobileWebArticlesActivity(view: View?) {
        startActivity(Intent(this@CustomContentActivity, MobileWebArticlesActivity::class.java)
            .putExtra("title", null as String?)
        )
    }

    /**
     * The article uid is passed through toInt. Only the native ad slot of AdsConfig is set, with
     * its flag false.
     */
    override fun openArticle(article: NewsResponse.Article) {
        val builder = MobileWebArticleActivity.ArticleIntentBuilder(
            this@CustomContentActivity, "custom_content_activity",
            article.uid.toInt()
        )
        // the banner config is built but not handed to the ads config
        MobileWebArticleActivity.AdsConfig.NativeAdConfig(
            getString(R.string.native_banner_mobile_web_article), true
        )
        builder.adConfig = MobileWebArticleActivity.AdsConfig(
            "custom_content_activity", null, null, null, null,
            MobileWebArticleActivity.AdsConfig.NativeAdConfig(
                getString(
                    R.string.native_mobile_web_article
                ), false
            ),
            null
        )
        builder.startArticle(true)
    }

    override fun bind(shortcut: ShortcutButton, position: Int) {
        val intent = shortcut.createIntent(this)
        // Logs the shortcut's target short class name, or an empty string when the intent has no
        // component, along with its list position.
        com.facebook.appevents.aam.b_2.P(
            this, "launch_shortcut", mapOf(
                Pair("key", intent.component?.shortClassName ?: ""),
                Pair("position", position.toString())
            )
        )
        // The shortcut's intent goes to ActivityOpenAdActivity.start along with its label instead
        // of being started directly.
        ActivityOpenAdActivity.start(this, intent, null, getString(shortcut.labelRes))
    }

    /**
     * Keeps exactly one daily_forecast toggle active, the one at position, and notifies only items
     * whose state changes. Example: with index 3 active and position 5, index 3 goes inactive and
     * index 5 active, giving two change notifications.
     */
    override fun setPosition(position: Int) {
        (0 until adapter.itemCount).forEach { index ->
            (adapter.getItem(index) as? ToggleController)?.let { toggleController ->
                if (toggleController.key == "daily_forecast") {
                    if (index == position && !toggleController.isActive) {
                        toggleController.isActive = true
                        adapter.notifyItemChanged(index)
                    } else if (index != position && toggleController.isActive) {
                        toggleController.isActive = false
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    fun scrollToItemById(@LayoutRes itemId: Int) {
        // indexOfFirst returns -1 when no item uses the layout id. Each item is cast to
        // ViewTypeItem.
        var position = (0 until adapter.itemCount).indexOfFirst { (adapter.getItem(it) as ViewTypeItem).getLayoutRes() == itemId }
        // The guard rules out both the -1 result and index 0, and it keeps position - 1 a valid
        // index below.
        if(position > 0) {
            binding?.recyclerView?.let { recyclerView ->
                recyclerView.layoutManager?.let { layoutManager ->
                    val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(this@CustomContentActivity) {
                        // SNAP_TO_START brings the target's top edge to the top of the list.
                        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                    }
                    // scroll to the header or spacer right above the item, if there is one
                    val previousItem = adapter.getItem(position - 1)
                    // Example: the item is at 4 and index 3 is a TitleItem, so the scroll targets
                    // 3 and the header stays in view above the item.
                    smoothScroller.targetPosition =
                        if (previousItem is TitleItem || previousItem is SpacerItem) {
                        position - 1
                    } else position
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
