/*
 * Shows HistoryFragment inside R.id.container and paints itself in the current theme.
 */
package com.melvetro.cdday.main;

import android.os.Bundle;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseThemeActivity;

import app.bootstrap.HistoryFragment;
import app.bootstrap.ThemeUtil;

/**
 * Past entries: hosts HistoryFragment, which lists the entries whose day has gone by.
 */
public class HistoryActivity extends BaseThemeActivity {

    @Override
    public int provideContentView() {
        return R.layout.activity_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the FragmentManager has already restored the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, HistoryFragment.Companion.newInstance());
        }
    }

    @Override
    public void onViewInitialized() {
        onThemeStyleChange(ThemeUtil.getCurrentTheme());
    }

    @Override
    public void performDataRequest() {
    }
}
