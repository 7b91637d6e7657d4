/*
 * Serves as the base for the app's dialogs. Subclasses supply a layout id, and onCreate inflates
 * it and sets it as content with the width from getDialogLayoutParams. show and dismiss act only
 * while ActivityStateUtils reports the owning context as active, and they swallow exceptions.
 * Calls made after the activity has gone therefore do nothing instead of throwing.
 */
package com.melvetro.cdday.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvetro.cdday.R;

import app.bootstrap.ActivityStateUtils;
import app.bootstrap.DensityUtil;

public abstract class BaseDialog extends Dialog {
    public Context context;
    public Context dialogContext;

    public BaseDialog(Context context, int themeId) {
        // A themeId of 0 selects R.style.appCustomDialog.
        super(context, themeId == 0 ? R.style.appCustomDialog : themeId);
        this.context = context;
    }

    /**
     * Converts dp to px by adding 0.5 before truncating, so 10dp at density 2.75 gives 27.5 + 0.5
     * = 28. A null context yields 0.
     */
    public static int dp2px(Context context, float paramFloat) {
        if (null == context) return 0;
        return (int) (0.5F + paramFloat * context.getResources().getDisplayMetrics().density);
    }


    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void dismiss() {
        try {
            if (isShowing() && ActivityStateUtils.isActive(context)) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewGroup.LayoutParams getDialogLayoutParams() {
        int defaultWidth = getDefaultWidth();
        // -10 means no width was chosen, so subclasses that keep the default get a 290dp width and
        // wrap-content height.
        if (defaultWidth == -10) {
            defaultWidth = 290;
        }
        return new ViewGroup.LayoutParams(DensityUtil.dp2px(defaultWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public ViewGroup.LayoutParams getLayoutParamsForWidth(float width) {
        return new ViewGroup.LayoutParams(DensityUtil.dp2px(width), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public ViewGroup.LayoutParams getFullWidthLayoutParams() {
        return new ViewGroup.LayoutParams(getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    abstract public int getLayoutId();

    public int getDefaultWidth() {
        return -10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips inflation, which leaves the subclass to set its own content.
        if (getLayoutId() != 0) {
            View view = LayoutInflater.from(this.getContext()).inflate(getLayoutId(), null);
            setContentView(view, getDialogLayoutParams());
        }
    }

    @Override
    public void show() {
        try {
            if (ActivityStateUtils.isActive(context)) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
