/*
 * Reacts to LiveData updates for two screens, and the variant passed at construction decides
 * which. Variant 0 takes a forecast result for LocationPreviewActivity, clears its loading state,
 * stores the forecast on the activity's location and rebuilds the preview list from a header, an
 * optional hourly row and spacers. Any other variant takes a list of storms for
 * WeatherStormsFragment, sorts them with a comparator and submits one StormItem per storm. The
 * target is cast to the screen type that the variant expects, so a mismatched pair fails with
 * ClassCastException at the first update.
 */
package com.belmerix.weather.lib.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.belmerix.launcher3.databinding.ItemAdapter;
import com.belmerix.launcher3.databinding.ViewTypeItem;
import com.belmerix.weather.api.model.DailyData;
import com.belmerix.weather.api.model.DataPoint;
import com.belmerix.weather.api.model.HurricaneResponse.Hurricane;
import com.belmerix.weather.api.model.OneCallForecast;
import com.belmerix.weather.lib.activity.bindings.SpacerItem;
import com.belmerix.weather.lib.activity.bindings.linear.HeaderPreviewItem;
import com.belmerix.weather.lib.activity.bindings.linear.HourlyForecastItem;
import com.belmerix.weather.lib.activity.bindings.linear.StormItem;
import com.belmerix.weather.lib.activity.storms.StormNewestFirstComparatorCopy;
import com.belmerix.weather.lib.activity.storms.WeatherStormsFragment;
import com.belmerix.weather.lib.databinding.LocationPreviewBinding;
import com.belmerix.weather.lib.model.ForecastLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class PreviewObserver implements Observer {
    /**
     * 0 selects the location preview branch; every other value selects the storms branch.
     */
    public final int variant;
    /**
     * Screen that receives the update; its expected type depends on variant.
     */
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                LocationPreviewActivity locationPreviewActivity = (LocationPreviewActivity) this.target;
                int i = LocationPreviewActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(locationPreviewActivity, "this$0");
                LocationPreviewBinding locationPreviewBinding = locationPreviewActivity.binding;
                View view = null;
                // The loading state is cleared before the result is checked, so it goes away even
                // when the request failed; a missing binding skips the view changes.
                if (locationPreviewBinding != null) {
                    view = locationPreviewBinding.progressBar;
                }
                if (view != null) {
                    // 8 is View.GONE.
                    view.setVisibility(8);
                }
                LocationPreviewBinding locationPreviewBinding2 = locationPreviewActivity.binding;
                TextView textView = null;
                if (locationPreviewBinding2 != null) {
                    textView = locationPreviewBinding2.emptyView;
                }
                if (textView != null) {
                    textView.setEnabled(true);
                }
                // Throws NullPointerException if the observed value is null.
                Intrinsics.checkNotNullExpressionValue(obj, "result");
                Response<OneCallForecast> response = locationPreviewActivity.responseOf(obj);
                // A null or unsuccessful response ends here, and the adapter keeps its previous
                // items.
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                final OneCallForecast oneCallForecast = (OneCallForecast) response.body();
                // A successful response with no body also leaves the list unchanged.
                if (oneCallForecast != null) {
                    ForecastLocation forecastLocation = locationPreviewActivity.forecastLocation;
                    if (forecastLocation != null) {
                        // The forecast and a current-time stamp in milliseconds are stored on the
                        // shared location object before the list is built from it.
                        forecastLocation.setForecast(oneCallForecast);
                        forecastLocation.setUpdatedAt(System.currentTimeMillis());
                        final DataPoint currentData = oneCallForecast.getCurrentData();
                        final List<DataPoint> hourlyList = oneCallForecast.getHourlyList();
                        final List<DailyData> dailyList = oneCallForecast.getDailyList();
                        ItemAdapter<ViewTypeItem> itemAdapter = locationPreviewActivity.presenterHolder;
                        ForecastLocation forecastLocation2 = locationPreviewActivity.forecastLocation;
                        if (forecastLocation2 != null) {
                            // The list always starts with the header followed by a SpacerItem(16),
                            // and the returned list is appended to below.
                            List items = com.facebook.appevents.aam.b_2.S(new ViewTypeItem[]{new HeaderPreviewItem(forecastLocation2, currentData, dailyList), new SpacerItem(16)});
                            // Hourly rows are optional: with hourly data the list has four items,
                            // and without it two.
                            if (hourlyList != null) {
                                items.add(new HourlyForecastItem(currentData, hourlyList));
                                items.add(new SpacerItem(16));
                            }
                            // Replaces the adapter's whole item list in one call.
                            itemAdapter.setItems(items);
                        } else {
                            // Both null checks throw the error Kotlin uses for an unset lateinit
                            // property, naming forecastLocation.
                            Intrinsics.throwUninitializedPropertyAccessException("forecastLocation");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("forecastLocation");
                        throw null;
                    }
                }
                return;
            default:
                WeatherStormsFragment weatherStormsFragment = (WeatherStormsFragment) this.target;
                List<Hurricane> storms = (List) obj;
                WeatherStormsFragment.Companion factory = WeatherStormsFragment.Companion;
                Intrinsics.checkNotNullParameter(weatherStormsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(storms, "storms");
                // Sorting returns a new list, and the observed list keeps its order.
                Iterable iterable = CollectionsKt.sortedWith(storms, new StormNewestFirstComparatorCopy());
                // Initial capacity is the storm count when the input is a Collection, otherwise
                // 10.
                ArrayList threads = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    threads.add(new StormItem((Hurricane) it.next()));
                }
                // Items are submitted in sorted order, one per storm.
                weatherStormsFragment.submitItems(threads);
                return;
        }
    }

    public PreviewObserver(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }
}
