/*
 * Owns the application's Hilt component and injects the application once at startup. The component
 * manager is given a supplier that constructs SingletonCImpl from six newly made modules. onCreate
 * obtains the component through generatedComponent() and calls its inject hook before handing over
 * to Application.onCreate.
 */
package com.belmerix.weather;

import android.app.Application;

import androidx.annotation.CallSuper;

import common.ExecutorsModule;
import di.AppModule;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class WeatherApplicationBase extends Application implements GeneratedComponentManagerHolder {
    /**
     * Guards onCreate so injection happens at most once for this instance.
     */
    public boolean injected = false;

    /**
     * Created together with the instance. The supplier below runs only when the manager asks it
     * for the component.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public final Object get() {
                            AppModule appModule = new AppModule(WeatherApplicationBase.this);
                            CpaOffersApplicationModule cpaOffersModule = new CpaOffersApplicationModule();
                            CoroutineScopeModule firstModule = new CoroutineScopeModule();
                            // A second CoroutineScopeModule instance is made and passed as a
                            // separate argument; the two are not one shared object.
                            CoroutineScopeModule secondModule = new CoroutineScopeModule();
                            ExecutorsModule sharedModule = new ExecutorsModule();
                            com.facebook.appevents.codeless.internal.d_2 codelessModule =
                                    new com.facebook.appevents.codeless.internal.d_2();
                            return new SingletonCImpl(appModule, cpaOffersModule, firstModule, secondModule,
                                    sharedModule, codelessModule);
                        }
                    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    @CallSuper
    public void onCreate() {
        if (!injected) {
            injected = true;
            // The component must implement ApplicationInjector, or this cast throws
            // ClassCastException during startup.
            ApplicationInjector injector = (ApplicationInjector) generatedComponent();
            WeatherApplication application = (WeatherApplication) this;
            injector.inject();
        }
        // Runs after injection, so Application.onCreate and any subclass code placed after its
        // super call see the injected state.
        super.onCreate();
    }
}
