/*
 * Binds an air-quality panel inside a coordinator layout: a toolbar, a group of five chips, a
 * scrolling HTML text view and an ad area, mapped from the inflated layout into the typed fields
 * of ChipPanelBinding. There are no bound variables, so the only binding work is writing fixed
 * chip labels, some with subscript HTML markup. invalidateAll sets the single dirty bit and the
 * next executeBindings pass writes the labels. Later passes do nothing unless invalidateAll runs
 * again.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.weather.radar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public final class AirQualityBinding extends ChipPanelBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.app_bar, 6);
        viewIdMap.put(R.id.toolbar, 7);
        viewIdMap.put(com.app.weather.radar.R.id.chip_group, 8);
        viewIdMap.put(R.id.scroll_layout, 9);
        viewIdMap.put(R.id.html_text, 10);
        viewIdMap.put(R.id.ad_frame, 11);
        viewIdMap.put(R.id.ad_view, 12);
    }

    public AirQualityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12, matching the highest id slot in the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    private AirQualityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Argument order follows the ChipPanelBinding constructor: the aqi chip, the chip group,
        // the remaining chips, then the HTML text, the scroll view and the toolbar.
        super(bindingComponent, root, (Chip) bindings[1], (ChipGroup) bindings[8], (Chip) bindings[2], (Chip) bindings[3], (Chip) bindings[4], (Chip) bindings[5], (TextView) bindings[10], (NestedScrollView) bindings[9], (Toolbar) bindings[7]);
        FrameLayout frameLayout = (FrameLayout) bindings[11];
        LifecycleAwareNativeAdView lifecycleAwareNativeAdView = (LifecycleAwareNativeAdView) bindings[12];
        AppBarLayout appBarLayout = (AppBarLayout) bindings[6];
        this.aqiChip.setTag(null);
        this.no2Chip.setTag(null);
        this.o3Chip.setTag(null);
        this.pmChip.setTag(null);
        this.uviChip.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits are read and zeroed under the lock, so an invalidateAll that runs concurrently is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is set only by invalidateAll, so the labels are rebuilt from HTML only on a full
        // rebind.
        if ((dirtyFlags & 1) != 0) {
            TextViewBindingAdapter.setText(this.aqiChip, HtmlCompat.fromHtml("AQI", 63));
            // The sub and small tags draw the 2 as a smaller subscript, so the chip reads as the
            // chemical formula rather than as plain NO2.
            TextViewBindingAdapter.setText(this.no2Chip, HtmlCompat.fromHtml("NO<sub><small>2</sub></small>", 63));
            TextViewBindingAdapter.setText(this.o3Chip, HtmlCompat.fromHtml("O<sub><small>3</sub></small>", 63));
            TextViewBindingAdapter.setText(this.pmChip, HtmlCompat.fromHtml("PM", 63));
            TextViewBindingAdapter.setText(this.uviChip, HtmlCompat.fromHtml("UVI", 63));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as observable, so this never asks for a rebind.
        return false;
    }

    /**
     * Returns true for any id and stores nothing, because this binding declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
