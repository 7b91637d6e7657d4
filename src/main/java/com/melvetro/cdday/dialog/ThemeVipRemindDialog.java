/*
 * Shows a modal reminder about VIP membership, built from a day count passed in at construction.
 * onCreate picks one of three fixed message strings by the sign of that count. It enlarges a fixed
 * character range of the message with a span, then paints the whole text with a horizontal
 * two-color gradient. The close button only dismisses the dialog. The other button dismisses it
 * and then opens PayActivity from the activity held since construction.
 */
package com.melvetro.cdday.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.PayActivity;
import com.melvetro.cdday.R;

public class ThemeVipRemindDialog extends Dialog {
    /**
     * Negative selects the expired message, zero selects the today message, and a positive value
     * is embedded as a number in the text.
     */
    private int vipDays;
    private Activity activity;

    public ThemeVipRemindDialog(Activity context, int vipDays) {
        super(context, R.style.dialog_grey_back);
        activity = context;
        this.vipDays = vipDays;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_remind_theme);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.iv_vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        String str;
        int start, end;
        // Each branch pairs its string with the start (inclusive) and end (exclusive) indices of
        // the range enlarged below. These indices are fixed per branch, so editing a string means
        // recounting them.
        if (vipDays < 0) {
            str = "\u60a8\u7684VIP\u4f1a\u5458 \u5df2\u8fc7\u671f";
            start = 8;
            end = 11;
        } else if (vipDays == 0) {
            str = "\u60a8\u7684VIP\u4f1a\u5458 \u4eca\u5929 \u5230\u671f";
            start = 8;
            end = 10;
        } else {
            str = "\u60a8\u7684VIP\u4f1a\u5458\u8fd8\u6709 " + vipDays + "\u5929 \u5230\u671f";
            start = 10;
            end = 12;
        }
        TextView tv_top = findViewById(R.id.tv_top);

        SpannableString spannableString = new SpannableString(str);
        //放大关键文字
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30, true);
        // With dip set to true, 30 sizes the range at 30 density-independent pixels.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking that size.
        spannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_top.setText(spannableString);

        // The gradient runs from x=0 to the width measureText reports for the plain string at the
        // paint's own size. CLAMP fills anything past that end with the last color.
        Shader shader = new LinearGradient(0, 0, tv_top.getPaint().measureText(str), 0,
                Color.parseColor("#fdf8db"),
                Color.parseColor("#f1be65"),
                Shader.TileMode.CLAMP);
        tv_top.getPaint().setShader(shader);
        // Setting a shader on the paint does not redraw by itself, so invalidate requests a new
        // draw with it.
        tv_top.invalidate();

        findViewById(R.id.tv_open_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog from still being shown over this activity when
                // the user comes back from the payment screen.
                dismiss();
                activity.startActivity(new Intent(activity, PayActivity.class));
            }
        });
    }
}
