/*
 * Reacts to LiveData updates for two screens, chosen by variant. Variant 0 gives a new alert list
 * to WeatherAlertsActivity's adapter, redraws it and toggles the empty state. Any other variant
 * sorts storms for WeatherStormsFragment, maps each through b_2.L, wraps the result in
 * StormSampleItem and submits the list. The target must be the type the variant expects, otherwise
 * the cast throws ClassCastException.
 */
package com.belmerix.weather.lib.activity.alert;

import android.view.View;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.belmerix.weather.api.model.HurricaneResponse.Hurricane;
import com.belmerix.weather.lib.activity.bindings.linear.StormSampleItem;
import com.belmerix.weather.lib.activity.storms.StormNewestFirstComparator;
import com.belmerix.weather.lib.activity.storms.WeatherStormsFragment;
import com.belmerix.weather.lib.databinding.ListLoadingBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AlertsObserver implements Observer {
    /**
     * 0 selects the alerts branch; any other value selects the storms branch.
     */
    public final int variant;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                WeatherAlertsActivity weatherAlertsActivity = (WeatherAlertsActivity) this.target;
                List it = (List) obj;
                WeatherAlertsActivity.Companion factory = WeatherAlertsActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weatherAlertsActivity, "this$0");
                WeatherAlertsActivity.AlertsAdapter alertsAdapter = weatherAlertsActivity.alertsAdapter;
                View emptyStateView = null;
                // An unset adapter throws the lateinit error before the list is read.
                if (alertsAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("alertsAdapter");
                    throw null;
                }
                // Throws NullPointerException when a null list is posted.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                // The adapter now holds the posted list object itself.
                alertsAdapter.alerts = it;
                // A full redraw is requested, since the whole list may have changed.
                alertsAdapter.notifyDataSetChanged();
                // An empty list shows the empty state and plays the animation. A non-empty list
                // hides the empty state.
                if (it.isEmpty()) {
                    // Each binding access is null-checked, so a missing binding skips the view
                    // changes without failing.
                    ListLoadingBinding binding = weatherAlertsActivity.binding;
                    if (binding != null) {
                        emptyStateView = binding.emptyState;
                    }
                    if (emptyStateView != null) {
                        emptyStateView.setVisibility(View.VISIBLE);
                    }
                    ListLoadingBinding binding2 = weatherAlertsActivity.binding;
                    if (binding2 != null) {
                        LottieAnimationView loadingAnimation = binding2.loadingAnimation;
                        if (loadingAnimation != null) {
                            loadingAnimation.playAnimation();
                        }
                    }
                } else {
                    ListLoadingBinding binding3 = weatherAlertsActivity.binding;
                    if (binding3 != null && binding3.emptyState != null) {
                        binding3.emptyState.setVisibility(View.GONE);
                    }
                }
                return;
            default:
                WeatherStormsFragment weatherStormsFragment = (WeatherStormsFragment) this.target;
                List<Hurricane> storms = (List) obj;
                WeatherStormsFragment.Companion factory2 = WeatherStormsFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weatherStormsFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(storms, "storms");
                // Sorting returns a new list ordered by StormNewestFirstComparator, and the posted
                // list keeps its order.
                Iterable iterable = CollectionsKt.sortedWith(storms, new StormNewestFirstComparator());
                // Sized to the storm count, since the mapping keeps one item per storm.
                ArrayList threads = new ArrayList(storms.size());
                Iterator it2 = iterable.iterator();
                while (it2.hasNext()) {
                    // Each storm goes through b_2.L before wrapping, unlike the StormItem path in
                    // PreviewObserver.
                    threads.add(new StormSampleItem(com.facebook.appevents.aam.b_2.L((Hurricane) it2.next())));
                }
                weatherStormsFragment.submitItems(threads);
                return;
        }
    }

    public AlertsObserver(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }
}
