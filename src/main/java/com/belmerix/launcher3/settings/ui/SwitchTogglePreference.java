/*
 * A switch row whose on/off state lives only in the public checked field, not in
 * SharedPreferences. Each bind copies checked into the switch, and toggling the switch writes back
 * into checked. Restoring instance state passes empty state up, so checked survives only as long
 * as the preference object does.
 */
package com.belmerix.launcher3.settings.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.widget.Switch;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.app.weather.radar.R;

public class SwitchTogglePreference extends Preference {

    public boolean checked;
    public Switch switchView;

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        this.switchView = (Switch) preferenceViewHolder.itemView.findViewById(R.id.switchWidget);
        boolean bl = this.checked;
        if (this.switchView == null) return;
        // The listener is detached first so that setChecked does not fire a listener left from an
        // earlier binding of this view.
        this.switchView.setOnCheckedChangeListener(null);
        this.switchView.setChecked(bl);
        // The lambda updates checked only, so no change listener or summary update runs on toggle.
        this.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> this.checked = isChecked);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        super.onRestoreInstanceState(AbsSavedState.EMPTY_STATE);
    }

    public SwitchTogglePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.preferenceStyle);
    }
}
