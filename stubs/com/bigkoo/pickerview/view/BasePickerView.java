/*
 * Stand-in for Android-PickerView's BasePickerView (not served by the registry): the picker's
 * panel, its custom header (the layout given to setLayoutRes) above a row of wheels, shown at the
 * foot of the activity (or of the decor view given) over a dimmed backdrop, or in a dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout wheelRow;
    protected final View panel;
    private final FrameLayout backdrop;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.bgColor);
        content.setClickable(true);
        if (options.layoutRes != 0) {
            content.addView(LayoutInflater.from(options.context).inflate(options.layoutRes, content, false));
        }
        wheelRow = new LinearLayout(options.context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel = content;
        backdrop = new FrameLayout(options.context);
        backdrop.setBackgroundColor(0x60000000);
        backdrop.setOnClickListener(v -> {
            if (options.outSideCancelable) {
                dismiss();
            }
        });
    }

    /** The custom header's callback, once the wheels are in place. */
    protected void initCustomLayout() {
        if (options.customListener != null && options.layoutRes != 0) {
            options.customListener.customLayout(((ViewGroup) panel).getChildAt(0), options.lunar);
        }
    }

    private ViewGroup decorView() {
        if (options.decorView != null) {
            return options.decorView;
        }
        return ((Activity) options.context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (options.dialog) {
            dialog = new Dialog(options.context);
            dialog.setCancelable(options.outSideCancelable);
            dialog.setContentView(panel);
            dialog.show();
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The panel appears at once here, and dismiss removes it at once; the library's picker
        // slides the panel up from the bottom with an animation and slides it out before removing
        // it.
        backdrop.addView(panel, lp);
        decorView().addView(backdrop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : backdrop.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            if (panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            return;
        }
        if (backdrop.getParent() != null) {
            ((ViewGroup) backdrop.getParent()).removeView(backdrop);
            backdrop.removeView(panel);
        }
    }

    public abstract void returnData();
}
