package app.bootstrap;

import android.content.Context;

/**
 * The application context for helpers that are not handed one. CDDayApp sets it at start through
 * ContextHolder.init.
 */
public final class ContextProvider {

    private static Context context;

    private ContextProvider() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }
}
