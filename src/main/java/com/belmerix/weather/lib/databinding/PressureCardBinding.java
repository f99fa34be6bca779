/*
 * Binds a pressure card: from the grid model it derives a gauge value in inches of mercury, a
 * trend icon and the unit label, and sends them to the gauge view. The trend icon comes from
 * comparing consecutive pressures in the model's list. Setters and onFieldChange record changes as
 * bits in mDirtyFlags (0x1 model, 0x2 listener, 0x4 position, 0x8 full refresh) and request a
 * rebind; executeBindings consumes the bits and updates only the affected views. Clicking the card
 * sends a "pressure" query to the listener.
 */
package com.belmerix.weather.lib.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.api.model.DataPoint;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.PressureGridItem;
import com.belmerix.weather.lib.ext.RawValue;
import com.belmerix.weather.lib.ext.UnitValue;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.widget.PressureGaugeView;

import java.util.ArrayList;
import java.util.List;

public final class PressureCardBinding extends GridItemBinding implements ClickCallback.ClickListener {
    public long mDirtyFlags = -1L;
    @NonNull
    public final PressureGaugeView gaugeView;
    @Nullable
    public final ClickCallback mCallback;
    @NonNull
    public final MaterialCardView cardView;
    
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        PressureCardBinding.sViewsWithIds.put(R.id.title, 2);
        PressureCardBinding.sViewsWithIds.put(com.app.weather.radar.R.id.center_guide_horizontal, 3);
        PressureCardBinding.sViewsWithIds.put(com.app.weather.radar.R.id.center_guide_vertical, 4);
    }
    
    public PressureCardBinding(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        super(dataBindingComponent, view);
        // Five slots: the card at 0, the gauge at 1, then the id-mapped views listed above.
        final Object[] mapBindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, PressureCardBinding.sViewsWithIds);
        final Guideline guideline = (Guideline)mapBindings[3];
        final Guideline guideline2 = (Guideline)mapBindings[4];
        final TextView textView = (TextView)mapBindings[2];
        this.cardView = (MaterialCardView)mapBindings[0];
        this.cardView.setTag(null);
        this.gaugeView = (PressureGaugeView)mapBindings[1];
        this.gaugeView.setTag(null);
        this.setRootTag(view);
        this.mCallback = new ClickCallback(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Reading and clearing under the lock lets changes that arrive during binding schedule a
        // separate pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final PressureGridItem gridModel = this.gridModel;
        final WeatherActionListener activityState = this.activityState;
        Drawable drawable = null;
        float floatValue = 0.0F;
        // 0x9 covers a model change or a full refresh.
        final long modelDirty = 0x9L & mDirtyFlags;
        String unit;
        // With a null model nothing is computed, and the gauge receives a null icon, a null unit
        // and the value 0.
        if (modelDirty != 0L && gridModel != null) {
            Intrinsics.checkNotNullParameter(this.getRoot().getContext(), "context");
            final DataPoint model = gridModel.getModel();
            if (model != null) {
                final Double pressure = model.getPressure();
                if (pressure != null) {
                    // hPa to inHg
                    final UnitValue hectopascals = new RawValue(pressure, 2);
                    // The hectopascal reading is multiplied by 29.53 and divided by 1000, so a
                    // stored value of 1013 gives 1013 × 29.53 / 1000 ≈ 29.91.
                    floatValue = new RawValue(hectopascals.value.floatValue() * 29.53F / 1000.0F, 0).floatValue();
                }
            }
            Intrinsics.checkNotNullParameter(this.getRoot().getContext(), "context");
            final Context context = this.getRoot().getContext();
            Intrinsics.checkNotNullParameter(context, "context");
            final List<DataPoint> models = gridModel.getModels();
            int trend;
            if (models != null) {
                // sum of the pressure changes between the recent readings
                final List recent = kotlin.collections.CollectionsKt.take(kotlin.collections.CollectionsKt.filterNotNull(models), 8);
                // until(1, size) yields indices 1 to size-1; with fewer than two points the range
                // is empty and the trend stays 0.
                final kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(1, recent.size());
                final ArrayList changes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(indices, 10));
                final kotlin.collections.IntIterator iterator = indices.iterator();
                while (iterator.hasNext()) {
                    final int index = iterator.nextInt();
                    // compareValues places a null pressure before any number, and for two Doubles
                    // it yields -1, 0 or 1, so each step counts as one whatever its size.
                    changes.add(Integer.valueOf(kotlin.comparisons.ComparisonsKt.compareValues(((DataPoint) recent.get(index))
                            .getPressure(), ((DataPoint) recent.get(index - 1)).getPressure())));
                }
                // For example, pressures 1010, 1012, 1011, 1013 give steps +1, -1, +1 and a trend
                // of 1, which selects the upward arrow.
                trend = 0;
                for (Number change : (ArrayList<Number>) changes) {
                    trend += change.intValue();
                }
            }
            else {
                trend = 0;
            }
            // A positive sum picks the upward arrow, a negative sum the downward arrow, and zero
            // the plain pressure icon.
            drawable = ContextCompat.getDrawable(context,
                    trend > 0 ? com.app.weather.radar.R.drawable.ic_arrow_upward_white_24dp
                    : trend < 0 ? com.app.weather.radar.R.drawable.ic_arrow_downward_white_24dp
                    : com.app.weather.radar.R.drawable.ic_pressure_white_24dp);
            unit = "inHg";
        }
        else {
            unit = null;
        }
        // 0xA covers a listener change or a full refresh.
        final long listenerDirty = mDirtyFlags & 0xAL;
        if (listenerDirty != 0L && activityState != null) {
            // refreshForecast is called on the listener during binding whenever the listener
            // changes or a full refresh runs, not when the card is clicked.
            activityState.refreshForecast();
        }
        if (listenerDirty != 0L) {
            ViewBindingAdapter.setOnClick(this.cardView, this.mCallback, false);
        }
        if (modelDirty != 0L) {
            this.gaugeView.setPressureIcon(drawable);
            this.gaugeView.setPressureUnit(unit);
            this.gaugeView.setPressureValue(floatValue);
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
            activityState.onQueryChanged("pressure");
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
        // anything else returns false and schedules nothing.
        if (localFieldId != 0) {
            return false;
        }
        final PressureGridItem item = (PressureGridItem)object;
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
        // Id 6 selects the model, 5 the listener and 7 the position; unknown ids return false.
        if (6 == variableId) {
            final PressureGridItem item = (PressureGridItem)variable;
            // Registering local field 0 again moves change tracking to the new model so
            // onFieldChange follows it.
            this.updateRegistration(0, item);
            this.gridModel = item;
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
