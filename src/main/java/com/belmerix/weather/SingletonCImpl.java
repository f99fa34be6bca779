/*
 * Application-wide injector. It keeps the modules passed to its constructor and one lazy provider
 * per binding; every provider is a SwitchingProvider that picks what to build by its id. The
 * database, icon cache, executors and weather API sit behind DoubleCheck, so each is created once.
 * The worker factories sit behind SingleCheck. getWorkerFactory maps worker class names to those
 * factory providers. Each factory's create builds a worker from its dependencies, mostly through
 * the static provide helpers. The location database is a single instance kept on
 * ForecastLocationDatabase's companion, created lazily by getForecastLocationDatabase.
 */
package com.belmerix.weather;

import android.app.Application;
import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;
import com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker;
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker;
import com.belmerix.apps.cpa.ui.ProvideContextFactory;
import com.belmerix.apps.cpa.util.CpaOffersIconCache;
import com.belmerix.gdpr.lib.ProvideApplicationFactory;
import com.belmerix.launcher3.AppExecutors;
import com.belmerix.launcher3.location.AppLocationManager;
import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.weather.api.WeatherApi;
import com.belmerix.weather.lib.data.ForecastAlertDao;
import com.belmerix.weather.lib.data.ForecastAlertRepository;
import com.belmerix.weather.lib.data.ForecastAlertStatusDao;
import com.belmerix.weather.lib.data.ForecastAlertStatusRepository;
import com.belmerix.weather.lib.data.ForecastLocationDao;
import com.belmerix.weather.lib.data.ForecastLocationDatabase;
import com.belmerix.weather.lib.data.ForecastLocationRepository;
import com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker;
import com.belmerix.weather.lib.worker.EnticementEveningWorker;
import com.belmerix.weather.lib.worker.EnticementMorningWorker;
import com.belmerix.weather.lib.worker.ForecastAlertWorker;
import com.belmerix.weather.lib.worker.ForecastChangeWorker;
import com.belmerix.weather.lib.worker.ForecastSyncWorker;
import com.belmerix.weather.receivers.ToolbarBroadcastReceiver;

import common.ExecutorsModule;
import di.AppModule;

import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

/**
 * Application-wide component: databases, repositories and worker factories.
 */
public final class SingletonCImpl extends WeatherWidgetBase {
    /**
     * Passed to every SwitchingProvider and to ServiceCBuilder, so they all read the providers of
     * this one component.
     */
    public final SingletonCImpl self = this;

    public final CpaOffersApplicationModule applicationModule;

    public final AppModule appContextModule;

    public final ExecutorsModule hiltModule;

    /**
     * Only checked for null before the weather API is built; also handed to each activity
     * component, which uses it as its consent holder.
     */
    public final com.facebook.appevents.codeless.internal.d_2 codelessHolder;

    /**
     * Read only by provideLocationManager, where it is checked for null and not passed on.
     */
    public final CoroutineScopeModule defaultScope;

    /**
     * Checked for null before each access to the location database and its DAOs.
     */
    public final CoroutineScopeModule ioScope;

    /**
     * The worker factory providers are typed Object because the raw map in getWorkerFactory takes
     * them as they are; each one yields a WorkerAssistedFactory.
     */
    public Provider<Object> clearPreferenceWorkerFactoryProvider;

    public Provider<CpaOfferDatabase> cpaOffersDatabaseProvider;

    public Provider<Object> cpaOfferInstalledWorkerFactoryProvider;

    public Provider<CpaOffersIconCache> cpaOffersIconCacheProvider;

    public Provider<Object> cpaOffersSyncWorkerFactoryProvider;

    public Provider<AppExecutors> providesLauncherProvider;

    /**
     * Shared by the activity injections and most of the workers, so they all use one WeatherApi.
     */
    public Provider<WeatherApi> weatherApiProvider;

    public Provider<Object> currentLocationSyncWorkerFactoryProvider;

    public Provider<Object> enticementEveningWorkerFactoryProvider;

    public Provider<Object> enticementMorningWorkerFactoryProvider;

    public Provider<Object> forecastAlertWorkerFactoryProvider;

    public Provider<Object> forecastChangeWorkerFactoryProvider;

    public Provider<Object> forecastSyncWorkerFactoryProvider;

    public Provider<Object> mobileWebPushWorkerFactoryProvider;

    public Provider<Object> serverValuesWorkerFactoryProvider;

    public Provider<Object> weatherServiceFactoryProvider;

    public SingletonCImpl(
            AppModule appContextModule,
            CpaOffersApplicationModule applicationModule,
            CoroutineScopeModule ioScope,
            CoroutineScopeModule defaultScope,
            ExecutorsModule hiltModule,
            com.facebook.appevents.codeless.internal.d_2 codelessHolder) {

        this.applicationModule = applicationModule;
        this.appContextModule = appContextModule;
        this.hiltModule = hiltModule;
        this.codelessHolder = codelessHolder;
        this.defaultScope = defaultScope;
        this.ioScope = ioScope;

        // The id in each SwitchingProvider picks its case in get(). The ids do not follow field
        // order, so a new binding needs an unused id and a matching case. All fields are assigned
        // here before any get() can run, which the factories rely on because they read other
        // provider fields inside create.
        this.clearPreferenceWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 0));
        // DoubleCheck makes the value at most once, even when first calls run concurrently, then
        // returns it for the life of the component.
        this.cpaOffersDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 2));
        // SingleCheck caches the first value without locking, so concurrent first calls may create
        // more than one factory; a factory holds only this component, so any of them behaves the
        // same.
        this.cpaOfferInstalledWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 1));
        this.cpaOffersIconCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 4));
        this.cpaOffersSyncWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 3));
        this.providesLauncherProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 6));
        this.weatherApiProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 7));
        this.currentLocationSyncWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 5));
        this.enticementEveningWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 8));
        this.enticementMorningWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 9));
        this.forecastAlertWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 10));
        this.forecastChangeWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 11));
        this.forecastSyncWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 12));
        this.mobileWebPushWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 13));
        this.serverValuesWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 14));
        this.weatherServiceFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 15));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each build from one gives a separate retained
        // component.
        return new ServiceCBuilder(self);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public HiltWorkerFactory getWorkerFactory() {
        com.facebook.appevents.ml.e_2.j(12, "expectedSize");
        // The map is rebuilt on every call; it has twelve entries, matching the expected size.
        ImmutableMap.Builder mapBuilder = ImmutableMap.builderWithExpectedSize(12);
        // Keys are the fully qualified worker class names that HiltWorkerFactory looks up. For
        // example, a request for ForecastSyncWorker reaches forecastSyncWorkerFactoryProvider,
        // then the SwitchingProvider case with id 12.
        mapBuilder.put("com.belmerix.weather.lib.worker.ClearPreferenceWorker", clearPreferenceWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker", cpaOfferInstalledWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.apps.cpa.service.CpaOffersSyncWorker", cpaOffersSyncWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker", currentLocationSyncWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.weather.lib.worker.EnticementEveningWorker", enticementEveningWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.weather.lib.worker.EnticementMorningWorker", enticementMorningWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.weather.lib.worker.ForecastAlertWorker", forecastAlertWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.weather.lib.worker.ForecastChangeWorker", forecastChangeWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.weather.lib.worker.ForecastSyncWorker", forecastSyncWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.spoco.push.MobileWebPushWorker", mobileWebPushWorkerFactoryProvider);
        mapBuilder.put("com.belmerix.launcher3.config.ServerValuesWorker", serverValuesWorkerFactoryProvider);
        // WeatherService is registered like the workers; its factory is id 15 and takes context
        // and parameters the same way.
        mapBuilder.put("com.belmerix.launcher3.weather.WeatherService", weatherServiceFactoryProvider);
        // buildOrThrow throws IllegalArgumentException if a class name is put twice.
        return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapBuilder.buildOrThrow());
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // No binding of the flag: the fragment getContext fix stays enabled.
        return ImmutableSet.of();
    }

    @Override
    public void injectToolbarBroadcastReceiver(ToolbarBroadcastReceiver toolbarBroadcastReceiver) {
        // The DAO is fetched fresh on each injection, from the shared location database.
        toolbarBroadcastReceiver.forecastLocationDao = forecastLocationDao();
    }

    @Override
    public void inject() {
    }

    /**
     * Returns the one database held in ForecastLocationDatabase._instance. It is built on first use
     * from the application context.
     */
    public final ForecastLocationDatabase getForecastLocationDatabase() {
        // ioScope is checked first, so a null scope throws before any database instance is made.
        CoroutineScopeModule scope = ioScope;
        Context context = ProvideContextFactory.provideContext(appContextModule);
        Objects.requireNonNull(scope);
        // Lazily creates the shared database instance.
        ForecastLocationDatabase.Companion companion = ForecastLocationDatabase.Companion;
        // The first read takes no lock. The second read runs under the companion's lock, so if two
        // threads race on first use, only one creates the database and the other picks up that
        // instance.
        ForecastLocationDatabase database = companion.get_instance();
        if (database == null) {
            synchronized (companion) {
                database = companion.get_instance();
                if (database == null) {
                    // The database is created from the application context of appContextModule,
                    // then stored so that every later call returns it.
                    database = companion.create(context);
                    companion.set_instance(database);
                }
            }
        }
        return database;
    }

    public static AppLocationManager provideLocationManager(SingletonCImpl singletonC) {
        // Both scopes are the same defaultScope and both contexts come from the same module. The
        // scopes are only checked for null and neither is passed on.
        CoroutineScopeModule outerScope = singletonC.defaultScope;
        Context context = ProvideContextFactory.provideContext(singletonC.appContextModule);
        CoroutineScopeModule innerScope = singletonC.defaultScope;
        Context serviceContext = ProvideContextFactory.provideContext(singletonC.appContextModule);
        Objects.requireNonNull(innerScope);
        // The geolocation service and the location manager are both obtained through companion
        // getInstance calls on every call to this helper.
        GeolocationService geolocationService = GeolocationService.Companion.getInstance(serviceContext);
        Objects.requireNonNull(outerScope);
        return AppLocationManager.Companion.getInstance(context, geolocationService);
    }

    public static ForecastAlertRepository provideForecastRepository(SingletonCImpl singletonC) {
        // Makes a new repository on each call, over the shared executors and the alert DAO of the
        // single location database.
        AppExecutors executors = singletonC.providesLauncherProvider.get();
        CoroutineScopeModule scope = singletonC.ioScope;
        ForecastLocationDatabase database = singletonC.getForecastLocationDatabase();
        Objects.requireNonNull(scope);
        ForecastAlertDao dao = database.forecastAlertDao();
        // A null DAO throws NullPointerException with this message instead of reaching the
        // repository.
        Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return new ForecastAlertRepository(executors, dao);
    }

    /**
     * Makes a new ForecastAlertStatusRepository on each call, over the shared executors and the
     * status DAO of the single location database.
     */
    public static ForecastAlertStatusRepository provideForecastLocationRepository(SingletonCImpl singletonC) {
        AppExecutors executors = singletonC.providesLauncherProvider.get();
        CoroutineScopeModule scope = singletonC.ioScope;
        ForecastLocationDatabase database = singletonC.getForecastLocationDatabase();
        Objects.requireNonNull(scope);
        ForecastAlertStatusDao dao = database.forecastAlertStatusDao();
        Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return new ForecastAlertStatusRepository(executors, dao);
    }

    public static ForecastLocationRepository provideWeatherRepository(SingletonCImpl singletonC) {
        // Makes a new repository on each call, over the shared executors and a freshly fetched
        // location DAO.
        return new ForecastLocationRepository(singletonC.providesLauncherProvider.get(), singletonC.forecastLocationDao());
    }

    /**
     * The widget entry points' DAO: the same one forecastLocationDao() provides.
     */
    @Override
    public ForecastLocationDao getRepository() {
        // Callers here and in injectToolbarBroadcastReceiver get DAOs from the same database.
        return forecastLocationDao();
    }

    /**
     * Checks ioScope, then fetches the DAO again from the shared database on every call; a null
     * DAO throws NullPointerException.
     */
    public ForecastLocationDao forecastLocationDao() {
        CoroutineScopeModule scope = ioScope;
        ForecastLocationDatabase database = getForecastLocationDatabase();
        Objects.requireNonNull(scope);
        ForecastLocationDao dao = database.forecastLocationDao();
        Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }

    /**
     * This one class backs every provider of the component. The id picks the case, and any caching
     * comes from the DoubleCheck or SingleCheck wrapper around it.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final SingletonCImpl singletonC;

        public final int id;

        public SwitchingProvider(SingletonCImpl singletonC, int id) {
            this.singletonC = singletonC;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // Ids 0 to 15 each have a case; the constructor assigns each one exactly once.
            switch (id) {
                case 0:
                    return (T) new ClearPreferenceWorkerFactory();
                case 1:
                    // The factory keeps the component and reads the database provider only inside
                    // create, so every CpaOfferInstalledWorker gets the single database.
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            return new CpaOfferInstalledWorker(context, parameters, singletonC.cpaOffersDatabaseProvider.get());
                        }
                    };
                case 2: {
                    // The module builds the database from the Application; this runs once because
                    // id 2 is wrapped in DoubleCheck.
                    CpaOfferDatabase database = singletonC.applicationModule.cpaOffersDatabase(ProvideApplicationFactory.provideApplication(singletonC.appContextModule));
                    Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) database;
                }
                case 3:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            // Both dependencies are DoubleCheck-backed, so every sync worker
                            // shares the same database and icon cache.
                            return new CpaOffersSyncWorker(context, parameters, singletonC.cpaOffersDatabaseProvider.get(),
                                    singletonC.cpaOffersIconCacheProvider.get());
                        }
                    };
                case 4: {
                    // Built from the Application, once, because id 4 is wrapped in DoubleCheck.
                    CpaOffersIconCache iconCache = singletonC.applicationModule.cpaOffersIconCache(ProvideApplicationFactory.provideApplication(singletonC.appContextModule));
                    Objects.requireNonNull(iconCache, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) iconCache;
                }
                case 5:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            // Each worker gets a new ForecastLocationRepository and the shared
                            // WeatherApi.
                            return new CurrentLocationForecastSyncWorker(context, parameters, SingletonCImpl.provideWeatherRepository(singletonC),
                                    singletonC.weatherApiProvider.get());
                        }
                    };
                case 6: {
                    // The module is only checked for null; the executors are created directly,
                    // once, because of the DoubleCheck on id 6.
                    Objects.requireNonNull(singletonC.hiltModule);
                    return (T) new AppExecutors();
                }
                case 7: {
                    com.facebook.appevents.codeless.internal.d_2 codelessHolder = singletonC.codelessHolder;
                    Application application = ProvideApplicationFactory.provideApplication(singletonC.appContextModule);
                    // The holder is only checked for null; the API is built from the Application
                    // alone, once, because of the DoubleCheck on id 7.
                    Objects.requireNonNull(codelessHolder);
                    return (T) new WeatherApi(application);
                }
                case 8:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            // Each evening worker gets a location manager from the static helper
                            // and the shared WeatherApi; the morning factory below is wired the
                            // same way.
                            return new EnticementEveningWorker(context, parameters, SingletonCImpl.provideLocationManager(singletonC),
                                    singletonC.weatherApiProvider.get());
                        }
                    };
                case 9:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            return new EnticementMorningWorker(context, parameters, SingletonCImpl.provideLocationManager(singletonC),
                                    singletonC.weatherApiProvider.get());
                        }
                    };
                case 10:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            // The three repositories are new for each worker, and all three sit
                            // over the single location database and the shared executors.
                            return new ForecastAlertWorker(context, parameters, SingletonCImpl.provideWeatherRepository(singletonC),
                                    SingletonCImpl.provideForecastRepository(singletonC), SingletonCImpl.provideForecastLocationRepository(singletonC));
                        }
                    };
                case 11:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            return new ForecastChangeWorker(context, parameters, SingletonCImpl.provideWeatherRepository(singletonC),
                                    singletonC.weatherApiProvider.get());
                        }
                    };
                case 12:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            // This factory has the most dependencies: a location manager, three
                            // new repositories and the shared WeatherApi, passed in the worker
                            // constructor's order.
                            return new ForecastSyncWorker(context, parameters, SingletonCImpl.provideLocationManager(singletonC), SingletonCImpl.provideWeatherRepository(singletonC),
                                    SingletonCImpl.provideForecastRepository(singletonC), SingletonCImpl.provideForecastLocationRepository(singletonC), singletonC.weatherApiProvider.get());
                        }
                    };
                case 13:
                    // Ids 13 and 14 use the named factory classes, which need nothing from the
                    // component.
                    return (T) new MobileWebPushWorkerFactory();
                case 14:
                    return (T) new ServerValuesWorkerFactory();
                case 15:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public ListenableWorker create(Context context, WorkerParameters parameters) {
                            // Built like a worker from context and parameters, plus a location
                            // manager from the static helper and the shared WeatherApi.
                            return new WeatherService(context, parameters, SingletonCImpl.provideLocationManager(singletonC), singletonC.weatherApiProvider.get());
                        }
                    };
                default:
                    // Only reached by an id with no case; the id is carried in the error.
                    throw new AssertionError(id);
            }
        }
    }

}
