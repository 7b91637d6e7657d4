/*
 * Presents a notice asking the user to open a permission, with the phone-permission title, text
 * and image, and reports the user's choice through OnClickListener. showDialog builds the
 * fragment, stores the listener, makes it non-cancelable and shows it under the tag
 * "notification". onInitializeView looks up the views, wires three buttons, styles the window and
 * binds the content. The close and next buttons end in onCancel and the open button in onConfirm,
 * each dismissing before it notifies.
 */
package com.melvetro.cdday.dialog;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.melvetro.cdday.R;

import app.bootstrap.BaseDialogFragment;
import app.bootstrap.DensityUtil;
import app.bootstrap.ToastUtils;

public class PermissionNoticeDialog extends BaseDialogFragment {
    public TextView titleView;
    public TextView subtitleView;
    public TextView nextButton;

    public ImageView backgroundView;
    private OnClickListener listener;

    private int mode = STATE_HIDDEN;

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VISIBLE = 1;

    @Override
    public int inflateContentView() {
        return R.layout.dialog_permission_notice;
    }


    /**
     * setCancelable(false) stops back presses and outside taps from dismissing the dialog, so the
     * user can leave only through its buttons.
     */
    public static void showDialog(FragmentManager fm, OnClickListener listener) {
        PermissionNoticeDialog permissionNoticeDialog = new PermissionNoticeDialog();
        permissionNoticeDialog.setOnClickListener(listener);
        permissionNoticeDialog.setCancelable(false);
        permissionNoticeDialog.show(fm,"notification");
    }


    /**
     * The content is fixed to the phone permission; text is set from string resources through
     * ToastUtils.setTextRes.
     */
    private void bindContent() {
        ToastUtils.setTextRes(titleView, R.string.dialog_permission_phone_title);
        ToastUtils.setTextRes(subtitleView, R.string.dialog_permission_phone_content);
        backgroundView.setImageResource(R.drawable.img_permission_phone);
    }

    @Override
    public void onInitializeView(View view) {
        nextButton = view.findViewById(R.id.tvNext);
        backgroundView = view.findViewById(R.id.bg);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.subtitle);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击关闭，相当于取消
                dismiss();

                // listener may be null when the dialog is shown without showDialog, so each button
                // checks it before calling.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });



        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // 点击下次，相当于取消

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        view.findViewById(R.id.tvOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // setFlags replaces the paint's flags with UNDERLINE_TEXT_FLAG alone, which draws the next
        // label underlined.
        if (nextButton != null) {
            nextButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        // Styling and binding run last, after every view lookup, because bindContent writes to
        // titleView, subtitleView and backgroundView.
        setDialogStyle();
        bindContent();

    }

    // 自定义dialog窗口样式
    private void setDialogStyle() {
        // Any exception raised while styling is printed and ignored, leaving the default window
        // look.
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(R.drawable.transpanent);
                window.setDimAmount(0.5f);// 背景黑度

                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Width is 290 dp converted to pixels by DensityUtil, height wraps the content,
                // and the window is centred vertically.
                lp.width = DensityUtil.dp2px(290.0F);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                lp.gravity = Gravity.CENTER_VERTICAL;

                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the user's answer: onConfirm for the open button, onCancel for either close or
     * next.
     */
    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
