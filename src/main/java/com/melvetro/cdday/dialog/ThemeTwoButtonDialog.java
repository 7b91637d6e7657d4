/*
 * Confirm/cancel dialog set up through chained calls. create returns an instance, the setters
 * store the title, content, button texts, content gravity and a listener, and onCreate copies the
 * stored values into the views when the dialog is created. The resource-id setters resolve their
 * string when they are called, through resolveString, so setContext must come first for its
 * context to be used. Values changed after onCreate has run do not reach the views. Each button
 * dismisses the dialog and then notifies the listener, if one is set.
 */
package com.melvetro.cdday.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvetro.login.R;

public class ThemeTwoButtonDialog extends BaseDialog {

    private String titleText;

    private String contentText;

    private String confirmText;

    private String cancelText;

    private TextView titleView;

    private TextView contentView;

    private TextView confirmView;

    private TextView cancelView;

    /**
     * Null leaves the content view's gravity as the layout defines it.
     */
    private Integer gravity;

    private ClickListener listener;



    /**
     * Both callbacks run after the dialog is dismissed and receive the dialog itself.
     */
    public interface ClickListener {

        void onCancel(ThemeTwoButtonDialog dialog);

        void onConfirm(ThemeTwoButtonDialog dialog);

    }

    /**
     * The only way to get an instance, since both constructors are private.
     */
    public static ThemeTwoButtonDialog create(Context context) {
        return new ThemeTwoButtonDialog(context);
    }

    private ThemeTwoButtonDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    private ThemeTwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Prefers the context given to setContext, then the one from construction, and returns an
     * empty string if neither is set.
     */
    private String resolveString(int idRes) {
        if (this.dialogContext != null) {
            return this.dialogContext.getResources().getString(idRes);
        }
        if (this.context != null) {
            return this.context.getResources().getString(idRes);
        }
        return "";
    }

    public ThemeTwoButtonDialog setContext(Context context) {
        this.dialogContext = context;
        return ThemeTwoButtonDialog.this;
    }

    public ThemeTwoButtonDialog setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public ThemeTwoButtonDialog setContentText(String content) {
        this.contentText = content;
        return this;
    }

    public ThemeTwoButtonDialog setContentRes(int idRes) {
        // Resolved at once, so a later setContext call does not change this text.
        this.contentText = resolveString(idRes);
        return this;
    }

    public ThemeTwoButtonDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public ThemeTwoButtonDialog setConfirmRes(int idRes) {
        this.confirmText = resolveString(idRes);
        return this;
    }

    public ThemeTwoButtonDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public ThemeTwoButtonDialog setCancelRes(int idRes) {
        this.cancelText = resolveString(idRes);
        return this;
    }

    public ThemeTwoButtonDialog setClickListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ThemeTwoButtonDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Both deprecated methods are plain aliases for the current setters.
     */
    @Deprecated
    public ThemeTwoButtonDialog setContentResLegacy(int idRes) {
        return setContentRes(idRes);
    }

    @Deprecated
    public ThemeTwoButtonDialog setContentLegacy(String content) {
        return setContentText(content);
    }

    @Override
    public int getLayoutId() {
        // The layout comes from the cdday resources, but the view ids are looked up through
        // com.melvetro.login.R and com.melvetro.wechat.R. Those ids must exist in this layout.
        return com.melvetro.cdday.R.layout.app_dialog_two_button_theme;
    }

    private void findViews() {
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(com.melvetro.wechat.R.id.tv_cancel);
        titleView = findViewById(com.melvetro.wechat.R.id.tv_title);
    }

    private void applyViewValues() {
        // An empty content or title hides that view; empty button texts keep the text the layout
        // provides.
        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (gravity != null) {
            contentView.setGravity(gravity);
        }
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }
    }

    private void bindClicks() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener receives a dialog that is already dismissed.
                dismiss();
                if (listener != null) {
                    listener.onCancel(ThemeTwoButtonDialog.this);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(ThemeTwoButtonDialog.this);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before values are applied and clicks bound, since both steps use
        // them.
        findViews();
        applyViewValues();
        bindClicks();
    }
}
