package common.permission.request.callback;

import java.util.List;

/**
 * The answer to a PermissionHelper request: granted (the granted ones and all that were asked for),
 * or denied (the refused ones).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, List<String> all);

    void onDenied(List<String> permissions);
}
