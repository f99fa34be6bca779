/*
 * Base for bindings whose layout exposes one ad view: the subclass passes the mapped
 * LifecycleAwareNativeAdView in, and the zero passed up means no observable fields are tracked.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public abstract class AdViewBinding extends ViewDataBinding {
    @NonNull
    public final LifecycleAwareNativeAdView adView;

    public AdViewBinding(Object obj, View view, LifecycleAwareNativeAdView lifecycleAwareNativeAdView) {
        super(obj, view, 0);
        this.adView = lifecycleAwareNativeAdView;
    }
}
