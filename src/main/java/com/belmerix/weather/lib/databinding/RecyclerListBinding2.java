/*
 * Abstract base holding a RecyclerView and the bindable DetailsGridItem in mViewModel. It passes 1
 * as the observed field count, the slot ListItemBinding uses to watch the model.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.weather.lib.activity.bindings.linear.DetailsGridItem;

public abstract class RecyclerListBinding2 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    public DetailsGridItem mViewModel;
    public RecyclerListBinding2(Object _bindingComponent, View _root, RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
    }

}
