/*
 * Checks one runtime permission, guarding against null.
 */
package app.bootstrap;

import android.content.Context;

/**
 * Runtime permission checks.
 */
public class PermissionHelper {

    public static boolean hasPermission(Context context, String permission) {
        // A null permission name counts as not granted and is never passed on.
        return permission != null && PermissionChecker.check(context, permission);
    }
}
