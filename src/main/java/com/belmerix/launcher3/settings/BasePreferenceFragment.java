package com.belmerix.launcher3.settings;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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

import java.util.Objects;

/**
 * Loads a preference XML into a named SharedPreferences file, drops preferences that carry a
 * controller, and can highlight one target preference by its title.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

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
     * Walks the tree depth-first and removes every ControllerHolder whose controller is set;
     * nested groups are searched recursively.
     */
    private void onPreferencesAdded(PreferenceGroup preferenceGroup) {
        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof ControllerHolder && ((ControllerHolder) preference).getController() != null) {
                b.a.i(preference, "preference");
                PreferenceGroup parent = preference.getParent();
                if (parent != null) {
                    parent.removePreference(preference);
                }
                // Removing a child shifts the next one down to index i, so stepping back keeps it
                // from being skipped.
                i--;
            } else if (preference instanceof PreferenceGroup) {
                this.onPreferencesAdded((PreferenceGroup) preference);
            }
        }
    }

    /**
     * Calls the listener once with the stored value so the summary is right before any change. A
     * missing key gives "", and the stored value must be a string. Needs onCreatePreferences to
     * have set mPreferences.
     */
    public void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(this.mBindPreferenceListener);
        this.mBindPreferenceListener.onPreferenceChange(preference, this.mPreferences.getString(preference.getKey(), ""));
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String string) {
        // The file name must be set before the preferences are fetched and the XML is inflated, or
        // they would use the default file.
        this.getPreferenceManager().setSharedPreferencesName(this.getString(R.string.SHARED_PREFERENCES_KEY));
        this.mPreferences = this.getPreferenceManager().getSharedPreferences();
        this.addPreferencesFromResource(this.getPreferenceResourceId());
        // Pruning runs before initPreferences, so subclasses never see the removed preferences.
        this.onPreferencesAdded(this.getPreferenceScreen());
        this.initPreferences(bundle, string);
        if (TextUtils.isEmpty(this.mTargetPreference)) return;
        Preference preference = this.findPreference(this.mTargetPreference);
        if (preference == null) return;
        // Only the title is kept. Rows are later matched by title, so every row sharing that title
        // gets highlighted.
        this.mTargetPreferenceTitle = preference.getTitle();
    }

    public abstract int getPreferenceResourceId();

    /**
     * Runs after inflation and pruning.
     */
    public abstract void initPreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        if (recyclerView == null) return;
        // With nested scrolling off and the height set to wrap content below, the list is measured
        // at its full content height.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        // Backgrounds are reassigned on every attach because row views are recycled. Otherwise a
        // reused row could keep the shimmer.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public final void onChildViewAttachedToWindow(@NonNull View view) {
                TextView textView = (TextView) view.findViewById(android.R.id.title);
                if (textView != null) {
                    CharSequence charSequence = textView.getText();
                    // When no target is set, the cached title is null and nothing matches.
                    if (!TextUtils.isEmpty(charSequence) && charSequence.equals(BasePreferenceFragment.this.mTargetPreferenceTitle)) {
                        // Highlight the target preference with a shimmer background
                        ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
                        Shimmer shimmer = new Shimmer();
                        shimmer.j = false;
                        shimmer.i = true;
                        // Sets alpha to 0xFF while keeping RGB: 1.0 clamps to 1.0, times 255 gives
                        // 255, shifted into the top byte.
                        shimmer.c = (int) (255.0f * Math.min(1.0f, Math.max(0.0f, 1.0f))) << 24 | 16777215 & shimmer.c;
                        // Replaces the RGB with the card background colour and keeps the opaque
                        // alpha from above.
                        shimmer.c = (ContextCompat.getColor(BasePreferenceFragment.this.requireActivity(), R.color.preferenceCardBackgroundColor) & 16777215) | (shimmer.c & -16777216);
                        Math.min(1.0f, Math.max(0.0f, 0.7f));
                        int color = ContextCompat.getColor(BasePreferenceFragment.this.requireActivity(), R.color.preferenceCardHighlightColor);
                        // Gradient runs base, highlight, highlight, base, putting the highlight
                        // band in the middle.
                        int[] colors = shimmer.b;
                        int n = colors[0] = shimmer.c;
                        colors[1] = color;
                        colors[2] = color;
                        colors[3] = n;
                        // Outer stops sit symmetric about 0.5, half of shimmer.f to either side,
                        // clamped to 0..1. With 0.5 they would be 0.25 and 0.75. The inner pair is
                        // a fixed narrow band at the centre.
                        shimmer.a[0] = Math.max((1.0f - shimmer.f) / 2.0f, 0.0f);
                        shimmer.a[1] = Math.max(0.4995f, 0.0f);
                        shimmer.a[2] = Math.min(0.5005f, 1.0f);
                        shimmer.a[3] = Math.min((1.0f + shimmer.f) / 2.0f, 1.0f);
                        shimmerDrawable.f = shimmer;
                        // shimmer.j was set false above, so SRC_IN is chosen here.
                        shimmerDrawable.b.setXfermode(new PorterDuffXfermode(shimmerDrawable.f.j ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.SRC_IN));
                        shimmerDrawable.a();
                        if (shimmerDrawable.f != null) {
                            // The running state is captured before the old animator is cancelled,
                            // so the replacement starts only if the old one was running.
                            boolean started = shimmerDrawable.e != null ? shimmerDrawable.e.isStarted() : false;
                            ValueAnimator animator = shimmerDrawable.e;
                            if (animator != null) {
                                shimmerDrawable.e.cancel();
                                // Drops the old listeners so the cancelled animator no longer
                                // updates this drawable.
                                shimmerDrawable.e.removeAllUpdateListeners();
                            }
                            Objects.requireNonNull(shimmerDrawable.f);
                            shimmerDrawable.e = ValueAnimator.ofFloat(new float[]{0.0f, 0L / shimmerDrawable.f.m + 1.0f});
                            shimmerDrawable.e.setRepeatMode(shimmerDrawable.f.l);
                            shimmerDrawable.e.setRepeatCount(shimmerDrawable.f.k);
                            shimmerDrawable.e.setDuration(shimmerDrawable.f.m + 0L);
                            shimmerDrawable.e.addUpdateListener(shimmerDrawable.a_4);
                            if (started) {
                                shimmerDrawable.e.start();
                            }
                        }
                        shimmerDrawable.invalidateSelf();
                        view.setBackground(shimmerDrawable);
                        return;
                    }
                }
                // Rows that don't match get the theme's selectable background, replacing any
                // shimmer left on a recycled view. The TypedArray is recycled after reading.
                TypedArray array = BasePreferenceFragment.this.requireActivity().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                Drawable background = array.getDrawable(0);
                view.setBackground(background);
                array.recycle();
            }

            @Override
            public final void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // -2 is WRAP_CONTENT.
        layoutParams.height = -2;
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.requestLayout();
    }

    /**
     * Removes the preference from the screen and also from the first child when that child is a
     * group. This covers preferences nested one level under it.
     */
    public void removePreference(Preference preference) {
        PreferenceGroup preferenceGroup = this.getPreferenceScreen();
        preferenceGroup.removePreference(preference);
        Preference preference2 = preferenceGroup.getPreference(0);
        if (preference2 == null) return;
        if (!(preference2 instanceof PreferenceGroup)) return;
        ((PreferenceGroup) preference2).removePreference(preference);
    }

    /**
     * Clears the cached title; it is looked up again in the next onCreatePreferences, so call this
     * before creation. Returns this for chaining.
     */
    public BasePreferenceFragment setTargetPreference(String string) {
        this.mTargetPreference = string;
        this.mTargetPreferenceTitle = null;
        return this;
    }
}
