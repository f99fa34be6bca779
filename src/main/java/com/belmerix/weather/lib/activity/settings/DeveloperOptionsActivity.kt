/*
 * Shows a list of developer tools. At creation it reads an advertising ID and a OneSignal ID, then
 * builds four items whose callbacks share an ID, open the AppLovin mediation debugger or open the
 * crash log screen. It binds the items through an ItemAdapter to a recycler under a toolbar. The
 * items are set on the adapter before the content view is bound, and Up behaves like back.
 */
package com.belmerix.weather.lib.activity.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration

import com.app.weather.radar.R
import com.applovin.sdk.AppLovinSdk
import com.balsikandar.crashreporter.ui.CrashReporterActivity
import com.onesignal.j3
import com.onesignal.q0
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.databinding.RecyclerToolbarBinding3

class DeveloperOptionsActivity : ViewPumpActivity(), DeveloperOptionsView {

    /**
     * The activity passes itself as the adapter listener, which DeveloperOptionsView permits by
     * extending AdapterListener.
     */
    val itemAdapter = ItemAdapter<ViewTypeItem>(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // advertising id
        val deviceId = (reporter?.getUserProperty("advertising_id")
                ?: "00000000-0000-0000-0000-000000000000").replace('_', '-')

        // onesignal id, read from the current device state
        val context = j3.b_5
        // When j3.b_5 is null, a message is logged and no device state is built, so the OneSignal
        // row shows and shares an empty string.
        val deviceState: q0? = if (context == null) {
            j3.t.d("OneSignal.initWithContext has not been called. Could not get OSDeviceState")
            null
        } else {
            q0(j3.m(context), j3.k(j3.b_5), j3.j(j3.b_5), j3.l(j3.b_5))
        }
        val oneSignalId = deviceState?.a ?: ""

        // Each callback ignores the view and position it receives, and the two ID rows share the
        // exact string shown as their subtitle.
        itemAdapter.setItems(listOf(
                // advertising id
                DeveloperOptionItem("Advertising ID",
                        deviceId) { _, _ ->
                    shareText(this, deviceId)
                },

                // onesignal id
                DeveloperOptionItem("OneSignal ID",
                        oneSignalId) { _, _ ->
                    shareText(this, oneSignalId)
                },

                // applovin mediation debugger
                DeveloperOptionItem("AppLovin Integration",
                        "Check and set active ad network") { view, position ->
                    AppLovinSdk.getInstance(this).showMediationDebugger()
                },

                // app crash and exception logs
                DeveloperOptionItem("App Exception Logs",
                        "View application errors and exceptions") { view, position ->
                    startActivity(Intent(com.balsikandar.crashreporter.a.a,
                            CrashReporterActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }))

        val binding = DataBindingUtil.setContentView<RecyclerToolbarBinding3>(this, R.layout.activity_developer_options)
        binding.setLifecycleOwner(this)
        binding.setDeveloperOptionsActivity()
        binding.setAdapter(itemAdapter)

        // Set after binding, because the toolbar comes from the bound layout.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser titled with share_with, so the user picks the
     * target app every time.
     */
    private fun shareText(activity: Activity, text: String) {
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, text)
                .setType("text/plain"), activity.getString(R.string.share_with)))
    }
}
