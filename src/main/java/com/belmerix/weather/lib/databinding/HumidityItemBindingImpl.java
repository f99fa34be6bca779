/*
 * Binds a grid item, a listener and a humidity value onto a card tile. Setters mark bits in
 * mDirtyFlags, and executeBindings consumes them to clear the tile's texts and icon level and to
 * attach the card's click handler. When a pass finds the listener or a full rebind pending, it
 * also calls the listener's refreshForecast. A click on the card reports the query "humidity" to
 * the listener.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.EmptyTripleGridItem;
import com.belmerix.weather.lib.generated.callback.ClickListener;

public final class HumidityItemBindingImpl extends HumidityItemBinding implements ClickListener.Listener {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Slot 0 root card, which receives the click handler.
     */
    @NonNull
    public final MaterialCardView mboundView0;
    /**
     * The only click callback, so onClick need not test its source id.
     */
    @Nullable
    public final ClickListener mboundView01;
    /**
     * Bit 1 means the grid item changed, bit 2 the listener, bit 4 the humidity, and bit 8 a full
     * rebind.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 4 to 8 of the 9-slot array hold views with no binding expression.
        sparseIntArray.put(R.id.title, 4);
        sViewsWithIds.put(com.app.weather.radar.R.id.center_guide_horizontal, 5);
        sViewsWithIds.put(com.app.weather.radar.R.id.center_guide_vertical, 6);
        sViewsWithIds.put(com.app.weather.radar.R.id.icon_frame, 7);
        sViewsWithIds.put(com.app.weather.radar.R.id.abs_humidity_label, 8);
    }

    public HumidityItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private HumidityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Title is slot 3, icon is slot 1 and value is slot 2.
        super(bindingComponent, root, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        this.mboundView01 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            EmptyTripleGridItem gridItem = (EmptyTripleGridItem) variable;
            // Observes the item in local slot 0, so its all-properties notifications reach
            // onFieldChange.
            updateRegistration(0, gridItem);
            this.mGridItem = gridItem;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (5 == variableId) {
            this.mListener = (WeatherActionListener) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 != variableId) {
            variableSet = false;
        } else {
            // Bit 4 is never tested in executeBindings; humidity is read only when the card is
            // clicked.
            this.mHumidity = (Integer) variable;
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                EmptyTripleGridItem gridItem = (EmptyTripleGridItem) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WeatherActionListener listener = this.mListener;
        long gridItemDirty = 9L & dirtyFlags;
        // 0xa is the listener bit (2) OR the full-rebind bit (8).
        long listenerDirty = dirtyFlags & 0xaL;
        if (listenerDirty != 0L && listener != null) {
            // Runs before the views are updated, on every pass that follows setting the listener
            // or calling invalidateAll, as long as a listener is set.
            listener.refreshForecast();
        }
        if (gridItemDirty != 0L) {
            // Whenever the item bit or a full rebind is pending, the title and value are set to
            // null and the icon level to 0, whatever the item holds.
            TextViewBindingAdapter.setText(this.titleView, null);
            this.iconView.setImageLevel(0);
            TextViewBindingAdapter.setText(this.valueView, null);
        }
        if (listenerDirty != 0L) {
            // The handler is re-attached whenever the listener changes, although the handler
            // itself looks up mListener at click time.
            ViewBindingAdapter.setOnClick(this.mboundView0, this.mboundView01, false);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // With no listener set, the click is ignored.
        WeatherActionListener Listener = this.mListener;
        Integer humidity = this.mHumidity;
        if (Listener != null) {
            ViewDataBinding.safeUnbox(humidity);
            Listener.onQueryChanged("humidity");
        }
    }
}
