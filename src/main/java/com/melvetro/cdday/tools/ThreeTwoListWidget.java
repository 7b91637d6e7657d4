/*
 * Shows a scrollable list widget whose header holds one of eight category titles, with arrows to
 * page between them and rows supplied by WidgetRemoteViewService. updateAppWidget reads the
 * per-widget title, wires the arrow broadcasts and resolves a style from the event id bound to the
 * widget. It then applies theme backgrounds, attaches the list adapter and a row-click template,
 * and sets up an empty view that opens the editor with a tag matching the title. A non-empty
 * pending event id in WidgetCache is consumed by the first widget updated after it appears.
 */
package com.melvetro.cdday.tools;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.edit.NewEditActivity;
import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.AppConstants;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;
import app.bootstrap.ToastUtils2;
import app.bootstrap.WidgetCache;

import java.util.ArrayList;
import java.util.List;

public class ThreeTwoListWidget extends AppWidgetProvider implements INoProguard {

    /**
     * Titles in order from FIRST to LAST; those two ends are the titles for which one arrow is
     * hidden below.
     */
    public static List<String> titles = new ArrayList<String>();

    static {
        titles.add(AppConstants.WidgetTitles.FIRST);
        titles.add(AppConstants.WidgetTitles.SECOND);
        titles.add(AppConstants.WidgetTitles.THIRD);
        titles.add(AppConstants.WidgetTitles.FOURTH);
        titles.add(AppConstants.WidgetTitles.FIFTH);
        titles.add(AppConstants.WidgetTitles.SIXTH);
        titles.add(AppConstants.WidgetTitles.SEVENTH);
        titles.add(AppConstants.WidgetTitles.LAST);
    }

    /**
     * Builds the complete view set for one widget from a fresh RemoteViews and pushes it, so
     * nothing from an earlier render carries over.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.list_event_widget);
        // The title is stored under a prefixed per-widget key and defaults to FIRST for a widget
        // that has never paged.
        String savedTitle = PreferenceHelper.getString(AppConstants.PrefKeys.WIDGET_TITLE_PREFIX + appWidgetId, AppConstants.WidgetTitles.FIRST);
        views.setTextViewText(com.melvetro.wechat.R.id.tv_title, savedTitle);
        // A null PendingIntent clears any click handler on the header.
        views.setOnClickPendingIntent(R.id.top_bar, null);

        // At FIRST only the right arrow shows, at LAST only the left, and both in between.
        if (AppConstants.WidgetTitles.FIRST.equals(savedTitle)) {
            views.setViewVisibility(R.id.iv_left, View.GONE);
            views.setViewVisibility(R.id.iv_right, View.VISIBLE);
        } else if (AppConstants.WidgetTitles.LAST.equals(savedTitle)) {
            views.setViewVisibility(R.id.iv_left, View.VISIBLE);
            views.setViewVisibility(R.id.iv_right, View.GONE);
        } else {
            views.setViewVisibility(R.id.iv_left, View.VISIBLE);
            views.setViewVisibility(R.id.iv_right, View.VISIBLE);
        }

        Intent intentLeft = new Intent(context, LeftClickReceiver.class);
        intentLeft.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intentLeft.setAction("left_click");
        // Both arrows use appWidgetId as request code, but their intents differ by target class
        // and action, so neither overwrites the other; the id extra tells the receiver which
        // widget to page.
        views.setOnClickPendingIntent(R.id.iv_left, PendingIntent.getBroadcast(context, appWidgetId, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent intentRight = new Intent(context, RightClickReceiver.class);
        intentRight.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intentRight.setAction("right_click");
        views.setOnClickPendingIntent(R.id.iv_right, PendingIntent.getBroadcast(context, appWidgetId, intentRight, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));


        int theme = ThemeUtil.getThemeIndex();
        String value;

        // The pending id is saved under this widget's id, cleared and confirmed with a toast, so
        // only the first widget updated afterwards takes it.
        if (!TextUtils.isEmpty(WidgetCache.pendingEventId)) {
            value = WidgetCache.pendingEventId;
            PreferenceHelper.putString(String.valueOf(appWidgetId), value);
            WidgetCache.pendingEventId = "";
            ToastUtils2.show("添加成功，可返回桌面查看！");
        } else {
            // Otherwise the widget's own stored id is read through TwoTwoWidget's lookup.
            value = TwoTwoWidget.getWidgetEventId(String.valueOf(appWidgetId));
        }

        String bgWidgetId = value;
        // A style of 0 or above from the event's config overrides the global theme index; a
        // negative style keeps it.
        int smallThemeId = WidgetCache.getEventConfig(bgWidgetId).style;
        if (smallThemeId >= 0) {
            theme = smallThemeId;
        }
        // Themes below 10 use fixed drawables, with 1, 4 and 5 adding a background image; 10 and
        // above build names from the number, e.g. 12 gives shape_10_main12 and
        // widget_bg_three_two12.
        if (theme < 10) {
            views.setInt(R.id.top_bar, "setBackgroundResource", ResourceUtils.getDrawableId("shape_two_two_top_bg" + theme));

            if (theme == 1) {
                views.setViewVisibility(R.id.iv_bg, View.VISIBLE);
                views.setInt(R.id.widget, "setBackgroundResource", R.drawable.shape_10_fbe5ea);
                views.setInt(R.id.iv_bg, "setBackgroundResource", R.drawable.widget_bg_pink);

            } else if (theme == 4) {
                views.setViewVisibility(R.id.iv_bg, View.VISIBLE);
                views.setInt(R.id.widget, "setBackgroundResource", R.drawable.shape_10_f1e5ff);
                views.setInt(R.id.iv_bg, "setBackgroundResource", R.drawable.widget_bg_purple);
            } else if (theme == 5) {
                views.setViewVisibility(R.id.iv_bg, View.VISIBLE);
                views.setInt(R.id.widget, "setBackgroundResource", R.drawable.shape_10_eae2df);
                views.setInt(R.id.iv_bg, "setBackgroundResource", R.drawable.widget_bg_cafe);
            } else {
                views.setInt(R.id.widget, "setBackgroundResource", R.drawable.shape_common_bg_10);
                views.setViewVisibility(R.id.iv_bg, View.GONE);
            }
        } else {
            views.setViewVisibility(R.id.iv_bg, View.VISIBLE);
            views.setInt(R.id.top_bar, "setBackgroundResource", ResourceUtils.getDrawableId("bg_widget_top_title_bg" + theme));
            views.setInt(R.id.widget, "setBackgroundResource", ResourceUtils.getDrawableId("shape_10_main" + theme));
            views.setInt(R.id.iv_bg, "setBackgroundResource", ResourceUtils.getDrawableId("widget_bg_three_two" + theme));
        }


        views.setInt(R.id.card_list, "setBackgroundResource", R.drawable.shape_transparent);

        Intent intent = new Intent(context, WidgetRemoteViewService.class);

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Putting the intent's own URI into its data makes the intents for different widget ids
        // unequal, since Intent equality ignores extras, so each widget gets its own list factory.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.card_list, intent);


        Intent intentMain = new Intent(context, MainActivity.class);
        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The template must be mutable so each row's fill-in intent can be merged into it; request
        // code 0 shares it across all widgets.
        PendingIntent pendingIntentMain = PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.card_list, pendingIntentMain);


        // The empty view replaces the list whenever the adapter reports no rows.
        views.setEmptyView(R.id.card_list, R.id.widget_empty_view);

        Intent intentAdd = new Intent(context, NewEditActivity.class);
        int defaultTag = AppConstants.ScheduleTag.DEFAULT;
        // FIRST to THIRD keep the default tag; each later title maps to its own tag so a new entry
        // lands in the category on screen.
        if (AppConstants.WidgetTitles.FOURTH.equals(savedTitle)) {
            defaultTag = AppConstants.ScheduleTag.CYCLIC;
        } else if (AppConstants.WidgetTitles.FIFTH.equals(savedTitle)) {
            defaultTag = AppConstants.ScheduleTag.FIFTH_TITLE;
        } else if (AppConstants.WidgetTitles.SIXTH.equals(savedTitle)) {
            defaultTag = AppConstants.ScheduleTag.SIXTH_TITLE;
        } else if (AppConstants.WidgetTitles.SEVENTH.equals(savedTitle)) {
            defaultTag = AppConstants.ScheduleTag.SEVENTH_TITLE;
        } else if (AppConstants.WidgetTitles.LAST.equals(savedTitle)) {
            defaultTag = AppConstants.ScheduleTag.LAST_TITLE;
        }

        intentAdd.putExtra("bundle_schedule_default_tag", defaultTag);
        intentAdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntentAdd = PendingIntent.getActivity(context, appWidgetId, intentAdd, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_empty_view, pendingIntentAdd);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Removes the event id entry stored under each deleted widget's bare id.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int id : appWidgetIds) {
            PreferenceHelper.remove(String.valueOf(id));
        }
    }

    /**
     * Flags are written only while the added flag is unset; DateChangeReceiver.prepare runs on
     * every enable.
     */
    @Override
    public void onEnabled(Context context) {
        if (!PreferenceHelper.getBoolean(AppConstants.PrefKeys.WIDGET_ADDED, false)) {
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.WIDGET_ADDED, true);
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.WIDGET_REMOVED, false);
        }
        DateChangeReceiver.prepare(context);
    }

    /**
     * Only forwards to the base class, which routes update, delete and enable broadcasts to the
     * methods here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * Rebuilds each listed widget independently through updateAppWidget.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

}
