/*
 * Binds the weather maps screen, a CoordinatorLayout with a toolbar, a map-type spinner, a
 * fragment container and an ad frame, and passes the spinner and toolbar to MapTypeToolbarBinding.
 * The layout has no expressions, so executeBindings only clears the dirty flag and onBindingsReady
 * does nothing.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity;

public final class WeatherMapsBindingImpl extends MapTypeToolbarBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags;

    static {
        // Slots 1 to 6 of the seven-slot array come from these ids; slot 0 is the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 1);
        sparseIntArray.put(R.id.toolbar, 2);
        sparseIntArray.put(R.id.map_type_spinner, 3);
        sparseIntArray.put(com.app.weather.radar.R.id.fragment_container_view_tag, 4);
        sparseIntArray.put(R.id.ad_frame, 5);
        sparseIntArray.put(R.id.ad_view, 6);
    }

    public WeatherMapsBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private WeatherMapsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Only slots 3 and 2 are kept; the others, including the fragment container and ad views,
        // are mapped but not stored in fields.
        super(dataBindingComponent, view, (Spinner) bindings[3], (Toolbar) bindings[2]);
        this.mDirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-pass bit; hasPendingBindings stays true until executeBindings
            // resets it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 1 is accepted. The value is cast to WeatherMapsActivity, so another non-null
        // type throws ClassCastException, and it is not kept.
        if (1 != variableId) {
            return false;
        }
        WeatherMapsActivity activity = (WeatherMapsActivity) variable;
        return true;
    }

    @Override
    public final void onBindingsReady() {
    }
}
