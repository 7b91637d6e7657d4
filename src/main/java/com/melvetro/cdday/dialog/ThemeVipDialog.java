/*
 * Standalone dialog, not a BaseDialog, telling the user that VIP was activated. It has a gradient
 * headline, a close icon, and a button that closes the dialog and then runs the caller's callback.
 */
package com.melvetro.cdday.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.R;

/**
 * VIP开通成功提示弹框
 */
public class ThemeVipDialog extends Dialog {

    private Context context;

    /**
     * Optional; with a null callback the button only dismisses.
     */
    private IClickCallback callback;

    public interface IClickCallback {
        void onConfirm();
    }

    public ThemeVipDialog(Context context,IClickCallback callback) {
        super(context, R.style.dialog_grey_back);
        this.context = context;

        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_vip_theme);
        // Touching outside also dismisses the dialog, without calling the callback.
        setCanceledOnTouchOutside(true);

        ImageView closeView = findViewById(R.id.iv_vip_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView topTextView = findViewById(R.id.tv_top);
        String text = "恭喜您！成功开通VIP会员";
        // The horizontal gradient spans the measured width of this literal string, not the view's
        // width. The view's text comes from the layout, and CLAMP holds the end colour past that
        // width.
        LinearGradient linearGradient = new LinearGradient(0,0,topTextView.getPaint().measureText(text),0,Color.parseColor("#fdf8db"),Color.parseColor("#f1be65"), Shader.TileMode.CLAMP);
        topTextView.getPaint().setShader(linearGradient);
        // Redraws so the new shader takes effect.
        topTextView.invalidate();

        TextView openView = findViewById(R.id.tv_open_free);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

    }


}
