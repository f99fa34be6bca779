/*
 * Declares the pager screen binding: a bindable FragmentStateAdapter plus the progress bar, tab
 * layout, toolbar and ViewPager2. Only the adapter is data-bound; the other views are exposed as
 * plain references.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PagerScreenBinding extends ViewDataBinding {

    @Bindable
    public FragmentStateAdapter mAdapter;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    public PagerScreenBinding(Object _bindingComponent, View _root, ProgressBar progressBar, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
        // 0 observable-field slots, because the adapter is set directly rather than observed.
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Implemented to store the adapter and schedule the rebind that passes it to the pager.
     */
    public abstract void setAdapter(@Nullable FragmentStateAdapter fragmentStateAdapter);
}
