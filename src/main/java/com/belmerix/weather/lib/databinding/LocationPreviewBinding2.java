/*
 * Binds a location preview screen from two variables: a RecyclerView adapter, and an activity that
 * receives clicks on the empty-state view through onAddForecastLocation. Setters record the
 * variable, set a bit in dirtyFlags (1 adapter, 2 activity, 4 full refresh) and request a rebind.
 * executeBindings applies only what those bits call for. The activity bit triggers no view work,
 * because onClick reads the activity when the click happens.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.weather.radar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.weather.lib.activity.LocationPreviewActivity;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class LocationPreviewBinding2 extends LocationPreviewBinding implements ClickCallback.ClickListener {

    /**
     * Maps the layout ids of views that carry no binding expressions to their slots 3 to 7, so
     * mapBindings can find them by id.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    @Nullable
    public final ClickCallback clickCallback;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 3);
        sparseIntArray.put(R.id.toolbar, 4);
        sparseIntArray.put(R.id.progress_bar, 5);
        sparseIntArray.put(R.id.ad_frame, 6);
        sparseIntArray.put(R.id.ad_view, 7);
    }

    public LocationPreviewBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Eight slots: 0 root CoordinatorLayout, 1 empty view, 2 recycler, 3 app bar, 4 toolbar, 5
        // progress bar, 6 ad frame, 7 ad view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, viewIds));
    }

    private LocationPreviewBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[1], (ProgressBar) bindings[5], (RecyclerView) bindings[2], (Toolbar) bindings[4]);
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[6];
        LifecycleAwareNativeAdView lifecycleAwareNativeAdView = (LifecycleAwareNativeAdView) bindings[7];
        AppBarLayout appBarLayout = (AppBarLayout) bindings[3];
        this.emptyView.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        this.clickCallback = new ClickCallback(this, 1);
        // Replaces the -1 with bit 4, which both checks in executeBindings include, so the first
        // pass sets the adapter and the click listener.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        RecyclerView.Adapter adapter;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        adapter = this.mAdapter;
        // Mask 5 = 1 | 4, so the adapter is pushed when it was set or on a full refresh. A null
        // adapter clears the list's adapter.
        long j2 = j & 5;
        // Only a full refresh attaches the click listener, so it is set once rather than on every
        // adapter change.
        if ((j & 4) != 0) {
            this.emptyView.setOnClickListener(this.clickCallback);
        }
        if (j2 != 0) {
            this.recyclerView.setAdapter(adapter);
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void setActivity(@Nullable LocationPreviewActivity locationPreviewActivity) {
        this.mActivity = locationPreviewActivity;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Id 2 is the adapter and id 1 the activity, matching the setters' notifyPropertyChanged
        // calls. Other ids return false.
        boolean z = true;
        if (2 == i) {
            setAdapter((RecyclerView.Adapter) obj);
        } else if (1 == i) {
            setActivity((LocationPreviewActivity) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing in this binding is observed, so a field change never requires a rebind.
        return false;
    }

    @Override
    public final void onClick(int i, View view) {
        LocationPreviewActivity locationPreviewActivity = this.mActivity;
        // A click that arrives before setActivity is ignored.
        if ((locationPreviewActivity != null) != false) {
            locationPreviewActivity.onAddForecastLocation(view);
        }
    }
}
