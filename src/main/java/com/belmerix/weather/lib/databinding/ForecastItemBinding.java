/*
 * Binds one storm, chosen from a StormSampleItem by a position index, to a row showing the
 * category text and icon, a two-line month/year date and the storm name. Row clicks go to a
 * StormSelectionListener. Setters store a variable, set a bit in dirtyFlags (1 item, 2 listener, 4
 * position, 8 full refresh) and request a rebind. executeBindings then clears the flags under the
 * lock and updates only the views whose inputs changed. The listener bit drives no view work,
 * because onClick reads the listener at click time.
 */
package com.belmerix.weather.lib.databinding;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.weather.api.model.HurricaneResponse;
import com.belmerix.weather.lib.activity.bindings.linear.StormSampleItem;
import com.belmerix.weather.lib.activity.storms.StormSelectionListener;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.util.WeatherMappings;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class ForecastItemBinding extends StormsItemBinding implements ClickCallback.ClickListener {

    @Nullable
    public final ClickCallback clickCallback;
    /**
     * Pending-change bits. They are read and cleared together under the object lock, so a change
     * that arrives during a bind survives for the next pass.
     */
    public long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    public ForecastItemBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills five slots from the inflated tree: slot 0 is the root LinearLayout,
        // slot 1 an ImageView and slots 2 to 4 TextViews. No id table is needed.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, null));
    }

    private ForecastItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        this.description.setTag(null);
        this.detail.setTag(null);
        this.icon.setTag(null);
        this.time.setTag(null);
        setRootTag(view);
        this.clickCallback = new ClickCallback(this, 1);
        // Replaces the -1 set above with bit 8 alone. Both masks in executeBindings contain 8, so
        // the first pass still binds everything.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeItem((StormSampleItem) obj, i2);
    }

    public final boolean onChangeItem(StormSampleItem stormSampleItem, int i) {
        // Only property id 0, a whole-object change, marks the item dirty. Returning true lets the
        // framework schedule the rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void onClick(int i, View view) {
        StormSelectionListener stormSelectionListener = this.mStormsItem;
        Integer num = this.mPosition;
        StormSampleItem stormSampleItem = this.mLinearItem;
        if (stormSelectionListener != null && stormSampleItem != null) {
            // The position is unboxed to index the item's storm list, so it must be non-null and
            // in range. The storm at that index is passed to the listener.
            int index = num;
            HurricaneResponse.Hurricane hurricane = stormSampleItem.getStorms().get(index);
            num.intValue();
            stormSelectionListener.onStormSelected(hurricane);
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        String title;
        SpannableString spannableString;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StormSampleItem stormSampleItem = this.mLinearItem;
        Integer num = this.mPosition;
        String str = null;
        int hurricaneCategoryIcon = 0;
        // Mask 13 = 1 | 4 | 8. Text and icon are recomputed when the item, the position or
        // everything changed, but not when only the listener changed.
        long j2 = j & 13;
        if (j2 != 0) {
            // A null position unboxes to 0, so the first storm is shown.
            int safeUnbox = ViewDataBinding.safeUnbox(num);
            if (stormSampleItem != null) {
                Context context = getRoot().getContext();
                WeatherMappings weatherMappings = WeatherMappings.INSTANCE;
                str = context.getString(weatherMappings.hurricaneCategoryText(stormSampleItem.getStorms().get(safeUnbox).getCategory()));
                hurricaneCategoryIcon = weatherMappings.hurricaneCategoryIcon(stormSampleItem.getStorms().get(safeUnbox).getCategory());
                Format simpleDateFormat = new SimpleDateFormat("MMM\nyyyy", Locale.getDefault());
                HurricaneResponse.HurricaneData currentPosition = stormSampleItem.getStorms().get(safeUnbox).getCurrentPosition();
                Long timestamp;
                long time;
                // Prefers the current position's timestamp, scaled from seconds to milliseconds
                // (90 becomes 90000). Without one, the storm's birth date is used.
                if (currentPosition != null && (timestamp = currentPosition.getTimestamp()) != null) {
                    time = timestamp * 1000;
                } else {
                    time = stormSampleItem.getStorms().get(safeUnbox).getBirthTimestamp().getTime();
                }
                String format = simpleDateFormat.format(Long.valueOf(time));
                // The span runs from the newline to the end with flag 17 (inclusive start,
                // exclusive end), so only the year line is scaled to 0.8.
                spannableString = new SpannableString(format);
                // Shrink the year line below the month
                spannableString.setSpan(new RelativeSizeSpan(0.8f), StringsKt.indexOf(spannableString, '\n', 0, false), spannableString.length(), 17);
                title = stormSampleItem.getStorms().get(safeUnbox).getName();
            } else {
                title = null;
                spannableString = null;
            }
        } else {
            title = null;
            spannableString = null;
        }
        // Only invalidateAll sets bit 8, so the click listener is attached on a full refresh and
        // left in place afterwards.
        if ((j & 8) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
        // The category text feeds both the description view and the icon's content description.
        // The date goes to detail and the storm name to time.
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.description, str);
            TextViewBindingAdapter.setText(this.detail, spannableString);
            this.icon.setImageResource(hurricaneCategoryIcon);
            TextViewBindingAdapter.setText(this.time, title);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(str);
            }
        }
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
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void setStormsItem(@Nullable StormSelectionListener stormSelectionListener) {
        this.mStormsItem = stormSelectionListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void setLinearItem(@Nullable StormSampleItem stormSampleItem) {
        updateRegistration(0, stormSampleItem);
        this.mLinearItem = stormSampleItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void setPosition(@Nullable Integer position) {
        this.mPosition = position;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Ids 6, 5 and 7 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller the variable is not part of this layout.
        if (6 == i) {
            setLinearItem((StormSampleItem) obj);
            return true;
        } else if (5 == i) {
            setStormsItem((StormSelectionListener) obj);
            return true;
        } else if (7 != i) {
            return false;
        } else {
            setPosition((Integer) obj);
            return true;
        }
    }
}
