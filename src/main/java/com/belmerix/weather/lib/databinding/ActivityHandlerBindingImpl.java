/*
 * Binds a card layout to a NewsArticleListener so that a click on the root MaterialCardView goes
 * to the handler's onStartMobileWebArticlesActivity. The constructor maps three views, clears the
 * card's tag, creates a ClickCallback that calls back into this binding's onClick, and marks the
 * binding dirty. executeBindings attaches that callback on the rebind that follows invalidateAll.
 * A later handler change sets only its own bit and attaches nothing, because onClick reads
 * mHandler when the click happens rather than keeping a copy.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.news.NewsArticleListener;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class ActivityHandlerBindingImpl extends ActivityHandlerBinding implements ClickCallback.ClickListener {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MaterialCardView mboundView0;
    @Nullable
    public final ClickCallback mCallback1;
    /**
     * All bits start set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the mask to the initial-bind bit.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.icon, 2);
    }

    public ActivityHandlerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root card, and sViewsWithIds places
        // the text and icon views in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityHandlerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // initialize components
        ImageView icon = (ImageView) bindings[2];
        TextView text = (TextView) bindings[1];
        this.mboundView0 = (MaterialCardView) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        // set root
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // invalidate
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 5 is the handler variable. A value of another type throws ClassCastException on
            // the cast, and any other id returns false.
            if (5 == variableId) {
                this.mHandler = (NewsArticleListener) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(5);
                super.requestRebind();
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        NewsArticleListener handler = mHandler;



        // With no handler set, the click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            ((NewsArticleListener) handler).onStartMobileWebArticlesActivity(callbackArg_0);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the initial bit 0x2 is tested, so setting the handler (bit 0x1) clears the flags
        // without attaching the listener again. For example, flags of 0x3 on the first pass attach
        // the callback, and a later pass with 0x1 attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
