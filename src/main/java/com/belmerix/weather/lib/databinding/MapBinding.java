/*
 * Binds the map screen's control overlay: it finds the legend views, layer spinner and buttons in
 * the inflated layout, and wires the my-location, zoom-in and zoom-out buttons to click callbacks.
 * Each callback carries an id, and onClick switches on it to call the matching method of the map
 * model, read at click time. Dirty bit 0x2 means full invalidation and 0x1 a new map model.
 * executeBindings acts only on 0x2, so the listeners are attached once and swapping the model
 * needs no view update.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.belmerix.weather.lib.activity.map.MapControlListener;
import com.belmerix.weather.lib.activity.map.view.CloudinessMapLegendView;
import com.belmerix.weather.lib.activity.map.view.PrecipitationMapLegendView;
import com.belmerix.weather.lib.activity.map.view.TemperatureMapLegendView;
import com.belmerix.weather.lib.activity.map.view.WindSpeedMapLegendView;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class MapBinding extends MapLegendBinding implements ClickCallback.ClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots for views located by id; slot 0 is the root, and slots 1 to 3 are found by their
        // binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.temperature_legend, 4);
        sViewsWithIds.put(R.id.precipitation_legend, 5);
        sViewsWithIds.put(R.id.cloudiness_legend, 6);
        sViewsWithIds.put(R.id.wind_speed_legend, 7);
        sViewsWithIds.put(R.id.map_styles_button, 8);
        sViewsWithIds.put(R.id.map_layer_spinner_frame, 9);
        sViewsWithIds.put(R.id.map_layer_spinner, 10);
        sViewsWithIds.put(R.id.web_cams_button, 11);
    }
    @Nullable
    public final ClickCallback mCallback13;
    @Nullable
    public final ClickCallback mCallback12;
    @Nullable
    public final ClickCallback mCallback14;

    public MapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 12-slot array that the private
        // constructor casts to view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private MapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: cloudinessLegend is slot
        // 6, while myLocationButton, zoomInButton and zoomOutButton are slots 1, 2 and 3.
        super(bindingComponent, root, (CloudinessMapLegendView) bindings[6],
            (Spinner) bindings[10],
            (ImageView) bindings[8],
            (ImageView) bindings[1],
            (PrecipitationMapLegendView) bindings[5],
            (TemperatureMapLegendView) bindings[4],
            (ImageView) bindings[11],
            (WindSpeedMapLegendView) bindings[7],
            (ImageView) bindings[2]
                , (ImageView) bindings[3]
            );
        FrameLayout mapLayerSpinnerFrame = (FrameLayout) bindings[9];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root and the three clickable buttons have their binding tags cleared once they are
        // bound.
        this.myLocationButton.setTag(null);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        setRootTag(root);
        // These ids are the cases onClick switches on; the field names do not follow id order, as
        // mCallback13 carries 3 and mCallback14 carries 2.
        mCallback13 = new ClickCallback(this, 3);
        mCallback12 = new ClickCallback(this, 1);
        mCallback14 = new ClickCallback(this, 2);
        // Schedules the first pass, which attaches the click listeners because invalidateAll sets
        // bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bit 0x1 alone still counts as pending, though executeBindings then changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 8, the map model, is accepted; any other id changes nothing and returns
            // false.
            if (8 == variableId) {
                setMapModel((MapControlListener) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMapModel(@Nullable MapControlListener MapModel) {
        this.mMapModel = MapModel;
        synchronized(this) {
            // executeBindings ignores bit 0x1 because the callbacks read mMapModel when clicked,
            // so the new model receives the next click without rebinding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change made during the pass sets fresh bits
            // for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        if ((dirtyFlags & 0x2L) != 0) {
            this.myLocationButton.setOnClickListener(mCallback12);
            this.zoomInButton.setOnClickListener(mCallback14);
            this.zoomOutButton.setOnClickListener(mCallback13);
        }
    }
    // dispatch: mCallback13([id] = 3) -> [com.belmerix.weather.lib.activity.map.MapControlListener.onZoomOutClicked(android.view.View)]
    // dispatch: mCallback12([id] = 1) -> [com.belmerix.weather.lib.activity.map.MapControlListener.onMyLocationClicked()]
    // dispatch: mCallback14([id] = 2) -> [com.belmerix.weather.lib.activity.map.MapControlListener.onZoomInClicked(android.view.View)]
    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // localize variables for thread safety
        // mapModel
        MapControlListener mapModel = mMapModel;
        // mapModel != null
        boolean mapModelJavaLangObjectNull = false;
        // With a null map model the click is dropped.
        switch(callbackId) {
            case 3: {


                mapModelJavaLangObjectNull = (mapModel) != (null);
                if (mapModelJavaLangObjectNull) {
                    // read mapModel.onZoomOutClicked
                    mapModel.onZoomOutClicked(callbackArg_0);
                }
                break;
            }
            case 1: {


                mapModelJavaLangObjectNull = (mapModel) != (null);
                if (mapModelJavaLangObjectNull) {
                    // read mapModel.onMyLocationClicked
                    mapModel.onMyLocationClicked();
                }
                break;
            }
            case 2: {


                mapModelJavaLangObjectNull = (mapModel) != (null);
                if (mapModelJavaLangObjectNull) {
                    // read mapModel.onZoomInClicked
                    mapModel.onZoomInClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
