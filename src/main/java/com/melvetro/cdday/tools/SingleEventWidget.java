/*
 * Shows one countdown entry as a home-screen widget, picking one of four layouts from the widget's
 * current size and filling it with one schedule. The entry comes from a per-widget preference
 * value of the form id;tag. If that fails, the first of today's sorted schedules is used instead,
 * and if nothing is found a blank layout that opens the configuration screen is shown.
 * updateWidget, onUpdate, onAppWidgetOptionsChanged and the date-change broadcast all go through
 * buildWidgetViews and push the result via AppWidgetManager.
 */
package com.melvetro.cdday.tools;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.helper.UserHelper;

import app.bootstrap.AppConstants;
import app.bootstrap.DateTextFormatter;
import app.bootstrap.DateUtils3;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.TagUtil;
import app.bootstrap.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleEventWidget extends AppWidgetProvider {


    /**
     * Builds the placeholder layout; tapping it opens SingleEventConfigureActivity with the widget
     * id in the extras, and appWidgetId as request code keeps a separate PendingIntent per widget
     * so each placeholder configures its own widget.
     */
    private static RemoteViews createBlankViews(Context context, int appWidgetId) {
        RemoteViews v = new RemoteViews(context.getPackageName(), R.layout.single_event_widget_blank);

        Intent intent = new Intent(context, SingleEventConfigureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtras(bundle);

        v.setInt(R.id.title, "setBackgroundResource", ResourceUtils.getDrawableId("bg_widget_top_title_bg" + ThemeUtil.getThemeIndex()));
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        v.setOnClickPendingIntent(R.id.widget, configPendingIntent);
        return v;
    }

    /**
     * Converts dp sizes to grid cells, picks a layout and sizeCode (1 small, 2 middle, 3 big, 4
     * huge), then fills it. Because calcCellCount never returns less than 1, the branches cover
     * every row and column pair; e.g. 300x200 dp gives col 4 and row 3, width at least 280 and
     * height over 185, so the huge layout.
     */
    private static RemoteViews buildWidgetViews(Context context, int appWidgetId, int width, int height, boolean isRefreshing) {
        RemoteViews views = null;

        int sizeCode = 0;
        int row = calcCellCount(height);
        int col = calcCellCount(width);
        if (row == 1 || col == 1) {
            views = new RemoteViews(context.getPackageName(), R.layout.single_event_widget_small);
            sizeCode = 1;
        } else if (row >= 2 && (col == 2 || col == 3)) {
            views = new RemoteViews(context.getPackageName(), R.layout.single_event_widget_middle);
            sizeCode = 2;
        } else if (row == 2 && col >= 4) {
            // A four-column widget narrower than 280 dp still falls back to the middle layout.
            if (width < 280) {
                views = new RemoteViews(context.getPackageName(), R.layout.single_event_widget_middle);
                sizeCode = 2;
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.single_event_widget_big);
                sizeCode = 3;
            }
        } else if (row >= 2 && col >= 4) {
            if (width < 280) {
                views = new RemoteViews(context.getPackageName(), R.layout.single_event_widget_middle);
                sizeCode = 2;
            } else {
                // Only widgets taller than two rows and over 185 dp high switch to the huge
                // layout.
                if (height > 185) {
                    views = new RemoteViews(context.getPackageName(), R.layout.single_event_widget_huge);
                    sizeCode = 4;
                } else {
                    views = new RemoteViews(context.getPackageName(), R.layout.single_event_widget_big);
                    sizeCode = 3;
                }
            }
        }

        // The stored value is id;tag; an empty value sends the widget straight to the blank layout
        // in the outer else branch.
        String widgetId = readWidgetPref(String.valueOf(appWidgetId));
        ScheduleEntity entity = null;
        if (!TextUtils.isEmpty(widgetId)) {
            // Any exception while splitting, parsing or loading, such as a value with no tag part
            // or a non-numeric tag, leaves entity null so the fallback below takes over.
            try {
                String[] ids = widgetId.split(";");
                String id = ids[0];
                String tag = ids[1];
                int tagInt = Integer.parseInt(tag);
                // The same id is resolved differently per tag: cyclic by group, tags 3 and 4 by
                // tag and id, anything else by today's date.
                if (tagInt == AppConstants.ScheduleTag.CYCLIC) {
                    entity = ScheduleRepository.getInstance().getScheduleByGroup(UserHelper.getUserId(), id);
                } else if (tagInt == 3 || tagInt == 4) {
                    entity = ScheduleRepository.getInstance().getSchedule(tagInt, id);
                } else {
                    entity = ScheduleRepository.getInstance().getScheduleByTime(DateUtils3.getToday(), UserHelper.getUserId(), id);
                }
            } catch (Exception e) {
            }
            // An entry without a groupId counts as missing and is replaced by the first schedule
            // of today's sorted list, so something is shown as long as any schedule exists.
            if (entity == null || TextUtils.isEmpty(entity.groupId)) {
                List<ScheduleEntity> entityList = ScheduleRepository.getInstance()
                        .getSortedSchedules(UserHelper.getUserId(), DateUtils3.getToday());
                if (entityList.size() > 0) {
                    entity = entityList.get(0);
                }
            }

            // Blank layout when neither lookup produced an entry with a groupId.
            if (entity == null || views == null || TextUtils.isEmpty(entity.groupId)) {
                views = createBlankViews(context, appWidgetId);
            } else {
                int daysCount = 0;
                try {
                    daysCount = DateUtils3.daysBetween(System.currentTimeMillis(), entity.todoDate);
                } catch (Exception e) {
                }

                // Example: daysCount -3 gives outValueNegative true and day 3; the magnitude is
                // displayed and the sign is carried separately.
                boolean outValueNegative = daysCount < 0;
                int day = Math.abs(daysCount);
                // Small and middle layouts show the bare title; big and huge let DateTextFormatter
                // combine title, sign and magnitude.
                if (sizeCode == 1 || sizeCode == 2) {
                    views.setTextViewText(R.id.title, entity.title);

                } else {
                    String newTitle = DateTextFormatter.formatDayStatus(entity.title, outValueNegative, day);
                    views.setTextViewText(R.id.title, newTitle);
                }

                if (sizeCode == 1) {
                    String dayCount = String.valueOf(Math.abs(daysCount));
                    // Shrinks the number only at five or more digits, e.g. 12345, so it still fits
                    // the small layout.
                    if (dayCount.length() > 4) {
                        views.setFloat(R.id.day_count, "setTextSize", 20);
                    }
                } else if (sizeCode == 2
                        || sizeCode == 3
                        || sizeCode == 4) {

                    // Every non-small layout gets the date line, the small-card background and
                    // fixed text colors, and hides the background image.
                    views.setTextViewText(R.id.date_text, entity.getShowDateForWidget());
                    views.setViewVisibility(R.id.background_image, View.GONE);
                    views.setInt(R.id.widget, "setBackgroundResource", R.drawable.bg_date_card_small);

                    views.setInt(R.id.day_count, "setTextColor",
                            context.getResources().getColor(R.color.primary_text));
                    views.setInt(R.id.title, "setTextColor",
                            context.getResources().getColor(R.color.primary_text_color));
                    views.setInt(R.id.date_text, "setTextColor",
                            context.getResources().getColor(R.color.secondary_text));
                }


                // Theme index 3 or a tag with its own style uses the tag styling; otherwise the
                // top bar drawable is named from the theme index, e.g. theme 2 gives
                // bg_widget_top_title_bg2.
                if (!(ThemeUtil.getThemeIndex() == 3) && !TagUtil.hasTagStyle(entity.tag)) {
                    views.setInt(R.id.top_bar, "setBackgroundResource", ResourceUtils.getDrawableId("bg_widget_top_title_bg" + ThemeUtil.getThemeIndex()));
                } else {
                    TagUtil.applyTagStyle(views, entity.tag);
                }

                views.setTextViewText(R.id.day_count, String.valueOf(Math.abs(daysCount)));

                // A zero count shows the today group in place of the day-count group.
                if (day == 0) {
                    views.setViewVisibility(R.id.vg_is_today, View.VISIBLE);
                    views.setViewVisibility(R.id.vg_no_today, View.GONE);
                } else {
                    views.setViewVisibility(R.id.vg_is_today, View.GONE);
                    views.setViewVisibility(R.id.vg_no_today, View.VISIBLE);
                }


                Intent intent = new Intent(context, MainActivity.class);
                // Sign and count are written onto the entity before it is parceled, so
                // MainActivity receives the values the widget displays.
                entity.outValue = daysCount;
                entity.isOutDate = outValueNegative;
                ArrayList<ScheduleEntity> list = new ArrayList<>();
                list.add(entity);
                intent.putParcelableArrayListExtra(AppConstants.IntentExtras.SCHEDULE_LIST, list);
                intent.putExtra(AppConstants.IntentExtras.INDEX, 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_CANCEL_CURRENT with appWidgetId as request code replaces this widget's
                // previous click intent, so the parceled entity matches the current render.
                PendingIntent pendingIntent2 = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.widget, pendingIntent2);

                // While refreshing, the progress bar shows and the refresh icon is hidden with no
                // click handler; otherwise tapping the icon broadcasts refresh_receiver to
                // BlankReceiver.
                if (isRefreshing) {
                    views.setViewVisibility(R.id.test_pb, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_refresh, View.INVISIBLE);
                } else {
                    Intent intentRefresh = new Intent(context, BlankReceiver.class);
                    intentRefresh.setAction("refresh_receiver");
                    views.setViewVisibility(R.id.test_pb, View.INVISIBLE);
                    views.setViewVisibility(R.id.iv_refresh, View.VISIBLE);
                    views.setOnClickPendingIntent(R.id.iv_refresh, PendingIntent.getBroadcast(context, appWidgetId, intentRefresh, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                }
            }
        } else {
            views = createBlankViews(context, appWidgetId);
        }

        return views;
    }

    /**
     * Returns the stored id;tag value for a widget id, or an empty string when none was saved.
     */
    public static String readWidgetPref(String appWidgetId) {
        return PreferenceHelper.getString(appWidgetId, "");
    }

    /**
     * Reads the widget's current minimum width and height in dp from its options and replaces its
     * views; isRefreshing only switches the progress indicator.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, boolean isRefreshing) {
        Bundle opts = appWidgetManager.getAppWidgetOptions(appWidgetId);
        RemoteViews rv = buildWidgetViews(context, appWidgetId,
                opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
                opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT),
                isRefreshing);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    /**
     * Rebuilds on resize so the layout tier follows the new size, with the refresh state cleared.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Bundle opts = appWidgetManager.getAppWidgetOptions(appWidgetId);
        RemoteViews rv = buildWidgetViews(context, appWidgetId,
                opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
                opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT),
                false);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    // Number of grid cells covered by the given size in dp
    private static int calcCellCount(int value) {
        // Returns the largest n with n*70-30 below the value, but at least 1: 110 gives 1, 111 to
        // 180 give 2, 250 gives 3 and 251 gives 4.
        int col = 2;
        while (true) {
            if (col * 70 - 30 >= value) {
                --col;
                break;
            }
            col++;
        }
        return col;
    }

    /**
     * Drops each deleted widget's id;tag entry so its binding does not remain in preferences.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int id : appWidgetIds) {
            PreferenceHelper.remove(String.valueOf(id));
        }
    }

    //第一个Widget被添加到桌面时执行，此后添加同类型的Widget不触发
    @Override
    public void onEnabled(Context context) {
        // The added and removed flags are written only while the added flag is unset;
        // DateChangeReceiver.prepare runs on every enable.
        if (!PreferenceHelper.getBoolean(AppConstants.PrefKeys.WIDGET_ADDED, false)) {
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.WIDGET_ADDED, true);
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.WIDGET_REMOVED, false);
        }
        DateChangeReceiver.prepare(context);
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * super.onReceive handles the standard widget broadcasts first; on a date change every
     * instance of the runtime subclass, found via getClass(), is rebuilt so the day counts move
     * on.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (Intent.ACTION_DATE_CHANGED.equals(action)) {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, getClass());
            int appWidgetIds[] = appWidgetManager.getAppWidgetIds(componentName);
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, false);
        }
    }

}
