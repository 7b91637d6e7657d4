/*
 * Checks runtime permissions through ContextCompat. All the entry points end in hasPermissions.
 */
package app.bootstrap;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether runtime permissions are already granted.
 */
public class PermissionChecker {

    /**
     * Stops at the first permission that is not granted. An empty list returns true because there
     * is nothing to check.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Array form of hasPermissions, with the same result.
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * Checks a single permission through the varargs path.
     */
    public static boolean check(Context context, String permission) {
        return hasPermissions(context, permission);
    }
}
