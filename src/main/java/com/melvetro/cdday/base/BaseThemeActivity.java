/*
 * Adds theme-change handling to BaseActivity. The activity registers with ThemeUtil after the base
 * creation runs and unregisters after the base destroy runs. Each reported style selects the
 * status bar style.
 */
package com.melvetro.cdday.base;

import android.os.Bundle;

import com.melvetro.cdday.theme.IThemeListener;

import app.bootstrap.StatusBarUtil;
import app.bootstrap.ThemeUtil;

public abstract class BaseThemeActivity extends BaseActivity implements IThemeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.addThemeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeUtil.removeThemeListener(this);
    }

    @Override
    public void onThemeStyleChange(int style) {
        // these theme styles use the alternate status bar style
        if (style == 3
                || style == 10
                || style == 11
                || style == 12
                || style == 13
                || style == 14
                || style == 15) {
            // Styles 3 and 10 through 15 get the same status bar style that BaseActivity applies
            // at creation. Every other style gets the other one.
            StatusBarUtil.applyStatusBarStyle(BaseThemeActivity.this, true);
        } else {
            StatusBarUtil.applyStatusBarStyle(BaseThemeActivity.this, false);
        }
    }
}
