package app.bootstrap;

import android.content.Context;

/**
 * The authority under which the manifest registers AppFileProvider.
 */
public final class ProviderUtils {

    private ProviderUtils() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
