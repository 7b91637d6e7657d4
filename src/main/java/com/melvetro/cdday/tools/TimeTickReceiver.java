/*
 * Refreshes all widgets at most once per calendar day: each broadcast compares now with the last
 * stored refresh time, and only on a different day calls
 * DateChangeReceiver.refreshAllWidgets(true) and stores the new time.
 */
package com.melvetro.cdday.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bootstrap.AppConstants;
import app.bootstrap.DateUtils3;
import app.bootstrap.PreferenceHelper;

public class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 日期变化后刷新所有 widget
        long lastCheck = PreferenceHelper.getLong(AppConstants.PrefKeys.LAST_TIME_TICK, 0);
        if (!DateUtils3.isSameDay(System.currentTimeMillis(), lastCheck)) {
            DateChangeReceiver.refreshAllWidgets(true);
            PreferenceHelper.putLong(AppConstants.PrefKeys.LAST_TIME_TICK, System.currentTimeMillis());
        }
    }
}
