/*
 * Permission requests run through a short-lived headless fragment. request() checks what is
 * already held, else adds a RequestFragment that carries the names and callback in plain fields.
 * The fragment asks the system in onCreate, sorts the answer into three lists, removes itself,
 * then calls back once.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zhiying.qp.config.QpConfig;
import com.zhiying.qp.dialog.prefix.IPrefixPermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: with(activity, permissions).request(callback) answers at once when
 * all are held, else asks the system through a headless fragment and answers with its result.
 * showPrefixDialog first explains why, in the qp kit's dialog.
 */
public final class PermissionRequester {
    /**
     * One tag serves both the request fragment and the prefix dialog in the fragment manager.
     */
    private static final String TAG = "PermissionRequester";
    private final FragmentActivity activity;
    private final String[] permissions;

    private PermissionRequester(FragmentActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Any activity that is not a FragmentActivity fails with a ClassCastException here.
     */
    public static PermissionRequester with(Activity activity, String[] permissions) {
        return new PermissionRequester((FragmentActivity) activity, permissions);
    }

    public void request(PermissionCallback callback) {
        if (PermissionChecker.hasPermissions(activity, permissions)) {
            // Every name asked for is reported granted, at once and on the caller's thread, with
            // no fragment added.
            callback.onPermissionsGranted(Arrays.asList(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // The fields are set before the commit because onCreate reads them;
        // commitNowAllowingStateLoss runs the add at once, even after the activity's state is
        // saved.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    public static void showPrefixDialog(FragmentActivity activity, QpConfig config, IPrefixPermissionCallback callback) {
        DefaultPrefixPermissionDialog dialog = new DefaultPrefixPermissionDialog();
        dialog.setConfig(config);
        dialog.setCallback(callback);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Only shows the explaining dialog; no system request is made here.
     */
    public static void request(FragmentActivity activity, QpConfig config, IPrefixPermissionCallback callback) {
        showPrefixDialog(activity, config, callback);
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a caller to answer: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is not checked when the result comes back.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    // Refused with no rationale to show means the user will not be asked again.
                    // For example, CAMERA granted and LOCATION refused with "don't ask again"
                    // gives denied [LOCATION] and deniedForever [LOCATION].
                    if (!shouldShowRequestPermissionRationale(names[i])) {
                        deniedForever.add(names[i]);
                    }
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Empty result arrays, as when the system interrupts the request, go to
            // onPermissionsDenied with empty lists. Any refusal means the granted list is not
            // passed on.
            if (denied.isEmpty() && names.length > 0) {
                callback.onPermissionsGranted(granted);
            } else {
                callback.onPermissionsDenied(denied, deniedForever);
            }
        }
    }
}
