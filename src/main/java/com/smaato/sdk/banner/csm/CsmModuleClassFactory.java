/*
 * Supplies objects to the DI container by forwarding get to a static provider on a captured
 * module. Kind 0 calls BannerCsmModuleInterface.provideCsmDependency, and every other kind calls
 * InterstitialModuleInterface.provideInterstitialInstance. The structure matches
 * BannerModuleClassFactory, with the target cast to its kind's module type inside get.
 */
package com.smaato.sdk.banner.csm;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.interstitial.framework.InterstitialModuleInterface;

/**
 * Class factory that delegates to a captured module, the module being chosen by {@code kind}.
 */
public final class CsmModuleClassFactory implements ClassFactory {

    public final int kind;
    /**
     * Held as Object so one class can carry either module type. Because the cast happens only in
     * get, a mismatched target surfaces on first resolution, not at construction.
     */
    public final Object target;

    public CsmModuleClassFactory(Object o, int kind) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final Object get(final DiConstructor diConstructor) {
        switch (kind) {
            case 0:
                return BannerCsmModuleInterface.provideCsmDependency((BannerCsmModuleInterface) target, diConstructor);
            default:
                return InterstitialModuleInterface.provideInterstitialInstance((InterstitialModuleInterface) target, diConstructor);
        }
    }
}
