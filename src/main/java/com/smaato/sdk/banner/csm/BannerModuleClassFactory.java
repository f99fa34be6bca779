/*
 * Supplies objects to the DI container by forwarding get to a static provider on a captured
 * module. For kind 0 that is the banner CSM module's provideCsmInstance; for any other kind it is
 * the banner module's provideBannerInstance. The target is cast only when get runs, so a target
 * that does not match its kind fails then with ClassCastException.
 */
package com.smaato.sdk.banner.csm;

import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

/**
 * Class factory that delegates to a captured module, the module being chosen by {@code kind}.
 */
public final class BannerModuleClassFactory implements ClassFactory {

    public final int kind;
    public final Object target;

    public BannerModuleClassFactory(Object o, int kind) {
        this.kind = kind;
        this.target = o;
    }

    /**
     * The container's DiConstructor is passed through unchanged, together with the target, and the
     * provider's result is returned as is.
     */
    @Override
    public final Object get(final DiConstructor diConstructor) {
        switch (kind) {
            case 0:
                return BannerCsmModuleInterface.provideCsmInstance((BannerCsmModuleInterface) target, diConstructor);
            default:
                return BannerModuleInterface.provideBannerInstance((BannerModuleInterface) target, diConstructor);
        }
    }
}
