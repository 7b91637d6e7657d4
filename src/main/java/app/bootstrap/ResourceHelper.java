package app.bootstrap;

import android.content.Context;

/**
 * ResourceUtils under the name that the login and feedback views call, with the context they pass.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static String getString(int stringRes) {
        return ResourceUtils.getString(stringRes);
    }

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }

    public static String getFormattedString(Context context, int stringRes, Object... args) {
        return context.getString(stringRes, args);
    }

    public static int getColor(Context context, int colorRes) {
        return ResourceUtils.getColor(context, colorRes);
    }
}
