/*
 * Abstract binding for the location preview screen layout. It keeps final references to the
 * empty-state text, progress bar, recycler view and toolbar. It also declares two bindable
 * variables, the hosting activity and the recycler adapter, whose setters a concrete subclass must
 * implement.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.weather.lib.activity.LocationPreviewActivity;

public abstract class LocationPreviewBinding extends ViewDataBinding {

    @Bindable
    public LocationPreviewActivity mActivity;
    @Bindable
    public RecyclerView.Adapter mAdapter;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    public LocationPreviewBinding(Object _bindingComponent, View _root, TextView emptyView,
        ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        // No observable field slots are reserved, so neither bound variable is watched for its own
        // property changes.
        super(_bindingComponent, _root, 0);
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(@Nullable LocationPreviewActivity activity);

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);
}
