/*
 * Dependency provider that gets the Application through Hilt's Contexts helper from the
 * AppModule's context, and throws NullPointerException if the result is null.
 */
package com.belmerix.gdpr.lib;

import android.app.Application;

import di.AppModule;

import java.util.Objects;

public final class ProvideApplicationFactory {
    public static Application provideApplication(AppModule instance) {
        Application application = dagger.hilt.android.internal.Contexts.getApplication(instance.context);
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
