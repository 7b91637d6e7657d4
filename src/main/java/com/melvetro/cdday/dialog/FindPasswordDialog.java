/*
 * Shows the support QQ and WeChat contacts for password recovery, underlined. Tapping either one
 * copies its id to the clipboard and shows a toast, and the action button only closes the dialog.
 */
package com.melvetro.cdday.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.R;

import app.bootstrap.ToastUtils2;

/**
 * 找回密码
 */
public class FindPasswordDialog extends BaseDialog {

    public FindPasswordDialog(Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_find_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvQQ = findViewById(R.id.tv_qq);
        TextView tvWx = findViewById(R.id.tv_wx);
        // The shown labels and the copied strings are separate literals, so changing a contact
        // means editing both places.
        tvQQ.setText("QQ：100000001");
        tvWx.setText("微信：example_support");
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        tvQQ.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvQQ.getPaint().setAntiAlias(true);

        tvWx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvWx.getPaint().setAntiAlias(true);
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses android.text.ClipboardManager, whose setText puts plain text on the
                // clipboard.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("100000001");
                ToastUtils2.showToast("复制成功");
            }
        });
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("example_support");
                ToastUtils2.showToast("复制成功");
            }
        });
    }
}
