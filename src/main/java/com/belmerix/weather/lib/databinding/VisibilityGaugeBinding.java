/*
 * Binds a card holding a visibility gauge to a VisibilityGridItem, an action listener and a gauge
 * value, and acts as the card's click listener. Setters for ids 5, 7 and 6 store a value, set bits
 * 0x2, 0x4 or 0x1 and request a rebind. The item is also registered in observable slot 0, so its
 * whole-object changes set bit 0x1 again. executeBindings uses bits 0x2 and 0x8 for the listener
 * call and click wiring, and bits 0x1 and 0x8 for the gauge's unit and value.
 */
package com.belmerix.weather.lib.databinding;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

public final class VisibilityGaugeBinding extends GaugeBinding implements com.belmerix.weather.lib.generated.callback.ClickCallback.ClickListener {

    /**
     * Id-only views take slots 2 to 4; slot 0 is the card and slot 1 is the gauge.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.app.weather.radar.R.id.center_guide_horizontal, 3);
        sViewsWithIds.put(com.app.weather.radar.R.id.center_guide_vertical, 4);
    }
    @NonNull
    public final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    public final com.belmerix.weather.lib.widget.VisibilityGaugeView mboundView1;
    /**
     * Built once, after the views are set, with this binding as listener and source id 1. It is
     * attached to the card whenever the listener bits are dirty.
     */
    @Nullable
    public final com.belmerix.weather.lib.generated.callback.ClickCallback mCallback1;

    public VisibilityGaugeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private VisibilityGaugeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
        );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belmerix.weather.lib.widget.VisibilityGaugeView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        mCallback1 = new com.belmerix.weather.lib.generated.callback.ClickCallback(this, 1);
        // Flag 0x8 passes both the 0xa and 0x9 masks, so the first pass wires the click and fills
        // the gauge.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            this.viewModel = (com.belmerix.weather.lib.activity.WeatherActionListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (7 == variableId) {
            // Bit 0x4 matches neither mask in executeBindings, so a new gauge value is only read
            // the next time onClick runs.
            this.gaugeValue = (java.lang.Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else if (6 == variableId) {
            com.belmerix.weather.lib.activity.bindings.grid.VisibilityGridItem item = (com.belmerix.weather.lib.activity.bindings.grid.VisibilityGridItem) variable;
            // Swaps the change listener to the new item, so a whole-object change on it marks bit
            // 0x1.
            updateRegistration(0, item);
            this.item = item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.belmerix.weather.lib.activity.bindings.grid.VisibilityGridItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.belmerix.weather.lib.activity.bindings.grid.VisibilityGridItem Item, int fieldId) {
        // Only the whole-object change id 0 dirties the item; per-property notifications return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belmerix.weather.lib.activity.WeatherActionListener viewModel = this.viewModel;
        com.belmerix.weather.api.model.DataPoint itemModel = null;
        int visibilityGaugeViewVisibilityValue = 0;
        com.belmerix.weather.lib.widget.VisibilityGaugeView.VisibilityUnit visibilityGaugeViewVisibilityUnit = null;
        com.belmerix.weather.lib.activity.bindings.grid.VisibilityGridItem item = this.item;

        // Example: setting only the listener leaves flags 0x2. Since 0x2 & 0xa is nonzero,
        // refreshForecast runs and the click is rewired, while 0x2 & 0x9 = 0 leaves the gauge
        // alone.
        if ((dirtyFlags & 0xaL) != 0) {
            if (viewModel != null) {
                // read viewModel.refreshForecast()
                viewModel.refreshForecast();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                    // read item.model
                    itemModel = item.getModel();
                // A null model or null visibility leaves the value at 0 while a unit is still
                // chosen. With a null item the unit stays null as well.
                if (itemModel != null) {
                    // read item.model.getVisibility()
                    java.lang.Integer visibility = itemModel.getVisibility();
                    if (visibility != null) {
                        visibilityGaugeViewVisibilityValue = visibility;
                    }
                }

                Context context = getRoot().getContext();
                // the stored unit preference decides between imperial and metric
                boolean usUnits = "us".equals(com.facebook.appevents.internal.e_2.d0(context).getString("pref_weatherUnits", "us"));
                // Only the exact string "us" selects imperial; any other stored value gives
                // metric.
                com.belmerix.weather.api.core.Units units = usUnits ? com.belmerix.weather.api.core.Units.IMPERIAL : com.belmerix.weather.api.core.Units.METRIC;

                    // The switch has only a METRIC case, so IMPERIAL falls to the default branch.
                    // Both values chosen above map to the gauge unit of the same name.
                    switch (units) {

                        case METRIC: {

                            visibilityGaugeViewVisibilityUnit = com.belmerix.weather.lib.widget.VisibilityGaugeView.VisibilityUnit.METRIC;
                            break;
                        }
                        default: {

                            visibilityGaugeViewVisibilityUnit = com.belmerix.weather.lib.widget.VisibilityGaugeView.VisibilityUnit.IMPERIAL;
                            break;
                        }
                    }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback1, false);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setVisibilityUnit(visibilityGaugeViewVisibilityUnit);
            this.mboundView1.setVisibilityValue(visibilityGaugeViewVisibilityValue);
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.belmerix.weather.lib.activity.WeatherActionListener viewModel = this.viewModel;
        // gaugeValue
        java.lang.Integer gaugeValue = this.gaugeValue;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);



        // With no listener bound the click does nothing, and sourceId is not examined.
        if (viewModelJavaLangObjectNull) {



            ViewDataBinding.safeUnbox(gaugeValue);
            // viewModel.onQueryChanged("visibility")
            viewModel.onQueryChanged("visibility");
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): gaugeValue
        flag 3 (0x8L): null
    flag mapping end*/
}
