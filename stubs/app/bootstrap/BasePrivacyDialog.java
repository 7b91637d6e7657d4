/*
 * Stand-in for the qp privacy and permission kit, whose classes the app names unqualified in
 * app.bootstrap; the registry does not serve the kit.
 */
package app.bootstrap;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zhiying.qp.config.QpConfig;
import com.zhiying.qp.config.QpUIConfig;
import com.zhiying.qp.interfaces.InnerPrivacyCallback;

/**
 * A privacy dialog: agree and refuse buttons, and the 《用户协议》 / 《隐私政策》 links, all reported to
 * the listener.
 */
public abstract class BasePrivacyDialog extends DialogFragment {

    protected QpConfig config;
    protected InnerPrivacyCallback listener;

    public void setConfig(QpConfig config) {
        this.config = config;
    }

    public void setOnConfirmClickListener(InnerPrivacyCallback listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    protected abstract QpUIConfig uiConfig();

    protected abstract String positiveText();

    protected abstract String negativeText();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        QpUIConfig ui = uiConfig();
        View[] views = new View[2];
        Dialog dialog = QpDialogs.build(requireContext(), ui == null ? "" : ui.title, ui == null ? "" : ui.content,
                positiveText(), negativeText(),
                v -> {
                    if (listener != null) {
                        listener.onPositiveClick(v);
                    }
                },
                v -> {
                    if (listener != null) {
                        listener.onNegativeClick(v);
                    }
                },
                link -> {
                    if (listener == null) {
                        return;
                    }
                    if (link.contains("隐私")) {
                        listener.onPrivacyPolicyClick();
                    } else {
                        listener.onUserProtocolClick();
                    }
                }, views);
        if (listener != null) {
            listener.onInitView(views[0], views[1]);
        }
        return dialog;
    }
}
