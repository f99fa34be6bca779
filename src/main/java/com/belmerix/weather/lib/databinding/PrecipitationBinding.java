/*
 * Shows one hourly forecast row from an HourlyForecastItem2. setVariable stores and observes the
 * item, marks it dirty and requests a rebind, and executeBindings later copies its time label,
 * temperature, precipitation and icon into the row's views. A change reported by the item sets the
 * same dirty bit through onFieldChange, so an updated item and a newly set item take the same
 * path. Bit 0x1 means the item changed and 0x2 means a full rebind.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.weather.radar.R;
import com.belmerix.weather.lib.activity.bindings.linear.HourlyForecastItem2;

public final class PrecipitationBinding extends LinearItemBinding {

    public PrecipitationBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // There are six view slots, and viewIdMap places only the layout with id pop, at slot 5.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIdMap));
    }

    private PrecipitationBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        super(component, root, (ImageView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[1]);
        final LinearLayout view0 = (LinearLayout) bindings[5];
        this.precipitationText = (TextView) bindings[4];
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.precipitationText.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change flagged while the views are
            // being written is kept for the next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemModelTemperatureText = null;
        int itemModelIconRes = 0;
        String itemModelPrecipitationText = null;
        HourlyForecastItem2 itemModel = this.itemModel;
        CharSequence itemModelTimeLabel = null;

        // Either the item bit or the full-rebind bit triggers the reads. With a null item the icon
        // stays 0 and the time label stays null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (itemModel != null) {
                // read itemModel.temperatureText
                itemModelTemperatureText = itemModel.getTemperatureText();
                // read itemModel.iconRes
                itemModelIconRes = itemModel.getIconRes();
                // read itemModel.precipitationText
                itemModelPrecipitationText = itemModel.getPrecipitationText();
                // read itemModel.timeLabel
                itemModelTimeLabel = itemModel.getTimeLabel();
            }
            // The units are appended here, so the model supplies bare values. For example,
            // temperature text 21 and precipitation text 40 are shown as 21° and 40%.
            itemModelTemperatureText = itemModelTemperatureText + "°";
            itemModelPrecipitationText = itemModelPrecipitationText + "%";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconView.setImageResource(itemModelIconRes);
            TextViewBindingAdapter.setText(this.precipitationText, itemModelPrecipitationText);
            TextViewBindingAdapter.setText(this.subtitleView, itemModelTemperatureText);
            TextViewBindingAdapter.setText(this.titleView, itemModelTimeLabel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is where setVariable registered the item with updateRegistration, so only
                // notifications from the current item reach onChangeItemModel.
                return onChangeItemModel((HourlyForecastItem2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemModel(HourlyForecastItem2 ItemModel, int fieldId) {
        // Only fieldId 0 marks the item dirty. Any other property id returns false and triggers no
        // rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            final HourlyForecastItem2 ItemModel = (HourlyForecastItem2) variable;
            // Registering at slot 0 makes this binding listen to the new item and stop listening
            // to the previous one.
            updateRegistration(0, ItemModel);
            this.itemModel = ItemModel;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            // Tells observers of this binding that variable 6 changed; this is separate from the
            // view rebind requested next.
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.pop, 5);
    }
    /**
     * Every bit is set at first, and the constructor's invalidateAll then sets it to 0x2.
     */
    public long dirtyFlags = -1;

    /**
     * Taken from slot 4, this is the precipitation label, which the superclass does not hold.
     */
    @NonNull
    public final TextView precipitationText;
}
