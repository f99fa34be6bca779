/*
 * Dependency provider that returns the AppModule's context and throws NullPointerException when
 * that context is null.
 */
package com.belmerix.apps.cpa.ui;

import android.content.Context;

import di.AppModule;

import java.util.Objects;

public final class ProvideContextFactory {
    public static Context provideContext(AppModule instance) {
        Context context = instance.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
