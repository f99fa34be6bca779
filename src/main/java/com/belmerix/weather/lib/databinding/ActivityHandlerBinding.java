/*
 * Abstract base for a layout binding that holds a bindable NewsArticleListener handler; it passes
 * zero observable slots to ViewDataBinding, so the layout watches no observable objects.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.weather.lib.activity.news.NewsArticleListener;

public abstract class ActivityHandlerBinding extends ViewDataBinding {
    @Bindable
    public NewsArticleListener mHandler;

    public ActivityHandlerBinding(Object _bindingComponent, View _root
    ) {
        super(_bindingComponent, _root, 0);
    }
}
