/*
 * Names the binding of the custom content screen as a RecyclerToolbarBinding2, passing the
 * progress bar, list, swipe-refresh layout and toolbar to it unchanged and adding no views of its
 * own.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityCustomContentBinding extends RecyclerToolbarBinding2 {
    public ActivityCustomContentBinding(Object _bindingComponent, View _root, ProgressBar progressBar,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, progressBar, recyclerView, refreshLayout, toolbar);
    }
}
