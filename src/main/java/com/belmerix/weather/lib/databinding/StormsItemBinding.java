/*
 * Abstract binding for a single storm sample row. It holds the description, detail, time and icon
 * views, plus three bindable variables with plain getters and abstract setters. The static inflate
 * methods create the binding by inflating the storm sample item layout, using either the default
 * binding component or one supplied by the caller.
 */
package com.belmerix.weather.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.belmerix.weather.lib.activity.bindings.linear.StormSampleItem;
import com.belmerix.weather.lib.activity.storms.StormSelectionListener;

public abstract class StormsItemBinding extends ViewDataBinding {

    public static final int defaultTag;
    static {
        defaultTag = 0;
    }

    @Bindable
    public StormSampleItem mLinearItem;
    @Bindable
    public StormSelectionListener mStormsItem;
    @Bindable
    public Integer mPosition;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView detail;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView time;

    public StormsItemBinding(Object _bindingComponent, View _root, TextView description,
        TextView detail, ImageView icon, TextView time) {
        super(_bindingComponent, _root, 1);
        this.description = description;
        this.detail = detail;
        this.icon = icon;
        this.time = time;
    }

    @Nullable
    public StormSampleItem getLinearItem() {
        // Each getter returns whatever was last stored, which is null until a setter assigns it.
        return mLinearItem;
    }

    @Nullable
    public StormSelectionListener getStormsItem() {
        return mStormsItem;
    }

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    @NonNull
    public static StormsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, which is null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StormsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding cast to this type; with
        // attachToRoot false the view is created but not added to root.
        return ViewDataBinding.<StormsItemBinding>inflateInternal(inflater, R.layout.item_linear_storms_sample_item, root, attachToRoot, component);
    }

    public abstract void setStormsItem(@Nullable StormSelectionListener stormsItem);

    public abstract void setLinearItem(@Nullable StormSampleItem linearItem);

    public abstract void setPosition(@Nullable Integer position);
}
