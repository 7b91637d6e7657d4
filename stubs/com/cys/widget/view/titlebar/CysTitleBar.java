/*
 * Stand-in for the cys widget kit's title bar (com.cys.widget.view.titlebar), which the registry does not
 * serve: a bar with a back button; a tap on it reports item 0 to the listener.
 */
package com.cys.widget.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CysTitleBar extends LinearLayout {

    public interface OnClickListener {
        void onClick(int which);
    }

    private OnClickListener listener;

    public CysTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("‹ 返回");
        back.setTextColor(Color.parseColor("#333333"));
        back.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(0);
            }
        });
        addView(back);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
