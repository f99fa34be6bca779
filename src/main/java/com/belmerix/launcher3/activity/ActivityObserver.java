/*
 * A single LiveData observer that picks one of seven handlers by the kind given at construction.
 * Each handler casts target to one screen (or a MediatorLiveData) and casts the emitted value to
 * that screen's data type. Handlers refill lists and toolbars for the place search overlay, the
 * location list, the weekly forecast, alerts, storms and widget configuration; kind 1 only relays
 * the value. No state is kept beyond the two final fields, so each call works from the emitted
 * value and the target's own fields.
 */
package com.belmerix.launcher3.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.weather.radar.R;
import com.belmerix.launcher3.databinding.ItemAdapter;
import com.belmerix.launcher3.location.LocationResult;
import com.belmerix.weather.api.model.DailyData;
import com.belmerix.weather.api.model.OneCallForecast;
import com.belmerix.weather.lib.activity.CustomContentActivity;
import com.belmerix.weather.lib.activity.ForecastLocationItem;
import com.belmerix.weather.lib.activity.ManageLocationsActivity;
import com.belmerix.weather.lib.activity.WeeklyForecastActivity;
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity;
import com.belmerix.weather.lib.activity.bindings.linear.CardCapBottomItem;
import com.belmerix.weather.lib.activity.bindings.linear.CardCapTopItem;
import com.belmerix.weather.lib.activity.bindings.linear.DailyForecastItem;
import com.belmerix.weather.lib.activity.bindings.linear.ManageLocationsHeader;
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity;
import com.belmerix.weather.lib.appwidget.ComparatorWrapper;
import com.belmerix.weather.lib.appwidget.LocationItemClickListener;
import com.belmerix.weather.lib.appwidget.WeatherConfigActivity;
import com.belmerix.weather.lib.databinding.PagerScreenBinding;
import com.belmerix.weather.lib.databinding.RecyclerToolbarBinding;
import com.belmerix.weather.lib.databinding.SearchListBinding;
import com.belmerix.weather.lib.model.ForecastLocation;
import com.belmerix.weather.lib.util.WeatherMappings;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import com.belmerix.launcher3.util.ResultCompat;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Any kind other than 0 to 5 falls into the widget configuration branch, so target must match its
 * kind or the cast in onChanged throws ClassCastException.
 */
public final class ActivityObserver implements Observer {
    /**
     * Fixed at construction; selects which branch onChanged runs.
     */
    public final int kind;
    /**
     * Held for the observer's whole life; its runtime type must be the one that the kind's branch
     * casts to.
     */
    public final Object target;

    public ActivityObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Records whether a branch applied its data; null means the fallback path runs instead.
        Unit unit;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                PlacesOverlayActivity placesOverlayActivity = (PlacesOverlayActivity) this.target;
                Object result = obj;
                int defaultResult = PlacesOverlayActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(placesOverlayActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // getOrNull gives the list only for a successful result; a failure gives null.
                List<LocationResult> list = (List) ResultCompat.getOrNull(result);
                if (list == null) {
                    unit = null;
                } else {
                    LocationResultAdapter locationResultAdapter = placesOverlayActivity.adapter;
                    if (locationResultAdapter == null) {
                        unit = null;
                    } else {
                        // The list is assigned by reference, and notifyDataSetChanged redraws
                        // every row rather than diffing.
                        locationResultAdapter.items = list;
                        locationResultAdapter.notifyDataSetChanged();
                        unit = Unit.INSTANCE;
                    }
                }
                // Falling through here means either the list was missing or the adapter was not
                // yet created; the result is then only logged, and the adapter keeps its old
                // items.
                if (unit != null) {
                    return;
                }
                Throwable error = ResultCompat.exceptionOrNull(result);
                // A successful result that could not be shown carries no exception, so a generic
                // one supplies the logged message.
                if (error == null) {
                    error = new RuntimeException("autocomplete error");
                }
                Timber.e("onCreate: error. %s", error.getMessage());
                return;
            }
            case 1: {
                MediatorLiveData mediatorLiveData = (MediatorLiveData) this.target;
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(mediatorLiveData, "$this_apply");
                // postValue can be called from any thread and delivers on the main thread; posts
                // made in quick succession may be merged so that only the latest arrives.
                mediatorLiveData.postValue(result);
                return;
            }
            case 2: {
                ManageLocationsActivity manageLocationsActivity = (ManageLocationsActivity) this.target;
                List locations = (List) obj;
                int initialValue = ManageLocationsActivity.initialValue;
                Intrinsics.checkNotNullParameter(manageLocationsActivity, "this$0");
                SearchListBinding searchListBinding = manageLocationsActivity.binding;
                // The refresh spinner stops before the list is rebuilt, even when the list is
                // empty or the binding is gone.
                SwipeRefreshLayout swipeRefreshLayout = searchListBinding == null ? null : searchListBinding.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Intrinsics.checkNotNullExpressionValue(locations, "forecastLocations");
                // Finds the first location whose id equals the long stored under
                // current_forecast_location (default 0), reading the stored value again for each
                // element.
                Iterator it = CollectionsKt.toMutableList((Iterable) locations).iterator();
                Object found = null;
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((ForecastLocation) next).getId()
                            == com.facebook.appevents.internal.e_2.d0(manageLocationsActivity).getLong("current_forecast_location", 0L)) {
                        found = next;
                        break;
                    }
                }
                ForecastLocation currentLocation = (ForecastLocation) found;
                // Example: ids [5, 7, 9] with stored id 7 give the current header, 7, the saved
                // header, then 5 and 9.
                if (currentLocation != null) {
                    ArrayList items = new ArrayList();
                    String currentTitle = manageLocationsActivity.getString(R.string.section_title_current_location);
                    Intrinsics.checkNotNullExpressionValue(currentTitle, "getString(R.string.section_title_current_location)");
                    items.add(new ManageLocationsHeader(currentTitle));
                    items.add(new ForecastLocationItem(currentLocation));
                    Iterable iterable = locations;
                    ArrayList savedLocations = new ArrayList(locations.size());
                    Iterator it2 = iterable.iterator();
                    // Everything except the first occurrence of the current location
                    boolean removedCurrent = false;
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        if ((!removedCurrent && Intrinsics.areEqual(next, currentLocation)) ^ true) {
                            savedLocations.add(next);
                        } else {
                            removedCurrent = true;
                        }
                    }
                    Iterable<ForecastLocation> savedIterable = savedLocations;
                    // The saved header appears only when another location exists, so a lone
                    // current location shows just its own section.
                    if (!savedLocations.isEmpty()) {
                        String string = manageLocationsActivity.getString(R.string.section_title_saved_locations);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.section_title_saved_locations)");
                        items.add(new ManageLocationsHeader(string));
                        ArrayList savedItems = new ArrayList(savedLocations.size());
                        for (ForecastLocation forecastLocationItem : savedIterable) {
                            savedItems.add(new ForecastLocationItem(forecastLocationItem));
                        }
                        items.addAll(savedItems);
                    }
                    ItemAdapter itemAdapter = manageLocationsActivity.listener;
                    itemAdapter.setItems(items);
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                if (unit != null) {
                    return;
                }
                // No id matched (for example nothing stored, so 0 is compared): all locations are
                // listed in the emitted order with no headers.
                ItemAdapter allItemsAdapter = manageLocationsActivity.listener;
                Iterable<ForecastLocation> allLocations = locations;
                ArrayList allItems = new ArrayList(locations.size());
                for (ForecastLocation forecastLocationItem : allLocations) {
                    allItems.add(new ForecastLocationItem(forecastLocationItem));
                }
                allItemsAdapter.setItems(allItems);
                return;
            }
            case 3: {
                WeeklyForecastActivity weeklyForecastActivity = (WeeklyForecastActivity) this.target;
                ForecastLocation forecastLocation = (ForecastLocation) obj;
                Intrinsics.checkNotNullParameter(weeklyForecastActivity, "this$0");
                // The unavailable text is set as the binding's title whenever a location is
                // present, whether or not daily data follows.
                if (forecastLocation != null) {
                    String abbreviateStates = WeatherMappings.INSTANCE.abbreviateStates(forecastLocation.getName());
                    ActionBar supportActionBar = weeklyForecastActivity.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setSubtitle(abbreviateStates);
                    }
                    RecyclerToolbarBinding recyclerToolbarBinding = weeklyForecastActivity.binding;
                    if (recyclerToolbarBinding != null) {
                        recyclerToolbarBinding.setTitle("Weekly forecast is currently unavailable for " + abbreviateStates + ", please try again later");
                    }
                }
                // Ends up as the daily list, null, or the value built from a thrown exception; the
                // check below drops a Result.Failure so that only a real list goes on.
                Object dailyResult;
                if (forecastLocation == null) {
                    dailyResult = null;
                } else {
                    try {
                        OneCallForecast oneCallForecast = forecastLocation.getForecast();
                        if (oneCallForecast != null) {
                            dailyResult = oneCallForecast.getDailyList();
                        } else {
                            dailyResult = null;
                        }
                    } catch (Throwable th) {
                        dailyResult = com.facebook.appevents.aam.b_2.n(th);
                    }
                }
                List dailyList = (List) (dailyResult instanceof Result.Failure ? null : dailyResult);
                // A null location, a missing forecast or a failed lookup leaves the adapter's
                // current items unchanged.
                if (dailyList != null) {
                    ArrayList dailyItems = new ArrayList();
                    Iterable<Object> dailyIterable = dailyList;
                    // index counts every entry, including null days, so each item keeps its
                    // position in the source list: [d0, null, d2] yields items with indices 0 and
                    // 2.
                    int index = 0;
                    for (Object next : dailyIterable) {
                        int nextIndex = index + 1;
                        // index turns negative only after int overflow, and this branch never
                        // returns normally.
                        if (index < 0) {
                            com.facebook.appevents.aam.b_2.Y();
                            throw null;
                        }
                        DailyData dailyData = (DailyData) next;
                        DailyForecastItem dailyForecastItem = null;
                        if (dailyData != null) {
                            DailyForecastItem newItem = new DailyForecastItem(dailyData, index);
                            newItem.setActive(true);
                            dailyForecastItem = newItem;
                        }
                        if (dailyForecastItem != null) {
                            dailyItems.add(dailyForecastItem);
                        }
                        index = nextIndex;
                    }
                    List items = CollectionsKt.toMutableList((Iterable) dailyItems);
                    // Cap items go at position 0 and at the end, so seven days give nine items.
                    items.add(0, new CardCapTopItem());
                    items.add(new CardCapBottomItem());
                    weeklyForecastActivity.forecastAdapter.setItems(items);
                    return;
                }
                return;
            }
            case 4: {
                WeatherAlertsActivity weatherAlertsActivity = (WeatherAlertsActivity) this.target;
                ForecastLocation forecastLocation = (ForecastLocation) obj;
                WeatherAlertsActivity.IntentFactory intentFactory = WeatherAlertsActivity.intentFactory;
                Intrinsics.checkNotNullParameter(weatherAlertsActivity, "this$0");
                // Only the subtitle changes; a null location or a missing action bar leaves the
                // screen as it is.
                if (forecastLocation != null) {
                    String abbreviateStates = WeatherMappings.INSTANCE.abbreviateStates(forecastLocation.getName());
                    ActionBar supportActionBar = weatherAlertsActivity.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setSubtitle(abbreviateStates);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                WeatherStormsActivity weatherStormsActivity = (WeatherStormsActivity) this.target;
                Result result = (Result) obj;
                WeatherStormsActivity.Companion companion = WeatherStormsActivity.Companion;
                Intrinsics.checkNotNullParameter(weatherStormsActivity, "this$0");
                PagerScreenBinding pagerScreenBinding = weatherStormsActivity.binding;
                // The result itself is not inspected: success and failure alike hide the progress
                // bar with GONE (8), provided the binding exists.
                if ((pagerScreenBinding == null ? null : pagerScreenBinding.progressBar) != null) {
                    pagerScreenBinding.progressBar.setVisibility(8);
                    return;
                }
                return;
            }
            default: {
                WeatherConfigActivity weatherConfigActivity = (WeatherConfigActivity) this.target;
                List<ForecastLocation> locations = (List) obj;
                int configId = WeatherConfigActivity.CONFIG_ID;
                Intrinsics.checkNotNullParameter(weatherConfigActivity, "this$0");
                Timber.d("onCreate: locations = [" + locations + "]");
                Intrinsics.checkNotNullExpressionValue(locations, "forecastLocations");
                // There are three outcomes. No locations opens another screen and closes this one.
                // Exactly one location is selected at once without showing a list, unless the
                // launch extras ask to reconfigure. Otherwise the picker screen is built.
                if (!locations.isEmpty()) {
                    if (locations.size() == 1) {
                        Bundle extras = weatherConfigActivity.getIntent().getExtras();
                        // A missing extras bundle counts as not reconfiguring.
                        if (!(extras != null && extras.getBoolean("reconfigure"))) {
                            weatherConfigActivity.selectLocation(((ForecastLocation) CollectionsKt.first(locations)).getId());
                            return;
                        }
                    }
                    LocationItemClickListener clickListener = new LocationItemClickListener(weatherConfigActivity);
                    weatherConfigActivity.adapter = weatherConfigActivity.new LocationsAdapter(weatherConfigActivity, clickListener);
                    // The layout is set only once locations arrive, so the toolbar, list and
                    // button looked up below exist only from this point.
                    weatherConfigActivity.setContentView(R.layout.activity_simple_weather_config);
                    Toolbar toolbar = (Toolbar) weatherConfigActivity.findViewById(R.id.toolbar);
                    weatherConfigActivity.setSupportActionBar(toolbar);
                    ActionBar supportActionBar = weatherConfigActivity.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    ActionBar homeActionBar = weatherConfigActivity.getSupportActionBar();
                    if (homeActionBar != null) {
                        homeActionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(weatherConfigActivity, R.drawable.ic_close_white_24dp));
                    }
                    RecyclerView recyclerView = (RecyclerView) weatherConfigActivity.findViewById(R.id.recycler_view);
                    // Orientation 1 is vertical, so dividers are drawn between rows.
                    recyclerView.addItemDecoration(new DividerItemDecoration(weatherConfigActivity, 1));
                    recyclerView.setAdapter(weatherConfigActivity.adapter);
                    weatherConfigActivity.findViewById(R.id.fab).setOnClickListener(new com.smaato.sdk.richmedia.widget.a(weatherConfigActivity, 3));
                    WeatherConfigActivity.LocationsAdapter locationsAdapter = weatherConfigActivity.adapter;
                    if (locationsAdapter != null) {
                        // The current location (not removable) first, the rest in stored order.
                        kotlin.jvm.functions.Function1<ForecastLocation, Comparable<?>> comparator = ForecastLocation::isRemovable;
                        // sortedWith returns a new list, so the emitted list itself is not
                        // reordered.
                        locationsAdapter.locations = CollectionsKt.sortedWith(locations, new ComparatorWrapper<>(comparator));
                        locationsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Both extras are null, so the started screen receives no location id or
                    // destination; finish then drops this screen from the back stack.
                    Intent putExtra = new Intent(weatherConfigActivity, CustomContentActivity.class)
                            .putExtra("forecast_location_id", (Serializable) null)
                            .putExtra("destination", (String) null);
                    Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, CustomCo…DESTINATION, destination)");
                    weatherConfigActivity.startActivity(putExtra);
                    weatherConfigActivity.finish();
                    return;
                }
                return;
            }
        }
    }
}
