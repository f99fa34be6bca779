/*
 * Binds a screen whose root is a coordinator layout holding a toolbar title, a recycler list and
 * an ad area, and pushes a title and an adapter into those views. Each setter stores its value,
 * sets a dirty bit and requests a rebind. executeBindings later takes the bits under the lock and
 * updates only the views whose bits are set. Bit 1 is the title, bit 2 the adapter and bit 4 means
 * everything, so the invalidateAll call in the constructor makes the first pass set both.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.app.weather.radar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public final class AdRecyclerBinding extends RecyclerToolbarBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 4 before
     * any binding pass runs.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.app_bar, 3);
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.ad_frame, 5);
        viewIdMap.put(R.id.ad_view, 6);
    }

    public AdRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: the root, list and title plus the four views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private AdRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (RecyclerView) bindings[1], (Toolbar) bindings[4]);
        FrameLayout frameLayout = (FrameLayout) bindings[5];
        LifecycleAwareNativeAdView lifecycleAwareNativeAdView = (LifecycleAwareNativeAdView) bindings[6];
        AppBarLayout appBarLayout = (AppBarLayout) bindings[3];
        this.titleView.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the bits in one locked step means a setter running during this pass
        // sets bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        RecyclerView.Adapter adapter = this.adapter;
        // Mask 5 is title or full rebind, and mask 6 is adapter or full rebind. For example, after
        // setTitle alone the bits are 1, so 1 & 5 = 1 updates the title and 1 & 6 = 0 leaves the
        // adapter alone.
        long j = dirtyFlags & 5;
        long j2 = dirtyFlags & 6;
        if (j != 0) TextViewBindingAdapter.setText(this.titleView, title);
        if (j2 != 0) this.recyclerView.setAdapter(adapter);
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
            // Bit 4 lies in both masks used by executeBindings, so the next pass rewrites both the
            // title and the adapter.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // 2 is the adapter's property id, the same one setVariable matches; its dirty bit is also
        // 2.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // The title's property id is 4, while its dirty bit is 1.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setTitle((String) variable);
        } else if (2 == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so field changes never trigger a rebind.
        return false;
    }
}
