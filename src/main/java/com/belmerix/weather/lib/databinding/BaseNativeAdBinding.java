/*
 * Abstract binding base for a native ad layout; it exposes only the ad view that a subclass
 * constructor resolves from the inflated layout.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public abstract class BaseNativeAdBinding extends ViewDataBinding {
    @NonNull
    public final LifecycleAwareNativeAdView adView;

    public BaseNativeAdBinding(Object obj, View view, LifecycleAwareNativeAdView lifecycleAwareNativeAdView) {
        // Zero observed-field slots: nothing in this layout is watched for changes.
        super(obj, view, 0);
        this.adView = lifecycleAwareNativeAdView;
    }
}
