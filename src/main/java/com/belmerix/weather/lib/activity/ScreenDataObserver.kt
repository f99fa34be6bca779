/*
 * Turns LiveData emissions into adapter content for one of two screens, chosen by kind. For kind 0
 * the target is a CustomContentActivity: a pair of location and storm result is expanded into a
 * fixed sequence of sections, each followed by a spacer. The list then replaces the adapter
 * contents, the refresh indicators stop, and the screen scrolls to the section named by a one-shot
 * "destination" intent extra. Any other kind treats the target as a WeatherNewsActivity and loads
 * a page of news articles into its adapter. The payload is cast unchecked, so kind, target and the
 * observed data type must match, or onChanged throws ClassCastException.
 */
package com.belmerix.weather.lib.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.app.weather.radar.R
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.spoco.model.NewsResponse
import com.belmerix.weather.api.model.HurricaneResponse.Hurricane
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.activity.bindings.ShortcutItem
import com.belmerix.weather.lib.activity.bindings.SpacerItem
import com.belmerix.weather.lib.activity.bindings.TitleItem
import com.belmerix.weather.lib.activity.bindings.grid.CloudinessGridItem
import com.belmerix.weather.lib.activity.bindings.grid.PressureGridItem
import com.belmerix.weather.lib.activity.bindings.grid.VisibilityGridItem
import com.belmerix.weather.lib.activity.bindings.grid.WindGridItem
import com.belmerix.weather.lib.activity.bindings.linear.AqIndexItem
import com.belmerix.weather.lib.activity.bindings.linear.CardCapBottomItem
import com.belmerix.weather.lib.activity.bindings.linear.CardCapTopItem
import com.belmerix.weather.lib.activity.bindings.linear.DailyForecastItem
import com.belmerix.weather.lib.activity.bindings.linear.DetailsGridItem
import com.belmerix.weather.lib.activity.bindings.linear.ExtendedForecastItem
import com.belmerix.weather.lib.activity.bindings.linear.HeaderItem
import com.belmerix.weather.lib.activity.bindings.linear.HourlyForecastItem
import com.belmerix.weather.lib.activity.bindings.linear.HumidityItem
import com.belmerix.weather.lib.activity.bindings.linear.LiveMapsItem
import com.belmerix.weather.lib.activity.bindings.linear.MoonDetailsItem
import com.belmerix.weather.lib.activity.bindings.linear.NativeAdItem
import com.belmerix.weather.lib.activity.bindings.linear.NewsArticleItem
import com.belmerix.weather.lib.activity.bindings.linear.PrecipitationItem
import com.belmerix.weather.lib.activity.bindings.linear.ShortcutButtonsItem
import com.belmerix.weather.lib.activity.bindings.linear.StormItem
import com.belmerix.weather.lib.activity.bindings.linear.StormSampleItem
import com.belmerix.weather.lib.activity.bindings.linear.SunDetailsItem
import com.belmerix.weather.lib.activity.bindings.linear.UvIndexItem
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import com.belmerix.weather.lib.activity.shortcut.AlertsShortcut
import com.belmerix.weather.lib.activity.shortcut.CamsOrWeeklyShortcut
import com.belmerix.weather.lib.activity.shortcut.MapsShortcut
import com.belmerix.weather.lib.activity.shortcut.NewsShortcut
import com.belmerix.weather.lib.activity.shortcut.StormsShortcut
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity
import com.belmerix.weather.lib.model.ForecastLocation
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * kind 0 selects the weather details branch and every other value selects the news branch; target
 * is cast to the matching activity on each emission.
 */
internal class ScreenDataObserver(private val target: ViewPumpActivity, private val kind: Int): Observer<Any> {

    override fun onChanged(result: Any) {
        when (kind) {
            0 -> {
                (target as CustomContentActivity).apply {
                    // A failed storm Result becomes null through getOrNull, so the storm section
                    // is skipped rather than shown as an error.
                    val pair = result as Pair<ForecastLocation?, Result<List<Hurricane>>>
                    val location = pair.first
                    val storms = pair.second.getOrNull()

                    // The list is rebuilt from scratch on every emission and later replaces the
                    // adapter contents wholesale, so nothing from an earlier emission survives.
                    val adapterData = arrayListOf<ViewTypeItem?>()
                    // With a null location the list stays empty, so the adapter is cleared, but
                    // the refresh indicators are still stopped below; the activity's extra items
                    // are appended only when a location exists.
                    if (location != null) {
                        // If forecast or currentData is null, every weather section is skipped and
                        // only the activity's extra items can reach the list.
                        location.forecast?.let { forecast ->
                            forecast.currentData?.let { current ->
                                //Header
                                val promo = forecast.alertsList?.find { it != null }?.event?.let { eventName ->
                                    if (eventName.isNotEmpty()) {
                                        val icon = ContextCompat.getDrawable(this, R.drawable.ic_warning_white_24dp)
                                        val iconTint = ContextCompat.getColor(this, R.color.md_red_500_dark)
                                        val action = OpenAlertsAction(this, location)
                                        HeaderItem.PromoMessage(eventName, icon, iconTint, action)
                                    } else null
                                }
                                // The promo comes from the first non-null alert, whether or not it
                                // is currently in force; it is null when that alert has no event
                                // or an empty one, and tapping it runs OpenAlertsAction for this
                                // location.
                                adapterData += HeaderItem(location, forecast, promo)
                                adapterData += SpacerItem(16)

                                // Native Ad Banner
                                adapterData += NativeAdItem.SmallNativeAdItem(this, nativeBannerCustomContentTitle)

                                // Shortcuts
                                val alerts = forecast.alertsList.orEmpty().count { alert ->
                                    alert?.run {
                                        // An alert counts only while now lies strictly between its
                                        // start and end; an alert with either date missing, or a
                                        // null entry, is not counted.
                                        val now = Date()
                                        val start = startDate
                                        val end = endDate
                                        if (start != null && end != null) {
                                            start.before(now) && end.after(now)
                                        } else false
                                    } ?: false
                                }
                                // This count uses isActive alone, without the three-day staleness
                                // test applied to the storm section further down, so a stale storm
                                // flagged active still counts here.
                                val hurricanes = storms.orEmpty().count { storm ->
                                    storm.isActive
                                }

                                // Current alerts win over storms, and the fallback is also the
                                // alerts shortcut. For example, alerts = 0 and hurricanes = 2
                                // gives StormsShortcut(2), while alerts = 1 gives AlertsShortcut
                                // whatever the storm count.
                                val alertsShortcut = when {
                                    alerts > 0 -> AlertsShortcut(location)
                                    hurricanes > 0 -> StormsShortcut(hurricanes)
                                    else -> AlertsShortcut(location)
                                }
                                // The shortcut row always has four entries in this order, with
                                // only the first one varying.
                                val shortcuts = listOf(
                                    alertsShortcut,
                                    MapsShortcut(location),
                                    CamsOrWeeklyShortcut(location, 1),
                                    NewsShortcut()
                                )
                                adapterData += ShortcutButtonsItem(shortcuts)
                                adapterData += SpacerItem(4)

                                //Hourly Forecast
                                forecast.hourlyList?.let { data ->
                                    adapterData += HourlyForecastItem(current, data)
                                    // The hourly section and its spacer are skipped entirely when
                                    // hourlyList is null.
                                    adapterData += SpacerItem(16)
                                }

                                //Daily Forecast
                                forecast.dailyList?.let { data ->
                                    val dailyItems = data.filterNotNull().mapIndexed { index, item ->
                                        adapterData.add(DailyForecastItem(item, index).apply { isActive = index == 0 })
                                    }
                                    // Top cap goes in front of the daily rows
                                    adapterData.add(adapterData.size - dailyItems.size, CardCapTopItem())
                                    // mapIndexed appends each non-null day as a side effect, so
                                    // dailyItems.size is the number of rows just added, and size
                                    // minus that count is where the first daily row sits. For
                                    // example, with 10 items already present and 7 days, size is
                                    // 17 and the top cap goes in at index 10. The first day is
                                    // marked active. An empty but non-null list still yields both
                                    // caps with nothing between them.
                                    adapterData += CardCapBottomItem()
                                    adapterData += SpacerItem(16)

                                    // Native Ad Large
                                    adapterData += NativeAdItem.LargeNativeAdItem(this, nativeCustomContentTitle)
                                    // This large ad and its spacer belong to the daily block, so
                                    // they disappear when dailyList is null.
                                    adapterData += SpacerItem(16)
                                }

                                //Maps
                                adapterData += TitleItem.LargeTitleItem(getString(R.string.section_title_live_maps))
                                // Night mode is read from the night bits of the current uiMode;
                                // the map item receives it as a plain Boolean.
                                val nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                                adapterData += LiveMapsItem(location, nightMode)
                                adapterData += SpacerItem(16)

                                //Precipitation and humidity
                                adapterData += TitleItem.LargeTitleItem(getString(R.string.section_title_precipitation_and_humidity))
                                // From here on, the sections are added even when the lists passed
                                // in are null, unlike the hourly and daily blocks above.
                                adapterData += PrecipitationItem(forecast.minutelyList)
                                adapterData += SpacerItem(16)
                                adapterData += HumidityItem(current)
                                adapterData += SpacerItem(16)
                                adapterData += NativeAdItem.SmallNativeAdItem(this, nativeBannerCustomContentTitle)
                                adapterData += SpacerItem(16)

                                //Air and UV
                                adapterData += TitleItem.LargeTitleItem(getString(R.string.section_title_air_and_uv))
                                adapterData += AqIndexItem(location.airPollution)
                                adapterData += SpacerItem(16)
                                adapterData += UvIndexItem(forecast.hourlyList)
                                adapterData += SpacerItem(16)

                                //Wind Pressure and visibility
                                adapterData += TitleItem.LargeTitleItem(getString(R.string.section_title_wind_pressure_and_visibility))
                                // The details grid holds exactly four tiles in this order; the
                                // scroll destinations "alerts", "wind", "visibility" and
                                // "pressure" all land on this single item.
                                adapterData += DetailsGridItem(listOf(
                                    WindGridItem(forecast.currentData),
                                    VisibilityGridItem(forecast.currentData),
                                    PressureGridItem(forecast.currentData, forecast.hourlyList),
                                    CloudinessGridItem(forecast.currentData),
                                ))
                                adapterData += SpacerItem(16)

                                // Native Ad Large
                                adapterData += NativeAdItem.LargeNativeAdItem(this, nativeCustomContentTitle)
                                adapterData += SpacerItem(16)

                                //Sun And moon
                                adapterData += TitleItem.LargeTitleItem(getString(R.string.section_title_sun_and_moon))
                                // Sun and moon items take the whole location rather than the
                                // forecast.
                                adapterData += SunDetailsItem(location)
                                adapterData += SpacerItem(16)
                                adapterData += MoonDetailsItem(location)
                                adapterData += SpacerItem(16)

                                // Native Ad Large
                                adapterData += NativeAdItem.LargeNativeAdItem(this, nativeCustomContentTitle)
                                adapterData += SpacerItem(16)

                                //Extended forecast
                                adapterData += TitleItem.LargeTitleItem(getString(R.string.section_title_extended_forecast))
                                // The extended forecast gets the raw dailyList, including null
                                // entries and a possible null list.
                                adapterData += ExtendedForecastItem(forecast.dailyList)
                                adapterData += SpacerItem(16)

                                //Storms
                                if (storms != null) {
                                    // Each storm goes into exactly one of these two lists,
                                    // depending on whether it is judged active right now.
                                    val activeStorms = arrayListOf<Hurricane>()
                                    val pastStorms = arrayListOf<Hurricane>()

                                    storms.forEach { storm ->
                                        val lastSpotted = storm?.currentPosition?.timestamp

                                        val active = when {
                                            storm != null && lastSpotted != null -> {
                                                // The position timestamp is multiplied by 1000 to
                                                // compare it in milliseconds. For example, a storm
                                                // last seen four days ago exceeds the three-day
                                                // limit and is treated as past even if isActive is
                                                // true.
                                                val past = System.currentTimeMillis() - lastSpotted * 1000
                                                val obsolete = past > TimeUnit.DAYS.toMillis(3)
                                                storm.isActive && !obsolete
                                            }
                                            // A storm without a position timestamp keeps its
                                            // isActive flag as is.
                                            storm != null -> storm.isActive
                                            else -> false
                                        }
                                        if (active) {
                                            activeStorms.add(storm)
                                        } else {
                                            pastStorms.add(storm)
                                        }
                                    }

                                    // noStorms turns false only when there are at least two active
                                    // storms. With exactly one active storm, the past-storms block
                                    // still follows it; with none, only past storms are shown.
                                    var noStorms = true
                                    // Active storms are ordered newest birth first, and the first
                                    // one gets the full StormItem while the rest share one sample
                                    // item.
                                    val sortedActiveStorm = activeStorms.sortedWith(StormAlertComparator<Hurricane>())
                                    if (sortedActiveStorm.isNotEmpty()) {
                                        adapterData += TitleItem.LargeTitleItem(getString(R.string.label_active_storms))
                                        adapterData += StormItem(sortedActiveStorm[0])
                                        adapterData += SpacerItem(8)
                                        val remaining = sortedActiveStorm.subList(1, sortedActiveStorm.size)
                                        if (remaining.isNotEmpty()) {
                                            adapterData += StormSampleItem(remaining)
                                            adapterData += SpacerItem(8)
                                            noStorms = false
                                        }
                                    }

                                    if (noStorms) {
                                        // Past storms are sorted with DescendingComparator, and at
                                        // most three of them are shown.
                                        val pastComparator = DescendingComparator<Hurricane>()
                                        val sortedPastStorms = pastStorms.sortedWith(pastComparator)
                                        if (sortedPastStorms.isNotEmpty()) {
                                            adapterData += TitleItem.LargeTitleItem(getString(R.string.label_past_storms))
                                            adapterData += StormSampleItem(sortedPastStorms.take(3))
                                            adapterData += SpacerItem(8)
                                        }
                                    }
                                    // The view-all link is added whenever the storm result
                                    // succeeded, even if both storm lists ended up empty.
                                    adapterData += ShortcutItem(
                                        getString(R.string.view_all_storms),
                                        arrayOf(Intent(this, WeatherStormsActivity::class.java))
                                    )
                                    adapterData += SpacerItem(16)
                                }
                            }
                        }

                        // Extra items supplied by the activity
                        items?.takeIf { it.isNotEmpty() }?.let { adapterData.addAll(it) }
                    }
                    // The logged count includes spacers, caps and ads, not just content sections.
                    Timber.d("accept: layout bindings. ${adapterData.size}")

                    // binding may be null, in which case only the action-view spinner is stopped.
                    binding?.run {
                        refreshLayout.isRefreshing = false
                        progressBar.visibility = View.GONE
                    }
                    refreshActionView?.setRefreshing(false)

                    // setItems replaces the whole adapter content with this emission's list, so a
                    // scroll request must follow it to find the target item.
                    adapter.setItems(adapterData)

                    //Scrollto
                    intent?.getStringExtra("destination")?.let { destination ->
                        when (destination) {
                            "alerts" -> scrollToItemById(R.layout.item_linear_details_grid)
                            "wind" -> scrollToItemById(R.layout.item_linear_details_grid)
                            "visibility" -> scrollToItemById(R.layout.item_linear_details_grid)
                            "pressure" -> scrollToItemById(R.layout.item_linear_details_grid)
                            "daily" -> scrollToItemById(R.layout.item_linear_card_cap_top)
                            "hourly" -> scrollToItemById(R.layout.item_linear_hourly_forecast)
                            "precipitation" -> scrollToItemById(R.layout.item_linear_precipitation)
                            "humidity" -> scrollToItemById(R.layout.item_linear_humidity)
                            "aq_index" -> scrollToItemById(R.layout.item_linear_aq_index)
                            "uv_index" -> scrollToItemById(R.layout.item_linear_uv_index)
                            "live_maps" -> scrollToItemById(R.layout.item_linear_live_maps)
                            "sun_moon" -> scrollToItemById(R.layout.item_linear_sun_details)
                        }

                        // The screen_view event goes through P for any destination value,
                        // including one that matched no branch above and so caused no scroll.
                        com.facebook.appevents.aam.b_2.P(this, "screen_view", mapOf(
                            "destination" to destination
                        ))

                        // Removing the extra makes the scroll and the event one-shot, so later
                        // refresh emissions keep the user's position.
                        intent.removeExtra("destination")
                    }
                }
            }
            else -> {
                (target as WeatherNewsActivity).apply {
                    // The news branch expects a Result of NewsResponse; any other payload throws
                    // ClassCastException here.
                    val result = result as Result<NewsResponse>
                    // The progress bar is hidden and the loading flag is cleared before the result
                    // is checked, so both happen on failure as well as on success.
                    binding?.progressBar?.visibility = View.GONE
                    endlessScrollListener?.loading = false

                    // A failed load is only logged, and the adapter keeps whatever it already
                    // showed.
                    result.exceptionOrNull()?.let { Timber.e("onCreate: load error, ${it.message}") }

                    val response = result.getOrNull()
                    response?.articles?.run {
                        // Index 0 of the first page is built as FirstNewsArticleItem; every other
                        // article is standard.
                        mapIndexed { index, article ->
                            when {
                                // An empty adapter marks the first page. itemCount stays fixed
                                // while the articles are being mapped, since items are added only
                                // afterwards. For example, on a second page the adapter is
                                // non-empty, so even index 0 becomes a standard item.
                                index == 0 && nativeAdAdapter.itemCount == 0 -> NewsArticleItem.FirstNewsArticleItem(article)
                                else -> NewsArticleItem.StandardNewsArticleItem(article)
                            }
                        }.also { articles ->
                            if (nativeAdAdapter.itemCount == 0) {
                                // The first page replaces the adapter contents, and each later
                                // page is appended after the existing items.
                                nativeAdAdapter.setItems(articles)
                            } else {
                                nativeAdAdapter.addItems(*articles.toTypedArray())
                            }
                        }
                    }
                }
            }
        }
    }
}
