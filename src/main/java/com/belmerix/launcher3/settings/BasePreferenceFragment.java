/*
 * Loads a preference screen from a subclass-supplied resource into one named SharedPreferences
 * store, then lets the subclass set up its preferences through initPreferences. Before that
 * hand-off, it walks the tree and drops every ControllerHolder preference that reports a non-null
 * controller. A key given to setTargetPreference before onCreatePreferences runs is turned into a
 * title. As list rows attach, the row showing that title gets a shimmer background and every other
 * row gets the standard selectable background. mPreferences is null until onCreatePreferences
 * runs, so bindPreferenceSummaryToValue works only after it.
 */
package com.belmerix.launcher3.settings;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.app.weather.radar.R;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;
import com.belmerix.launcher3.settings.preference.SummaryPreferenceChangeListener;
import com.belmerix.launcher3.settings.ui.ControllerHolder;


public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    /**
     * Shared by every preference passed to bindPreferenceSummaryToValue, so all of them use the
     * same summary rule.
     */
    public SummaryPreferenceChangeListener mBindPreferenceListener = new SummaryPreferenceChangeListener();
    public SharedPreferences mPreferences;
    private String mTargetPreference;
    private CharSequence mTargetPreferenceTitle;

    public BasePreferenceFragment() {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    /**
     * Recursive walk over nested groups, so matching preferences inside categories are pruned too.
     */
    private void onPreferencesAdded(PreferenceGroup preferenceGroup) {
        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof ControllerHolder && ((ControllerHolder) preference).getController() != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preference, "preference");
                PreferenceGroup parent = preference.getParent();
                if (parent != null) {
                    parent.removePreference(preference);
                }
                // After a removal, the next child shifts into slot i, and stepping back keeps it
                // from being skipped.
                i--;
            } else if (preference instanceof PreferenceGroup) {
                this.onPreferencesAdded((PreferenceGroup) preference);
            }
        }
    }

    public void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(this.mBindPreferenceListener);
        // Shows the summary at once from the stored string, with "" when the key is absent.
        // SharedPreferences.getString throws if that key holds a non-string value.
        this.mBindPreferenceListener.onPreferenceChange(preference, this.mPreferences.getString(preference.getKey(), ""));
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String string) {
        // The store name must be set before the manager opens its SharedPreferences and before
        // inflation, so the inflated preferences read and write that store.
        this.getPreferenceManager().setSharedPreferencesName(this.getString(R.string.SHARED_PREFERENCES_KEY));
        this.mPreferences = this.getPreferenceManager().getSharedPreferences();
        this.addPreferencesFromResource(this.getPreferenceResourceId());
        // Pruning runs before initPreferences, so a subclass cannot find preferences that are
        // about to be removed.
        this.onPreferencesAdded(this.getPreferenceScreen());
        this.initPreferences(bundle, string);
        // With no target key, or a key not on this screen, the title stays null and no row is
        // highlighted.
        if (TextUtils.isEmpty(this.mTargetPreference)) return;
        Preference preference = this.findPreference(this.mTargetPreference);
        if (preference == null) return;
        this.mTargetPreferenceTitle = preference.getTitle();
    }

    public abstract int getPreferenceResourceId();

    public abstract void initPreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Without this view id, no background listener is attached and the layout height is left
        // as it is.
        if (recyclerView == null) return;
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public final void onChildViewAttachedToWindow(@NonNull View view) {
                // Rows are matched by their displayed title, not by key, so two preferences
                // sharing the target's title would both shimmer.
                TextView textView = (TextView) view.findViewById(android.R.id.title);
                if (textView != null) {
                    CharSequence charSequence = textView.getText();
                    if (!TextUtils.isEmpty(charSequence) && charSequence.equals(BasePreferenceFragment.this.mTargetPreferenceTitle)) {
                        // Highlight the target preference with a shimmer background
                        // Opaque card-background base with a highlight band in the middle.
                        int color = ContextCompat.getColor(BasePreferenceFragment.this.requireActivity(), R.color.preferenceCardHighlightColor);
                        Shimmer shimmer = new Shimmer.ColorHighlightBuilder()
                                .setBaseAlpha(1.0f)
                                .setBaseColor(ContextCompat.getColor(BasePreferenceFragment.this.requireActivity(), R.color.preferenceCardBackgroundColor))
                                .setHighlightAlpha(0.7f)
                                .setHighlightColor(color)
                                .build();
                        ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
                        shimmerDrawable.setShimmer(shimmer);
                        shimmerDrawable.invalidateSelf();
                        view.setBackground(shimmerDrawable);
                        return;
                    }
                }
                // Row views are recycled, so this reset stops a shimmer from a former target row
                // staying on a reused view.
                TypedArray array = BasePreferenceFragment.this.requireActivity().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                Drawable background = array.getDrawable(0);
                view.setBackground(background);
                // The TypedArray is recycled only after the drawable has been taken from it.
                array.recycle();
            }

            @Override
            public final void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // -2 is WRAP_CONTENT, so with nested scrolling off the list grows to its full content
        // height inside the enclosing scroller.
        layoutParams.height = -2;
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.requestLayout();
    }

    /**
     * Removes the preference from the top level and, when the screen's first child is a group,
     * from that group too, which covers a preference nested one level down in the first category.
     */
    public void removePreference(Preference preference) {
        PreferenceGroup preferenceGroup = this.getPreferenceScreen();
        preferenceGroup.removePreference(preference);
        if (preferenceGroup.getPreferenceCount() == 0) return;
        Preference preference2 = preferenceGroup.getPreference(0);
        if (preference2 == null) return;
        if (!(preference2 instanceof PreferenceGroup)) return;
        ((PreferenceGroup) preference2).removePreference(preference);
    }

    public BasePreferenceFragment setTargetPreference(String string) {
        this.mTargetPreference = string;
        // Clears the previous title so a stale target is not highlighted; the new title is
        // resolved only by a later onCreatePreferences.
        this.mTargetPreferenceTitle = null;
        return this;
    }
}
