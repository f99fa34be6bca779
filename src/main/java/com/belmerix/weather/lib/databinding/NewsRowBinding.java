/*
 * Binds one news row to an observable NewsArticleItem. The row shows two images, a byline and a
 * headline, and a click opens the article through a NewsArticleListener. setVariable takes the
 * model (id 6), the listener (id 5) and the position (id 7); each sets its own bit in flags and
 * schedules a pass. executeBindings redraws the views only for a model change or a full rebind.
 * The listener and the position are read when onClick runs, so changing them alters no view.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.weather.radar.R;
import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.spoco.model.NewsResponse;
import com.belmerix.weather.lib.activity.bindings.linear.NewsArticleItem;
import com.belmerix.weather.lib.activity.news.NewsArticleListener;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class NewsRowBinding extends NewsItemBinding2 implements ClickCallback.ClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the top bar is found by id, into slot 5, and it is not kept as a field. Slots 0 to
        // 4 are the views cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 5);
    }

    @Nullable
    public final ClickCallback clickCallback;

    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final RoundedSquareImageView icon2;
    // bit 0: forecast model, bit 1: news item, bit 2: position, bit 3: full rebind pending
    public long flags = -1L;

    public NewsRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, icon, icon2, bylineView, headlineView and the top bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NewsRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
                , (RoundedSquareImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Clears the tags on every bound view, then tags the root with this binding.
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon2 = (RoundedSquareImageView) bindings[2];
        this.icon2.setTag(null);
        this.bylineView.setTag(null);
        this.headlineView.setTag(null);
        this.setRootTag(root);
        // Source id 1. onClick does not check the id because this is the only callback.
        this.clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. Assigning it drops any other bits and replaces the -1
            // initializer before the first pass.
            flags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (flags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            NewsArticleItem forecastModel = (NewsArticleItem) variable;
            // Moves the change listener from the previous model to this one, so onFieldChange
            // reports only the current model.
            updateRegistration(0, forecastModel);
            this.mForecastModel = forecastModel;
            synchronized (this) {
                flags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (5 == variableId) {
            // Bits 1 and 2 are not tested in executeBindings; the listener and the position matter
            // only when a click arrives.
            this.mNewsItem = (NewsArticleListener) variable;
            synchronized (this) {
                flags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 == variableId) {
            this.mPosition = (Integer) variable;
            synchronized (this) {
                flags |= 0x4L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void onClick(int sourceId, View callbackArg_0) {
        NewsArticleListener newsItem = mNewsItem;
        Integer position = mPosition;
        NewsArticleItem forecastModel = mForecastModel;
        boolean newsItemJavaLangObjectNull = false;
        boolean forecastModelJavaLangObjectNull = false;


        newsItemJavaLangObjectNull = (newsItem) != (null);
        forecastModelJavaLangObjectNull = (forecastModel) != (null);
        // Both the listener and the model must be set, otherwise the click is dropped. The article
        // is taken from the model at click time, so it is always the one bound now.
        if (newsItemJavaLangObjectNull && forecastModelJavaLangObjectNull) {
            NewsResponse.Article article = forecastModel.getArticle();
            ViewDataBinding.safeUnbox(position);
            newsItem.openArticle(article);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed. A change reported for all properties (id 0) marks the model bit
        // and returns true, so the base class schedules a rebind; other ids return false.
        if (localFieldId != 0) {
            return false;
        }
        // field id 0 means every property of the forecast model changed
        if (fieldId == 0) {
            synchronized (this) {
                flags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = this.flags;
            this.flags = 0;
        }
        NewsArticleItem forecastModel = mForecastModel;
        String articleImage = null;
        String articleIcon = null;
        String bylineText = null;
        String articleHeadline = null;

        // 0x9 is bit 0 (model changed) or bit 3 (full rebind). Example: after setVariable(5,
        // listener) flags is 0x2, and 0x2 & 0x9 = 0, so no text or image is rebound.
        if ((flags & 0x9L) != 0) {
            String forecastModelDateLabel = null;
            NewsResponse.Article article = null;
            String articleAffiliate = null;

            if (forecastModel != null) {
                forecastModelDateLabel = forecastModel.getDateLabel();
                article = forecastModel.getArticle();
            }

            // With a null model or article the four strings stay null. The byline is still built
            // from them, and string concatenation writes each null part as the text null. With
            // affiliate Local Desk and date label 3h, the byline reads Local Desk • 3h.
            if (article != null) {
                articleIcon = article.icon;
                articleAffiliate = article.affiliate;
                articleImage = article.image;
                articleHeadline = article.headline;
            }

            // "<affiliate> • <date label>"
            bylineText = articleAffiliate + " \u2022 " + forecastModelDateLabel;
        }
        if ((flags & 0x9L) != 0) {
            // The mapping crosses over: article.image feeds icon, and article.icon feeds icon2.
            ImageBindingAdaptersKt.setImageUri(this.icon, articleImage);
            ImageBindingAdaptersKt.setImageUri(this.icon2, articleIcon);
            TextViewBindingAdapter.setText(this.bylineView, bylineText);
            TextViewBindingAdapter.setText(this.headlineView, articleHeadline);
        }
        if ((flags & 0x8L) != 0) {
            // Attached only on a full rebind. The callback object is fixed and reads the current
            // fields when clicked.
            this.mboundView0.setOnClickListener(this.clickCallback);
        }
    }
}
