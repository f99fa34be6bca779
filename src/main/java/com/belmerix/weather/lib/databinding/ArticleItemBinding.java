/*
 * Binds a news article row to three variables: a model item that supplies an article and a date
 * label, a listener that opens articles, and a position. setVariable stores each value, sets its
 * dirty bit and requests a rebind. The model is also registered, so its observable changes come
 * back through onFieldChange. executeBindings takes a snapshot of the bits and clears them under
 * the lock. It derives the image URLs, headline and byline from the article when the model bit or
 * the all bit is set, and it attaches the click callback only on a full invalidation. onClick
 * reads the current listener and model when the click happens and opens the model's article.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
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

/**
 * The image, byline and headline views come from NewsItemBinding through its constructor; the root
 * layout and the icon view are held here.
 */
public final class ArticleItemBinding extends NewsItemBinding implements ClickCallback.ClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // top_bar has no binding expression, so mapBindings finds it by its view id and puts it at
        // index 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 5);
    }

    // bit 0: linearViewModel, bit 1: newsViewModel, bit 2: pos, bit 3: all
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RoundedSquareImageView iconView;
    @Nullable
    public final ClickCallback clickCallback;

    public ArticleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Java requires the super call to come first, so the public constructor maps the views
        // inside the this(...) argument and passes the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ArticleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Indexes 4, 2 and 3 go to the base class; index 0 is the root layout and index 1 is the
        // icon.
        super(bindingComponent, root,
                (RoundedSquareImageView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        final LinearLayout topBar = (LinearLayout) bindings[5];
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (RoundedSquareImageView) bindings[1];
        this.iconView.setTag(null);
        this.bylineView.setTag(null);
        this.headlineView.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick as sourceId.
        clickCallback = new ClickCallback(this, 1);
        // Sets only the all bit, so the first executeBindings fills every view and also attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The snapshot and clear happen under the lock, so a bit ORed in by a concurrent setter
        // survives until the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NewsArticleItem linearViewModel = this.linearViewModel;

        String affiliate = null;
        String imageUrl = null;
        // 0x9 is the model (bit 0) or all (bit 3); a change to only the listener or the position
        // leaves every view untouched.
        long valid = dirtyFlags & 0x9L;
        String iconUrl;
        String headline;
        String byline;
        if (valid != 0) {
            String dateLabel;
            NewsResponse.Article article;
            // With no model or no article, the headline, icon URL and image URL stay null and are
            // applied that way.
            if (linearViewModel != null) {
                dateLabel = linearViewModel.getDateLabel();
                article = linearViewModel.getArticle();
            } else {
                article = null;
                dateLabel = null;
            }
            if (article != null) {
                iconUrl = article.icon;
                affiliate = article.affiliate;
                imageUrl = article.image;
                headline = article.headline;
            } else {
                headline = null;
                iconUrl = null;
            }
            // Example: affiliate "A" and date label "B" give "A • B", a bullet with a space on
            // each side.
            byline = affiliate + " \u2022 " + dateLabel;
        } else {
            byline = null;
            headline = null;
            iconUrl = null;
        }
        if (valid != 0) {
            // The large image and the small icon go through the same URL adapter, each with its
            // own article field.
            ImageBindingAdaptersKt.setImageUri(this.image, imageUrl);
            ImageBindingAdaptersKt.setImageUri(this.iconView, iconUrl);
            TextViewBindingAdapter.setText(this.bylineView, byline);
            TextViewBindingAdapter.setText(this.headlineView, headline);
        }
        // The callback reads the fields only when a click happens. It is therefore attached once,
        // on a full invalidation, and not set again when a variable changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        NewsArticleListener newsViewModel = this.newsViewModel;
        Integer pos = this.itemPosition;
        NewsArticleItem linearViewModel = this.linearViewModel;
        // The listener and the model must both be set. The article is taken from the model at
        // click time, and it can be null.
        if (newsViewModel != null && linearViewModel != null) {
            NewsResponse.Article article = linearViewModel.getArticle();
            ViewDataBinding.safeUnbox(pos);
            newsViewModel.openArticle(article);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending means any bit is set, including the all bit left by invalidateAll, until
        // executeBindings resets the flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwriting with the all bit alone is enough, because that bit makes every branch in
            // executeBindings run.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model registered in setVariable; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModel((NewsArticleItem) object, fieldId);
        }
        return false;
    }

    /**
     * Ids 6, 5 and 7 select the model, the listener and the position. Each stores its value, sets
     * bit 0, 1 or 2, notifies observers and requests a rebind. Any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            NewsArticleItem model = (NewsArticleItem) variable;
            // Registering in slot 0 moves observation to the new model, so its changes reach
            // onFieldChange.
            updateRegistration(0, model);
            this.linearViewModel = model;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (5 == variableId) {
            this.newsViewModel = (NewsArticleListener) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 == variableId) {
            this.itemPosition = (Integer) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only a whole-object change (BR._all) marks the model dirty and returns true; returning true
     * tells the framework to rebind.
     */
    private boolean onChangeModel(NewsArticleItem Model, int fieldId) {
        if (fieldId == com.belmerix.weather.lib.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
