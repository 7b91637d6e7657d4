/*
 * Asks the user to turn on the app's notifications. It shows a two-button dialog, and the confirm
 * button opens the system screen where that switch lives.
 */
package app.bootstrap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to turn on notifications so that reminders reach them, and opens the app's
 * notification settings.
 */
public class NotificationAlarmDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Cancel has no listener, so it only closes the dialog. Confirm runs openSettings after
        // the dialog's own click handling.
        return new AlertDialog.Builder(requireContext())
                .setTitle("开启通知")
                .setMessage("开启通知后，纪念日和倒数日到来时会及时提醒你")
                .setPositiveButton("去开启", (dialog, which) -> openSettings())
                .setNegativeButton("取消", null)
                .create();
    }

    private void openSettings() {
        Intent intent;
        // From API 26 the system has a per-app notification settings screen, which is found by
        // package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        } else {
            // Older systems have no notification screen, so the app's general details page is
            // opened instead, addressed by a package: URI.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", requireContext().getPackageName(), null));
        }
        startActivity(intent);
    }
}
