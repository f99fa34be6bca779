/*
 * Binds an hourly forecast card: a model supplies the hour items for a recycler view and a wind
 * summary for the text view, and a button click sends an "hourly" query to the listener. Setters
 * record changes as bits in mDirtyFlags (0x1 model, 0x2 listener, 0x4 position, 0x8 full refresh)
 * and then request a rebind. executeBindings later consumes those bits and touches only the views
 * they affect. onFieldChange marks the model dirty when the observed model reports property id 0.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.launcher3.databinding.ItemAdapter;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.linear.HourlyForecastItem;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class HourlyListBinding extends LinearListBinding implements ClickCallback.ClickListener {
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8 before the
     * first bind.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final ClickCallback mCallback;
    @NonNull
    public final MaterialButton button;
    
    public HourlyListBinding(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // mapBindings fills four slots: the card at 0, the text view at 1, the recycler at 2 and
        // the button at 3.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }
    
    private HourlyListBinding(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view, final Object[] bindings) {
        super(dataBindingComponent, view, (RecyclerView)bindings[2], (TextView)bindings[1]);
        ((MaterialCardView)bindings[0]).setTag(null);
        this.button = (MaterialButton)bindings[3];
        this.button.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyView.setTag(null);
        this.setRootTag(view);
        // The shared click callback reports source id 1 to onClick, which does not read the id.
        this.mCallback = new ClickCallback(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Reading and clearing under the lock means changes made while binding land in a fresh set
        // of bits for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final HourlyForecastItem linearListModel = this.linearListModel;
        int visibility = 0;
        ItemAdapter adapter = null;
        // 0x9 covers a model change or a full refresh; a change to only the listener or the
        // position skips this block.
        final long modelDirty = mDirtyFlags & 0x9L;
        String windSummary;
        if (modelDirty != 0L) {
            if (linearListModel != null) {
                windSummary = linearListModel.getWindSummary();
                // A new adapter is built on every model pass; with a null model the adapter stays
                // null, and the bind step clears the recycler.
                adapter = new ItemAdapter<>(null);
                adapter.setItems(linearListModel.getHours());
            }
            else {
                windSummary = null;
            }
            if (modelDirty != 0L) {
                mDirtyFlags |= 0x10L;
            }
            // Value 8 is View.GONE, so the button is hidden whenever this block runs, whatever the
            // model holds.
            visibility = 8;
        }
        else {
            windSummary = null;
        }
        // The click listener is attached only on a full refresh, since the callback object is
        // created once and never replaced.
        if ((0x8L & mDirtyFlags) != 0L) {
            this.button.setOnClickListener(this.mCallback);
        }
        if ((mDirtyFlags & 0x9L) != 0L) {
            this.button.setVisibility(visibility);
            this.recyclerView.setAdapter(adapter);
            TextViewBindingAdapter.setText(this.emptyView, windSummary);
        }
    }
    
    @Override
    public final void onClick(final int sourceId, final View view) {
        final WeatherActionListener activityState = this.activityState;
        final Integer position = this.position;
        final boolean hasListener = activityState != null;
        if (hasListener) {
            // The position is unboxed but not forwarded; only the fixed query string reaches the
            // listener.
            ViewDataBinding.safeUnbox(position);
            activityState.onQueryChanged("hourly");
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the registered model, reporting property id 0 marks the model dirty;
        // every other combination returns false, so no rebind is scheduled.
        if (localFieldId != 0) {
            return false;
        }
        final HourlyForecastItem item = (HourlyForecastItem)object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }
    
    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean handled = true;
        // Id 6 selects the model, 5 the listener and 7 the position; any other id returns false.
        if (6 == variableId) {
            final HourlyForecastItem item = (HourlyForecastItem)variable;
            // Registering local field 0 again moves change tracking from the old model to the new
            // one, so onFieldChange follows the current model.
            this.updateRegistration(0, item);
            this.linearListModel = item;
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(6);
            super.requestRebind();
        }
        else if (5 == variableId) {
            this.activityState = (WeatherActionListener)variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            this.notifyPropertyChanged(5);
            super.requestRebind();
        }
        else {
            if (7 != variableId) {
                return false;
            }
            this.position = (Integer)variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            this.notifyPropertyChanged(7);
            super.requestRebind();
        }
        return handled;
    }
}
