package di;

import android.content.Context;

/**
 * Hilt's application context module as the app's components use it: it holds the application
 * context that ProvideContextFactory and ProvideApplicationFactory hand out.
 */
public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
