/*
 * Abstract base for a news row binding. It holds the image, byline and headline views and three
 * bindable values: the article model, the listener and the row position, which the concrete
 * subclass fills and reads. It passes 1 as the observed field count, giving the subclass one slot
 * to watch the article model.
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

public abstract class NewsItemBinding2 extends ViewDataBinding {

    @NonNull
    public final RoundedSquareImageView icon;
    @NonNull
    public final TextView bylineView;
    @NonNull
    public final TextView headlineView;
    @Bindable
    public NewsArticleItem mForecastModel;
    @Bindable
    public NewsArticleListener mNewsItem;
    @Bindable
    public Integer mPosition;
    public NewsItemBinding2(Object _bindingComponent, View _root, RoundedSquareImageView icon, TextView bylineView, TextView headlineView
    ) {
        super(_bindingComponent, _root, 1);
        this.icon = icon;
        this.bylineView = bylineView;
        this.headlineView = headlineView;
    }

}
