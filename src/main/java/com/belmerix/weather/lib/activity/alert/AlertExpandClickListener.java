/*
 * Toggles which alert row is expanded in AlertsAdapter, then forwards the click to the adapter's
 * item listener. The adapter's selectedPosition holds the open row, or -1 for none. Example: with
 * row 2 open, tapping row 2 redraws 2 and sets -1; tapping row 5 redraws 2, sets 5 and redraws 5.
 */
package com.belmerix.weather.lib.activity.alert;

import android.view.View;

public final class AlertExpandClickListener implements View.OnClickListener {
    public final WeatherAlertsActivity.AlertsAdapter adapter;
    public final WeatherAlertsActivity.AlertsAdapter.AlertViewHolder holder;
    /**
     * Position captured at bind time, passed to the item listener, while the toggle uses the
     * holder's current binding position.
     */
    public final int position;

    public AlertExpandClickListener(WeatherAlertsActivity.AlertsAdapter alertsAdapter, WeatherAlertsActivity.AlertsAdapter.AlertViewHolder alertViewHolder, int i) {
        this.adapter = alertsAdapter;
        this.holder = alertViewHolder;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WeatherAlertsActivity.AlertsAdapter alertsAdapter = this.adapter;
        WeatherAlertsActivity.AlertsAdapter.AlertViewHolder alertViewHolder = this.holder;
        int i = this.position;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertsAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertViewHolder, "$holder");
        int i2 = alertsAdapter.selectedPosition;
        // The previously open row is redrawn first so it collapses whichever row is tapped.
        if (i2 != -1) {
            alertsAdapter.notifyItemChanged(i2);
        }
        int bindingAdapterPosition = alertViewHolder.getBindingAdapterPosition();
        // Tapping the open row again closes it; its redraw was already requested above.
        if (bindingAdapterPosition == alertsAdapter.selectedPosition) {
            alertsAdapter.selectedPosition = -1;
        } else {
            alertsAdapter.selectedPosition = bindingAdapterPosition;
            alertsAdapter.notifyItemChanged(bindingAdapterPosition);
        }
        if (alertsAdapter.onItemClickListener != null) {
            // No AdapterView exists here, so null and an id of 0 are passed.
            alertsAdapter.onItemClickListener.onItemClick(null, view, i, 0L);
        }
    }
}
