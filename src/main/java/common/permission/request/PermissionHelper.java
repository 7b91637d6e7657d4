package common.permission.request;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

import app.bootstrap.ActivityStack;
import app.bootstrap.PermissionCallback;
import app.bootstrap.PermissionRequester;
import common.permission.request.callback.OnPermissionCallback;

/**
 * PermissionRequester under the name that PermissionFuseDialog uses: request(context, permissions)
 * .callback(cb) asks from the given activity, or from the page on top when given the application.
 */
public final class PermissionHelper {
    private final Context context;
    private final String[] permissions;

    private PermissionHelper(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static PermissionHelper request(Context context, String[] permissions) {
        return new PermissionHelper(context, permissions);
    }

    public void callback(final OnPermissionCallback callback) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getTopActivity();
        final List<String> all = Arrays.asList(permissions);
        if (activity == null) {
            // No page to ask from: nothing is granted.
            callback.onDenied(all);
            return;
        }
        PermissionRequester.with(activity, permissions).request(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> granted) {
                callback.onGranted(granted, all);
            }

            @Override
            public void onPermissionsDenied(List<String> denied, List<String> deniedForever) {
                callback.onDenied(denied);
            }
        });
    }
}
