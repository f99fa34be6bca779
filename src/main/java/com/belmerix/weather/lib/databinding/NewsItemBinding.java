/*
 * Base for a news row binding that holds the image, headline and byline views plus three bound
 * variables: the row position, the NewsArticleItem and the NewsArticleListener. One
 * observable-field slot is reserved.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.weather.lib.activity.bindings.linear.NewsArticleItem;
import com.belmerix.weather.lib.activity.news.NewsArticleListener;

public abstract class NewsItemBinding extends ViewDataBinding {
    @NonNull
    public final RoundedSquareImageView image;
    @Bindable
    public Integer itemPosition;
    @Bindable
    public NewsArticleItem linearViewModel;
    @Bindable
    public NewsArticleListener newsViewModel;
    @NonNull
    public final TextView headlineView;
    @NonNull
    public final TextView bylineView;

    /**
     * The views arrive as image, byline, headline, which differs from the field order, so a
     * subclass must pass them in this order.
     */
    public NewsItemBinding(Object obj, View view, RoundedSquareImageView image, TextView bylineView, TextView headlineView) {
        super(obj, view, 1);
        this.image = image;
        this.bylineView = bylineView;
        this.headlineView = headlineView;
    }
}
