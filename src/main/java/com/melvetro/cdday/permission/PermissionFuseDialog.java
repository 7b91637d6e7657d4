/*
 * A dialog fragment that cannot be cancelled. When its view is built, it shows the title and
 * message from its config and requests the config's permissions. On grant it closes and calls the
 * listener with false; on denial it closes and calls the listener with true. The static show
 * method sets the config and listener before showing, because requestPermissions reads both during
 * view setup. The window is transparent and undimmed, pinned to the top, full height and 30dp
 * narrower than the screen.
 */
package com.melvetro.cdday.permission;

import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;

import common.app.core.util.ScreenUtils;
import common.app.core.util.StatusBarUtils;
import common.app.core.util.UnitUtils;
import common.app.core.base.BaseDialogFragment;
import common.permission.request.PermissionHelper;
import common.permission.request.callback.OnPermissionCallback;
import common.ui.kit.view.ViewUtils;

import java.util.List;

public class PermissionFuseDialog extends BaseDialogFragment {
    private PermissionDialogConfig config;
    public TextView titleView;
    public TextView subtitleView;
    private OnClickListener listener;
    public View rootView;
    public View statusBarView;

    /**
     * Because the dialog cannot be cancelled, it only closes through a permission result.
     */
    public static void show(FragmentManager fragmentManager, PermissionDialogConfig config, OnClickListener listener) {
        PermissionFuseDialog dialog = new PermissionFuseDialog();
        dialog.setListener(listener);
        dialog.setConfig(config);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, "permission");
    }

    @Override
    public void onInitializeView(View rootView) {
        // The parameter shadows the field, so the field holds the inner root_view, not the
        // inflated root.
        this.rootView = rootView.findViewById(R.id.root_view);
        this.statusBarView = rootView.findViewById(R.id.status_bar_view);
        titleView = rootView.findViewById(R.id.title);
        subtitleView = rootView.findViewById(R.id.subtitle);
        setDialogStyle();
        requestPermissions();
    }

    /**
     * Any exception here, such as a null dialog, is printed and swallowed, so the permission
     * request still runs.
     */
    private void setDialogStyle() {
        try {
            Dialog dialog = getDialog();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.transpanent);
                window.setDimAmount(0F);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attrs = window.getAttributes();
                // For example, a 1080px screen at density 3 loses 90px, giving a window 990px
                // wide.
                attrs.width = ScreenUtils.getScreenWidth() - UnitUtils.dp2px(30f);
                attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.gravity = Gravity.TOP;
                window.setAttributes(attrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int inflateContentView() {
        return R.layout.dialog_permission_fuse;
    }

    /**
     * With a null config, no text is set, nothing is requested and the listener is never called.
     */
    private void requestPermissions() {
        if (config != null) {
            ViewUtils.setText(titleView, config.getTitle());
            ViewUtils.setText(subtitleView, config.getMessage());
            PermissionHelper.request(CDDayApp.appContext, config.permissions)
                    .callback(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, List<String> all) {
                            dismiss();
                            // On grant, the listener is notified through a Handler on the current
                            // thread's looper, so it runs after this callback returns. On denial
                            // it is notified at once.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.dismiss(false);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            dismiss();
                            if (listener != null) {
                                listener.dismiss(true);
                            }
                        }
                    });
            // The status bar inset is considered only when hideStatusBar is true. The check is
            // posted to rootView so the screen position is read after layout.
            if (rootView != null && config.isHideStatusBar()) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only reserve status bar space when the dialog starts at the very top of the screen
                            int[] location = new int[2];
                            rootView.getLocationOnScreen(location);
                            // A y of 0 means the root sits under the status bar, so padding is
                            // applied. A y of 72 would leave statusBarView untouched.
                            if (location[1] == 0) {
                                StatusBarUtils.applyTopInset(statusBarView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public void setConfig(PermissionDialogConfig config) {
        this.config = config;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener receives true when permissions were denied and false when they were granted.
     */
    public interface OnClickListener {
        void dismiss(boolean noPermission);
    }

    /**
     * A fluent builder in which each setter returns this, so calls chain, for example
     * create().setPermissions(p).setTitle(t). The dialog reads permissions directly from the
     * private field.
     */
    public static class PermissionDialogConfig {
        private String[] permissions;
        private String message, title;
        /**
         * hideStatusBar defaults to false, which skips the status bar inset check entirely.
         */
        private boolean hideStatusBar;

        public PermissionDialogConfig() {
        }

        public static PermissionDialogConfig create() {
            return new PermissionDialogConfig();
        }

        public String[] getPermissions() {
            return permissions;
        }

        public PermissionDialogConfig setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public PermissionDialogConfig setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public PermissionDialogConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public boolean isHideStatusBar() {
            return hideStatusBar;
        }

        public PermissionDialogConfig setHideStatusBar(boolean hideStatusBar) {
            this.hideStatusBar = hideStatusBar;
            return this;
        }
    }
}
