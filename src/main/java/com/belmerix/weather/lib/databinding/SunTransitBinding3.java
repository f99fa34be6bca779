/*
 * Binds a SunDetailsItem into a sun-times card: today's sunrise and sunset as formatted text, a
 * countdown to sunset, the length of the coming night, the item's latitude and longitude for
 * SunTransitView, and two progress bars. setVariable with id 6 stores the item, registers it as
 * observable slot 0 and sets bit 1; a change reported by the item sets the same bit.
 * executeBindings then derives every value from the item and the current clock and writes all
 * views together. The countdown and both bars read System.currentTimeMillis, so they change only
 * when a rebind runs.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.bindings.linear.SunDetailsItem;
import com.belmerix.weather.lib.widget.SunTransitView;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class SunTransitBinding3 extends TempRangeBinding {
    /**
     * Maps layout ids to binding indices 8 to 14; mapBindings puts those views at these positions
     * of the 15-slot array.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.sunrise_layout, 8);
        VIEW_IDS.put(R.id.sun_transit_layout, 9);
        VIEW_IDS.put(R.id.sunset_layout, 10);
        VIEW_IDS.put(R.id.daylight_label, 11);
        VIEW_IDS.put(R.id.night_label, 12);
        VIEW_IDS.put(R.id.barrier_start, 13);
        VIEW_IDS.put(R.id.barrier_end, 14);
    }

    @NonNull
    public final TextView daylightText;
    @NonNull
    public final TextView nightText;
    @NonNull
    public final SunTransitView sunTransitView;
    public long dirtyFlags;

    public SunTransitBinding3(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Fifteen slots, for indices 0 to 14.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, null, VIEW_IDS));
    }

    // The views are mapped once so they can be handed to the super constructor.
    private SunTransitBinding3(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view, Object[] bindings) {
        super(dataBindingComponent, view, (ProgressBar) bindings[4], (TextView) bindings[6], (ProgressBar) bindings[5], (TextView) bindings[7]);
        // Every bit starts dirty until invalidateAll replaces the value with 2.
        this.dirtyFlags = -1;
        this.highBar.setTag(null);
        this.highText.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.daylightText = (TextView) bindings[1];
        this.daylightText.setTag(null);
        this.sunTransitView = (SunTransitView) bindings[2];
        this.sunTransitView.setTag(null);
        this.nightText = (TextView) bindings[3];
        this.nightText.setTag(null);
        this.lowBar.setTag(null);
        this.lowText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 passes the mask of 3, so a full rebind recomputes every value from the current
            // item and the clock.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 6, the item, is bound here; any other id returns false.
        if (6 != variableId) {
            return false;
        }
        SunDetailsItem sunDetailsItem = (SunDetailsItem) variable;
        // Registering the item in slot 0 routes its change notifications to onFieldChange with
        // localFieldId 0.
        updateRegistration(0, sunDetailsItem);
        this.item = sunDetailsItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLoadingState((SunDetailsItem) object, fieldId);
    }

    private boolean onChangeLoadingState(SunDetailsItem sunDetailsItem, int fieldId) {
        // Only field id 0, data binding's id for all properties, dirties the item; returning true
        // makes the library schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SunDetailsItem sunDetailsItem = this.item;
        double latitude = 0.0d;
        // 3 is item bit 1 plus full-rebind bit 2.
        long changed = dirtyFlags & 3;
        String nightLength;
        double longitude;
        String sunriseText;
        int dayProgress;
        String sunsetCountdown;
        String sunsetText;
        int nightProgress;
        // Values are derived only when a bit is set and the item is non-null; with a null item the
        // else branch nulls every text and zeroes the bars and coordinates.
        if (changed != 0 && sunDetailsItem != null) {
            Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
            Date sunset = toDate(sunDetailsItem.getTodaySunTimes().getSet());
            // Formatted with the item's own time format; with no sunset the text stays null.
            sunsetText = sunset != null ? sunDetailsItem.getTimeFormat().format(sunset) : null;
            latitude = sunDetailsItem.getLatitude();
            Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
            Date sunset2 = toDate(sunDetailsItem.getTodaySunTimes().getSet());
            if (sunset2 != null) {
                // Negative spans are clamped to 0, so after sunset the countdown reads "0h 0m".
                // Example: 9,300,000 ms left gives toHours 2 and toMinutes 155 % 60 = 35, so "2h
                // 35m".
                long untilSunset = sunset2.getTime() - System.currentTimeMillis();
                Object[] formatArgs = new Object[2];
                TimeUnit unit = TimeUnit.MILLISECONDS;
                formatArgs[0] = unit.toHours(untilSunset >= 0 ? untilSunset : 0L);
                formatArgs[1] = unit.toMinutes(untilSunset < 0 ? 0L : untilSunset) % 60;
                sunsetCountdown = String.format("%dh %dm", formatArgs);
            } else {
                sunsetCountdown = null;
            }
            Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
            Date tomorrowSunrise = toDate(sunDetailsItem.getTomorrowSunTimes().getRise());
            if (tomorrowSunrise != null) {
                long time = tomorrowSunrise.getTime();
                Date sunset3 = toDate(sunDetailsItem.getTodaySunTimes().getSet());
                // With no sunset the span is time - time = 0 and the text is "0h 0m". Example: a
                // sunset at 20:10 and a next sunrise at 06:05 give "9h 55m".
                long night = time - (sunset3 != null ? sunset3.getTime() : time);
                Object[] formatArgs = new Object[2];
                TimeUnit unit = TimeUnit.MILLISECONDS;
                formatArgs[0] = unit.toHours(night >= 0 ? night : 0L);
                formatArgs[1] = unit.toMinutes(night < 0 ? 0L : night) % 60;
                nightLength = String.format("%dh %dm", formatArgs);
            } else {
                nightLength = null;
            }
            longitude = sunDetailsItem.getLongitude();
            Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
            Date sunrise = toDate(sunDetailsItem.getTodaySunTimes().getRise());
            sunriseText = sunrise != null ? sunDetailsItem.getTimeFormat().format(sunrise) : null;
            Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
            Date sunset4 = toDate(sunDetailsItem.getTodaySunTimes().getSet());
            // Today's sunrise and sunset are needed for the day progress, and today's sunset and
            // tomorrow's sunrise for the night progress; a missing one leaves that progress at 0.
            Date sunrise2 = toDate(sunDetailsItem.getTodaySunTimes().getRise());
            if (sunset4 != null && sunrise2 != null) {
                long sunsetTime = sunset4.getTime();
                // dayLength spans sunrise to sunset. For example, a 12 h day with 3 h left gives 3
                // / 12 * 100 = 25 before it is passed to t. Before sunrise the ratio exceeds 100,
                // after sunset it is negative, and a zero dayLength gives a float infinity or NaN
                // rather than an exception.
                long dayLength = sunsetTime - sunrise2.getTime();
                Date sunset5 = toDate(sunDetailsItem.getTodaySunTimes().getSet());
                // sunset5 is the same lookup as sunset4, which the if has already found to be
                // non-null.
                Intrinsics.checkNotNull(sunset5);
                // Share of the day still left, in percent
                dayProgress = com.facebook.internal.e_2.t((float) (sunset5.getTime() - System.currentTimeMillis()) / dayLength * 100.0f);
            } else {
                dayProgress = 0;
            }
            Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
            Date tomorrowSunrise2 = toDate(sunDetailsItem.getTomorrowSunTimes().getRise());
            Date sunset6 = toDate(sunDetailsItem.getTodaySunTimes().getSet());
            if (tomorrowSunrise2 != null && sunset6 != null) {
                long tomorrowSunriseTime = tomorrowSunrise2.getTime();
                // The night runs from today's sunset to tomorrow's sunrise. For example, a 10 h
                // night with 4 h left gives 40, and before sunset the value is above 100.
                long nightDuration = tomorrowSunriseTime - sunset6.getTime();
                Date tomorrowSunrise3 = toDate(sunDetailsItem.getTomorrowSunTimes().getRise());
                // tomorrowSunrise3 repeats the lookup that the if has already found to be
                // non-null.
                Intrinsics.checkNotNull(tomorrowSunrise3);
                // Share of the night still left, in percent
                nightProgress = com.facebook.internal.e_2.t((float) (tomorrowSunrise3.getTime() - System.currentTimeMillis()) / nightDuration * 100.0f);
            } else {
                nightProgress = 0;
            }
        } else {
            sunriseText = null;
            sunsetCountdown = null;
            dayProgress = 0;
            nightLength = null;
            sunsetText = null;
            longitude = 0.0d;
            nightProgress = 0;
        }
        // All views are written whenever bit 1 or 2 was set, so a cleared item blanks the card
        // instead of leaving the old values.
        if (changed != 0) {
            this.highBar.setProgress(dayProgress);
            TextViewBindingAdapter.setText(this.highText, sunsetCountdown);
            TextViewBindingAdapter.setText(this.daylightText, sunriseText);
            this.sunTransitView.setLatitude(latitude);
            this.sunTransitView.setLongitude(longitude);
            TextViewBindingAdapter.setText(this.nightText, sunsetText);
            this.lowBar.setProgress(nightProgress);
            TextViewBindingAdapter.setText(this.lowText, nightLength);
        }
    }

    /** A sun time as a Date, or null when the sun does not rise or set that day. */
    @Nullable
    private static Date toDate(@Nullable ZonedDateTime time) {
        // Converting through the instant keeps the absolute moment; the zone is dropped, so
        // formatting applies whatever zone the time format uses.
        return time != null ? Date.from(time.toInstant()) : null;
    }
}
