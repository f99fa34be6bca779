package com.belmerix.gdpr.lib;

import android.app.Application;

import di.AppModule;

import com.facebook.internal.e_2;

import java.util.Objects;

public final class ProvideApplicationFactory implements javax.inject.a {
    public static Application provideApplication(AppModule instance) {
        Application application = e_2.i(instance.context);
        // Throws here rather than hand a null Application to dependents that expect a non-null
        // one.
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
