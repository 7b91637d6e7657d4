/*
 * Stand-in for the qp privacy and permission kit, whose classes the app names unqualified in
 * app.bootstrap; the registry does not serve the kit.
 */
package app.bootstrap;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zhiying.qp.config.QpConfig;
import com.zhiying.qp.dialog.prefix.IPrefixPermissionCallback;

/**
 * Tells why a permission is asked before the system asks for it.
 */
public class BasePrefixPermissionDialog extends DialogFragment {

    protected QpConfig config;
    protected IPrefixPermissionCallback callback;

    public void setConfig(QpConfig config) {
        this.config = config;
    }

    public void setCallback(IPrefixPermissionCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog[] dialog = new Dialog[1];
        View[] titleAndMessage = new View[2];
        dialog[0] = QpDialogs.build(requireContext(), config.qpUIConfig.title, config.qpUIConfig.content, "去授权", "取消",
                v -> {
                    if (callback != null) {
                        callback.onPositive(dialog[0]);
                    }
                },
                v -> {
                    dismissAllowingStateLoss();
                    if (callback != null) {
                        callback.onNegative();
                    }
                }, null, titleAndMessage);
        ((TextView) titleAndMessage[0]).setCompoundDrawablesWithIntrinsicBounds(0, config.qpUIConfig.iconRes, 0, 0);
        return dialog[0];
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
