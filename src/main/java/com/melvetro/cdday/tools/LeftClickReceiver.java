/*
 * Steps a list widget's stored title one entry back in ThreeTwoListWidget.titles, stopping at the
 * first entry, then refreshes all widgets. Example: with titles A, B, C and B stored, A is saved;
 * with A stored, or a value not in the list (index -1), nothing is saved.
 */
package com.melvetro.cdday.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bootstrap.AppConstants;
import app.bootstrap.PreferenceHelper;

public class LeftClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int appWidgetId = intent.getIntExtra("appWidgetId", 0);
        String type = PreferenceHelper.getString(AppConstants.PrefKeys.LIST_WIDGET_TITLE + String.valueOf(appWidgetId), AppConstants.WidgetTitle.DEFAULT);
		int index = ThreeTwoListWidget.titles.indexOf(type);
		if (index > 0) {
			type = ThreeTwoListWidget.titles.get(index - 1);
            PreferenceHelper.putString(AppConstants.PrefKeys.LIST_WIDGET_TITLE + String.valueOf(appWidgetId), type);
		}
		DateChangeReceiver.refreshAllWidgets(true);
	}
}
