package com.belmerix.weather;

import android.app.Application;

import androidx.annotation.CallSuper;

import appcontext.AppModule;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;
import shared.SharedModule;

import kotlinx.coroutines.d0;

/**
 * Builds the application-wide component and injects the application once, before the platform's
 * Application.onCreate runs.
 */
public abstract class WeatherApplicationBase extends Application implements dagger.hilt.internal.b_2 {
    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(
                    new dagger.hilt.android.internal.managers.e_2() {
                        @Override
                        public final Object a() {
                            // Each call of this factory creates fresh module instances and a new
                            // SingletonCImpl around them.
                            AppModule appModule = new AppModule(WeatherApplicationBase.this);
                            CpaOffersApplicationModule cpaOffersModule = new CpaOffersApplicationModule();
                            d0 firstModule = new d0();
                            d0 secondModule = new d0();
                            SharedModule sharedModule = new SharedModule(5);
                            com.facebook.appevents.codeless.internal.d_2 codelessModule =
                                    new com.facebook.appevents.codeless.internal.d_2();
                            return new SingletonCImpl(appModule, cpaOffersModule, firstModule, secondModule,
                                    sharedModule, codelessModule);
                        }
                    });

    @Override
    public final Object j() {
        return componentManager.j();
    }

    /**
     * Subclasses must call super.onCreate(), because injection happens here, ahead of the platform
     * onCreate. The flag keeps a repeated call from injecting twice.
     */
    @Override
    @CallSuper
    public void onCreate() {
        if (!injected) {
            injected = true;
            ApplicationInjector injector = (ApplicationInjector) j();
            WeatherApplication application = (WeatherApplication) this;
            injector.inject();
        }
        super.onCreate();
    }
}
