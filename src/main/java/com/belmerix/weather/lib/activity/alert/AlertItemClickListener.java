/*
 * Answers an alert click by scrolling the alerts list to the clicked position after a 150 ms
 * delay, using ScrollToPositionRunnable in its scroll mode. Nothing happens when the binding or
 * its list is null.
 */
package com.belmerix.weather.lib.activity.alert;

import android.view.View;
import android.widget.AdapterView;

import com.belmerix.weather.lib.databinding.ListLoadingBinding;

public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final WeatherAlertsActivity activity;

    public AlertItemClickListener(WeatherAlertsActivity weatherAlertsActivity) {
        this.activity = weatherAlertsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        WeatherAlertsActivity weatherAlertsActivity = this.activity;
        WeatherAlertsActivity.Companion factory = WeatherAlertsActivity.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weatherAlertsActivity, "this$0");
        ListLoadingBinding listLoadingBinding = weatherAlertsActivity.binding;
        View view2 = listLoadingBinding == null ? null : listLoadingBinding.list;
        if (view2 != null) {
            // The trailing 0 picks the scroll variant; the runnable runs on the UI thread after
            // 150 ms.
            view2.postDelayed(new ScrollToPositionRunnable(weatherAlertsActivity, i, 0), 150L);
        }
    }
}
