/*
 * Redraws every placed instance of the app's home-screen widgets. refreshAllWidgets looks up the
 * ids of eight provider classes through AppWidgetManager and sends each group to its updater:
 * two-by-two, three-by-two, or the list updater, which first signals a data change for the
 * card_list collection. refreshListWidgets repeats only the list step. Every lookup uses
 * CDDayApp.appContext rather than a passed Context, so that field must be set before any call. The
 * receiver's own onReceive runs a full refresh.
 */
package com.melvetro.cdday.tools;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;

public class DateChangeReceiver extends BroadcastReceiver {

    public static void prepare(Context context) {
    }

    /**
     * Each getAppWidgetIds call returns the ids for one provider; a provider with no placed
     * widgets gives an empty array, so its loop does nothing.
     */
    public static void refreshAllWidgets(boolean needLoading) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CDDayApp.appContext);
        // PinkTwoTwoWidget and SingleEventMiddleWidget share TwoTwoWidget.updateAppWidget, so both
        // loops below call the same updater.
        ComponentName pinkTwoTwo = new ComponentName(CDDayApp.appContext, PinkTwoTwoWidget.class);
        ComponentName purpleTwoTwo = new ComponentName(CDDayApp.appContext, SingleEventMiddleWidget.class);
        int[] pinkAppWidgetIds = appWidgetManager.getAppWidgetIds(pinkTwoTwo);
        int[] purpleAppWidgetIds = appWidgetManager.getAppWidgetIds(purpleTwoTwo);
        for (int appWidgetId : pinkAppWidgetIds) {
            TwoTwoWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }
        for (int appWidgetId : purpleAppWidgetIds) {
            TwoTwoWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }

        // Four three-by-two providers, including SingleEventBigWidget, all go through
        // ThreeTwoWidget.updateAppWidget.
        ComponentName blueThreeTwo = new ComponentName(CDDayApp.appContext, BlueThreeTwoWidget.class);
        ComponentName cartonThreeTwo = new ComponentName(CDDayApp.appContext, CommonThreeTwoWidget.class);
        ComponentName catThreeTwo = new ComponentName(CDDayApp.appContext, DogThreeTwoWidget.class);
        ComponentName pinkThree = new ComponentName(CDDayApp.appContext, SingleEventBigWidget.class);
        int[] blueAppWidgetIds = appWidgetManager.getAppWidgetIds(blueThreeTwo);
        int[] commonAppWidgetIds = appWidgetManager.getAppWidgetIds(cartonThreeTwo);
        int[] carAppWidgetIds = appWidgetManager.getAppWidgetIds(catThreeTwo);
        int[] pinkAppWidgetIds2 = appWidgetManager.getAppWidgetIds(pinkThree);
        for (int appWidgetId : blueAppWidgetIds) {
            ThreeTwoWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }
        for (int appWidgetId : commonAppWidgetIds) {
            ThreeTwoWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }
        for (int appWidgetId : carAppWidgetIds) {
            ThreeTwoWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }
        for (int appWidgetId : pinkAppWidgetIds2) {
            ThreeTwoWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }

        final ComponentName listThreeTwo = new ComponentName(CDDayApp.appContext, GreenThreeTwoListWidget.class);
        final ComponentName listEvent = new ComponentName(CDDayApp.appContext, ListEventWidget.class);
        int[] greenAppWidgetIds = appWidgetManager.getAppWidgetIds(listThreeTwo);
        int[] greenAppWidgetIds2 = appWidgetManager.getAppWidgetIds(listEvent);
        // Marks the card_list collection stale for both list providers before their RemoteViews
        // are rebuilt below, so the platform asks each list's data source to reload.
        appWidgetManager.notifyAppWidgetViewDataChanged(greenAppWidgetIds, R.id.card_list);
        appWidgetManager.notifyAppWidgetViewDataChanged(greenAppWidgetIds2, R.id.card_list);
        for (int appWidgetId : greenAppWidgetIds) {
            ThreeTwoListWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }
        for (int appWidgetId : greenAppWidgetIds2) {
            ThreeTwoListWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Refreshes only the two list providers, in the same notify-then-update order as
     * refreshAllWidgets.
     */
    public static void refreshListWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CDDayApp.appContext);
        final ComponentName listThreeTwo = new ComponentName(CDDayApp.appContext, GreenThreeTwoListWidget.class);
        final ComponentName listEvent = new ComponentName(CDDayApp.appContext, ListEventWidget.class);
        final int[] greenAppWidgetIds = appWidgetManager.getAppWidgetIds(listThreeTwo);
        final int[] greenAppWidgetIds2 = appWidgetManager.getAppWidgetIds(listEvent);
        appWidgetManager.notifyAppWidgetViewDataChanged(greenAppWidgetIds, R.id.card_list);
        appWidgetManager.notifyAppWidgetViewDataChanged(greenAppWidgetIds2, R.id.card_list);
        for (int appWidgetId : greenAppWidgetIds) {
            ThreeTwoListWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }
        for (int appWidgetId : greenAppWidgetIds2) {
            ThreeTwoListWidget.updateAppWidget(CDDayApp.appContext, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Intent and Context are not read; every broadcast triggers the same full refresh with
        // needLoading false.
        refreshAllWidgets(false);
    }
}
