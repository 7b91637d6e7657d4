/*
 * Builds a two-button confirm dialog through a static factory and chained setters that only store
 * texts, gravity and a listener. The stored values reach the views in onCreate, which binds views,
 * applies texts, then attaches click handlers. Dialog runs onCreate when the dialog is first
 * shown, so setters called after that do not change what is displayed. Each button dismisses the
 * dialog before calling the matching listener method with the dialog itself. Resource ids are
 * turned into strings at set time through resolveString.
 */
package com.melvetro.cdday.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvetro.login.R;

import app.bootstrap.ThemeUtil;

public class TwoButtonDialog extends BaseDialog {

    private TextView confirmView;
    private TextView cancelView;
    private TextView contentView;
    private String cancelText;
    private String confirmText;
    private String contentText;
    private TwoButtonDialog.ClickListener clickListener;
    /**
     * Boxed so that null can mean keeping the layout's own gravity for the content text.
     */
    private Integer gravity;

    /**
     * Passes theme 0 to the two-argument constructor; callers reach it only through create.
     */
    private TwoButtonDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    private TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return com.melvetro.cdday.R.layout.app_dialog_two_button;
    }

    private void bindClickListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onCancel(TwoButtonDialog.this);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onConfirm(TwoButtonDialog.this);
                }
            }
        });
    }

    private void bindViews() {
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(com.melvetro.wechat.R.id.tv_cancel);

        // The confirm text takes the color of the theme that is current when views are bound;
        // later theme changes do not recolor an open dialog.
        confirmView.setTextColor(ThemeUtil.getThemeColor(ThemeUtil.getCurrentTheme()));
    }

    public static TwoButtonDialog create(Context context) {
        return new TwoButtonDialog(context);
    }

    /**
     * Null or empty content hides the content view entirely, while null or empty confirm or cancel
     * text leaves whatever text the layout gives those buttons.
     */
    private void refreshTexts() {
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
    }

    public TwoButtonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Resolved immediately through resolveString, so a later setContext call does not change the
     * text already stored.
     */
    public TwoButtonDialog setCancelTextRes(int resId) {
        this.cancelText = resolveString(resId);
        return this;
    }

    public TwoButtonDialog setClickListener(TwoButtonDialog.ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public TwoButtonDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public TwoButtonDialog setConfirmTextRes(int resId) {
        this.confirmText = resolveString(resId);
        return this;
    }

    public TwoButtonDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public TwoButtonDialog setContentTextRes(int resId) {
        this.contentText = resolveString(resId);
        return this;
    }

    @Deprecated
    public TwoButtonDialog setContentTextCompat(String contentText) {
        return setContentText(contentText);
    }

    @Deprecated
    public TwoButtonDialog setContentTextResCompat(int resId) {
        return setContentTextRes(resId);
    }

    /**
     * Stores a context that resolveString prefers over the creation context for any *TextRes call
     * made afterwards.
     */
    public TwoButtonDialog setContext(Context context) {
        this.dialogContext = context;
        return this;
    }

    public TwoButtonDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    // Prefers the context set via setContext, then the one given at creation
    private String resolveString(int resId) {
        if (dialogContext != null) {
            return dialogContext.getResources().getString(resId);
        }
        if (context != null) {
            return context.getResources().getString(resId);
        }
        // With neither context available the empty string flows to refreshTexts, which then hides
        // the content or keeps the layout's button text.
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Views must be bound first, because refreshTexts and bindClickListeners both dereference
        // them.
        refreshTexts();
        bindClickListeners();
    }

    /**
     * Both callbacks run after dismiss() has already been called on the dialog they receive.
     */
    public interface ClickListener {
        void onCancel(TwoButtonDialog dialog);

        void onConfirm(TwoButtonDialog dialog);
    }
}
