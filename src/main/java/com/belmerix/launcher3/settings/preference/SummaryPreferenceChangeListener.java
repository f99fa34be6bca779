/*
 * Writes a preference's new value into its summary, and a ListPreference shows the entry for that
 * value instead.
 */
package com.belmerix.launcher3.settings.preference;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

public final class SummaryPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object object) {
        String string = object.toString();
        if (!(preference instanceof ListPreference)) {
            preference.setSummary(string);
            return true;
        }
        ListPreference listPreference = (ListPreference) preference;
        int n = listPreference.findIndexOfValue(string);
        // A value not among the entry values gives index -1 and a single-space summary.
        preference.setSummary(n >= 0 ? listPreference.getEntries()[n] : " ");
        // Returning true lets the new value be stored.
        return true;
    }
}
