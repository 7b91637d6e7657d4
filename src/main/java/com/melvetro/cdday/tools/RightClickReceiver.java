/*
 * Steps a list widget's stored title one entry forward in ThreeTwoListWidget.titles, then
 * refreshes all widgets. With titles A, B, C: B becomes C, C stays as it is, and a value not in
 * the list (index -1) becomes A.
 */
package com.melvetro.cdday.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bootstrap.AppConstants;
import app.bootstrap.PreferenceHelper;

public class RightClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int appWidgetId = intent.getIntExtra("appWidgetId", 0);
        String type = PreferenceHelper.getString(AppConstants.PrefKeys.LIST_WIDGET_TITLE + String.valueOf(appWidgetId), AppConstants.WidgetTitle.DEFAULT);
		int index = ThreeTwoListWidget.titles.indexOf(type);
		if (index < ThreeTwoListWidget.titles.size() - 1) {
			type = ThreeTwoListWidget.titles.get(index + 1);
            PreferenceHelper.putString(AppConstants.PrefKeys.LIST_WIDGET_TITLE + String.valueOf(appWidgetId), type);
		}
		DateChangeReceiver.refreshAllWidgets(true);
	}
}
