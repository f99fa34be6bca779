package common;

/**
 * The app's Hilt module for the shared executors. SingletonCImpl checks it before it builds the one
 * AppExecutors (SwitchingProvider id 6); the module itself holds no state.
 */
public final class ExecutorsModule {
    public ExecutorsModule() {
    }
}
