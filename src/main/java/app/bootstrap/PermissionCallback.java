package app.bootstrap;

import java.util.List;

/**
 * The answer to a PermissionRequester request: all granted, or which were refused (and which of
 * those the user will not be asked for again).
 */
public interface PermissionCallback {
    void onPermissionsGranted(List<String> granted);

    void onPermissionsDenied(List<String> denied, List<String> deniedForever);
}
