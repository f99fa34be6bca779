/*
 * Binds an alert card layout, a MaterialCardView with a headline TextView, to three variables: a
 * grid item, an action listener and a position. Each setVariable call stores its value, ORs that
 * variable's bit into dirtyFlags and requests a rebind. executeBindings later takes a snapshot of
 * those bits, clears them under the lock and updates only the views whose bits are set. Changes
 * reported by the registered grid item come back through onFieldChange and mark the same bit that
 * setting it does. onClick, reached through the ClickCallback given to the card, asks the current
 * listener to change its query to "alerts".
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.EmptyPairGridItem;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

/**
 * The actionListener, itemPosition and gridItem fields belong to GridBinding; this class fills
 * them in setVariable and reads them when binding or clicked.
 */
public final class AlertCardBinding extends GridBinding implements ClickCallback.ClickListener {

    // bit 0: gridItem, bit 1: actionListener, bit 2: position, bit 3: all
    public long dirtyFlags = -1L;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final TextView headline;
    @Nullable
    public final ClickCallback clickCallback;

    public AlertCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // mapBindings returns one slot per bound view, 2 here: index 0 is the card and index 1 is
        // the headline.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.card = (MaterialCardView) bindings[0];
        // Clearing the tag removes the marker the layout used to locate this view during mapping.
        this.card.setTag(null);
        this.headline = (TextView) bindings[1];
        this.headline.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Source id 1 comes back to onClick as sourceId; this binding creates only this one
        // callback.
        clickCallback = new ClickCallback(this, 1);
        // Replaces the initial all-ones dirtyFlags with only the all bit and schedules the first
        // executeBindings, so every branch runs once.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The snapshot and clear happen under the lock, so a setter that ORs in a bit after the
        // snapshot keeps that bit set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WeatherActionListener actionListener = this.actionListener;

        // 0xa is actionListener (bit 1) or all (bit 3). The host is asked to refresh whenever it is
        // set or everything is invalidated.
        long valid = dirtyFlags & 0xaL;
        // Example: setVariable(5, listener) leaves dirtyFlags at 0x2; 0x2 & 0xa is nonzero, so
        // refreshForecast runs and the click callback is set again, while 0x2 & 0x9 is zero and
        // the headline is left alone.
        if (valid != 0 && actionListener != null) {
            actionListener.refreshForecast();
        }
        // 0x9 is gridItem (bit 0) or all (bit 3).
        long valid0 = dirtyFlags & 0x9L;
        if (valid != 0) {
            ViewBindingAdapter.setOnClick(this.card, clickCallback, false);
        }
        if (valid0 != 0) {
            TextViewBindingAdapter.setText(this.headline, null);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        WeatherActionListener host = actionListener;
        Integer position = this.itemPosition;
        // With no listener set, the click is dropped.
        if (host != null) {
            ViewDataBinding.safeUnbox(position);
            host.onQueryChanged("alerts");
        }
    }

    /**
     * Any set bit counts as pending, including the all bit left by invalidateAll, until
     * executeBindings resets the flags to zero.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Assigning instead of ORing drops the separate variable bits, because the all bit already
        // makes every branch in executeBindings run.
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Slot 0 holds the grid item registered in setVariable; no other slot is registered, so any
     * other id returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGridItem((EmptyPairGridItem) object, fieldId);
        }
        return false;
    }

    /**
     * Ids 5, 6 and 7 select actionListener, gridItem and itemPosition. Any other id returns false,
     * which tells the caller this layout has no such variable.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            this.actionListener = (WeatherActionListener) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 == variableId) {
            this.itemPosition = (Integer) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else if (6 == variableId) {
            EmptyPairGridItem gridItem = (EmptyPairGridItem) variable;
            // Registering in slot 0 switches observation to the new item, so its later changes
            // reach onFieldChange.
            updateRegistration(0, gridItem);
            this.gridItem = gridItem;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only a whole-object change (BR._all) marks the item dirty. A single field id returns false,
     * so no rebind follows.
     */
    private boolean onChangeGridItem(EmptyPairGridItem GridItem, int fieldId) {
        if (fieldId == com.belmerix.weather.lib.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
