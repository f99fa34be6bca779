/*
 * Runnable with two behaviours selected by variant. Variant 0 scrolls WeatherAlertsActivity's list
 * to position, and any other value passes position to a Function1 callback. AlertItemClickListener
 * posts it with variant 0 after a delay.
 */
package com.belmerix.weather.lib.activity.alert;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.weather.lib.databinding.ListLoadingBinding;

import kotlin.jvm.functions.Function1;

public final class ScrollToPositionRunnable implements Runnable {
    /**
     * 0 selects scrolling; any other value selects the callback.
     */
    public final int variant;
    public final Object target;
    public final int position;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                WeatherAlertsActivity weatherAlertsActivity = (WeatherAlertsActivity) this.target;
                int i = this.position;
                WeatherAlertsActivity.Companion factory = WeatherAlertsActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weatherAlertsActivity, "this$0");
                ListLoadingBinding binding = weatherAlertsActivity.binding;
                // If the binding or its list is gone by the time the delayed run happens, nothing
                // is scrolled.
                if (binding != null) {
                    RecyclerView recyclerView = binding.list;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(i);
                    }
                }
                return;
            default:
                Function1 callback = (Function1) this.target;
                int i2 = this.position;
                // A null callback is skipped.
                if (callback != null) {
                    callback.invoke(Integer.valueOf(i2));
                    return;
                }
                return;
        }
    }

    /**
     * The second argument is the position and the third the variant, so new
     * ScrollToPositionRunnable(activity, 4, 0) scrolls to row 4.
     */
    public ScrollToPositionRunnable(Object obj, int i, int i2) {
        this.variant = i2;
        this.target = obj;
        this.position = i;
    }
}
