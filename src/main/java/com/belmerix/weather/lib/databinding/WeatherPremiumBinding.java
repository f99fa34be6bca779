/*
 * Binding for the premium screen that sends a click on the card view to showRewardedAd on the
 * WeatherPremiumActivity. It maps nine views and passes the card, button icon, button text, text
 * and toolbar to the PremiumBinding base. It also creates a ClickCallback that calls back into
 * onClick. The activity is set through setActivity, which setVariable also reaches with id 1. Its
 * bit 0x1 triggers no work in executeBindings, which attaches the listener on the initial-bit
 * pass, so onClick looks up the activity when the click happens.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.weather.lib.activity.premium.WeatherPremiumActivity;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class WeatherPremiumBinding extends PremiumBinding implements ClickCallback.ClickListener {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ClickCallback mCallback90;
    /**
     * All bits start set; the constructor's invalidateAll then replaces them with the initial bit
     * 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.animation_view, 3);
        sViewsWithIds.put(com.app.weather.radar.R.id.text, 4);
        sViewsWithIds.put(R.id.button_icon, 5);
        sViewsWithIds.put(R.id.button_text, 6);
        sViewsWithIds.put(R.id.ad_frame, 7);
        sViewsWithIds.put(R.id.ad_view, 8);
    }

    public WeatherPremiumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root CoordinatorLayout and slot 1 the card; sViewsWithIds places the other
        // seven views in slots 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private WeatherPremiumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialCardView) bindings[1], (ImageView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[4], (Toolbar) bindings[2]
                );
        // initialize components
        FrameLayout adFrame = (FrameLayout) bindings[7];
        LifecycleAwareNativeAdView adView = (LifecycleAwareNativeAdView) bindings[8];
        LottieAnimationView animationView = (LottieAnimationView) bindings[3];
        this.cardView.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // set root
        setRootTag(root);
        // listeners
        mCallback90 = new ClickCallback(this, 1);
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
            if (1 == variableId) {
                // A value that is not a WeatherPremiumActivity throws ClassCastException here;
                // other ids return false.
                setActivity((WeatherPremiumActivity) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setActivity(@Nullable WeatherPremiumActivity Activity) {
        // notifyPropertyChanged(1) lets observers of this binding see the new activity, and
        // requestRebind schedules executeBindings.
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        boolean rebind = false;
        return rebind;
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        WeatherPremiumActivity Activity = mActivity;



        activityJavaLangObjectNull = (Activity) != (null);
        // A click before an activity is set, or after it was set to null, is ignored.
        if (activityJavaLangObjectNull) {




            Activity.showRewardedAd(callbackArg_0);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 is tested, so setActivity never attaches the listener again. For example, flags
        // of 0x3 on the first pass attach it, and a later pass with 0x1 attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cardView.setOnClickListener(mCallback90);
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
