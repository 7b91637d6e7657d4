/*
 * Builds the home-screen view of a small widget that shows one schedule entry with its title, date
 * and a day count, and wires its tap action. Each update resolves an event id for the widget, then
 * a theme, then a schedule, and fills either a themed card or an empty placeholder that opens
 * SingleEventConfigureActivity. The code shares state through three stores: the static
 * WidgetCache.pendingEventId, string preferences keyed by the widget id, and per-widget rows in
 * WidgetScheduleRepository. A configuring screen must set pendingEventId before an update runs so
 * that getView can claim it. Subclasses decide only isCommon, which changes how an unconfigured
 * widget looks.
 */
package com.melvetro.cdday.tools;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.WidgetScheduleEntity;
import com.melvetro.cdday.event.AddWidgetSucFromDetailEvent;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.keep.INoProguard;
import com.melvetro.cdday.main.entity.WidgetEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;

import app.bootstrap.AppConstants;
import app.bootstrap.DateTextFormatter;
import app.bootstrap.DateUtils3;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.ThemeUtil;
import app.bootstrap.ToastUtils2;
import app.bootstrap.WidgetCache;
import app.bootstrap.WidgetScheduleRepository;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */

public abstract class TwoTwoWidget extends AppWidgetProvider implements INoProguard {

    /**
     * Rebuilds every requested widget id from scratch with getView and pushes the result, so each
     * update redraws the whole view.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            boolean isCommonWidget = isCommon();
            final RemoteViews remoteViews = getView(context, appWidgetId,  isCommonWidget);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Size or option changes get the same full rebuild as onUpdate; newOptions is passed to super
     * but is not read here.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        boolean isCommonWidget = isCommon();
        final RemoteViews remoteViews = getView(context, appWidgetId, isCommonWidget);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Produces the complete view for one widget and, as side effects, may persist the event id,
     * clear the pending id, show a toast, post an event, and insert or update the widget's
     * schedule row. When isMiddleWidget is true and no event id exists, it returns the empty
     * layout early, so later code never sees that case.
     */
    private static RemoteViews getView(Context context, int appWidgetId, boolean isMiddleWidget) {
        int theme = ThemeUtil.getDefaultStyle();
        String eventId;
        // A non-empty pending id is taken by whichever widget reaches this line first. Clearing it
        // on the next lines means a later update of another widget cannot take the same id.
        if (!TextUtils.isEmpty(WidgetCache.pendingEventId)) {
            // 这是本应用内进行配置的小组件，此处当去解析WidgetCache的pendingEventId内容
            eventId = WidgetCache.pendingEventId;
            // The id is stored under the widget id as a string, which is the key getWidgetEventId
            // reads on later updates and the key onDeleted removes.
            PreferenceHelper.putString(String.valueOf(appWidgetId), eventId);
            WidgetCache.pendingEventId = "";
            ToastUtils2.showToast("添加成功，可返回桌面查看！");
            EventBus.getDefault().post(new AddWidgetSucFromDetailEvent());
        } else {
            // 否则读取持久化的内容，生成对应的小组件
            eventId = getWidgetEventId(String.valueOf(appWidgetId));
        }
        // The theme is picked in rising order of priority: the default style, then
        // widgetEntity.style if it is 0 or more, then the stored row's themeType if that row has a
        // background path. For example, style 4 together with a photo row of themeType 11 gives
        // 11.
        WidgetEntity widgetEntity = WidgetCache.getWidgetEntity(eventId);
        if (widgetEntity.style >= 0) {
            theme = widgetEntity.style;
        }
        WidgetScheduleEntity widgetScheduleEntity = WidgetScheduleRepository.getInstance().getWidgetSchedule(appWidgetId);
        if (widgetScheduleEntity != null && !TextUtils.isEmpty(widgetScheduleEntity.widgetBgPath)) {
            theme = widgetScheduleEntity.themeType;
        }

        if (isMiddleWidget && TextUtils.isEmpty(eventId)) {
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.common_two_two_empty_widget);
            Intent intent = new Intent(context, SingleEventConfigureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtras(bundle);
            // Using appWidgetId as the request code keeps one PendingIntent per widget. Otherwise
            // FLAG_UPDATE_CURRENT would replace the extras of another widget's intent, because
            // extras do not make PendingIntents distinct.
            remoteViews.setOnClickPendingIntent(R.id.vg_empty, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return remoteViews;
        }

        RemoteViews remoteViews;
        // Themes below 10 use the normal layout and themes of 10 or more use the cartoon layout,
        // and the same split chooses the background below.
        if (theme < 10) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.normal_two_two_widget);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.cartoon_two_two_widget);
        }

        // 设置背景
        if (theme < 10) {
            // The drawable is looked up by a name built from the theme number, so theme 4 resolves
            // "shape_two_two_top_bg4".
            remoteViews.setInt(R.id.iv_bg,"setBackgroundResource", ResourceUtils.getDrawableId("shape_two_two_top_bg" + theme));
        } else {
            remoteViews.setInt(R.id.iv_bg,"setBackgroundResource", R.drawable.transpanent);
        }
        // The feature image starts visible, and only the final else hides it. Themes 1, 4, 5 and
        // 10 to 15 get matching card and feature art; any other value gets a plain white card.
        remoteViews.setViewVisibility(R.id.iv_feature, View.VISIBLE);
        if (theme == 1) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_fbe5ea);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_pink);
        } else if (theme == 4) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_f1e5ff);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_purple);
        } else if (theme == 5) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_eae2df);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_cafe);
        }
        else if (theme == 10) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_main10);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_deer_two_two);
        } else if (theme == 11) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_main11);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_cat_two_two);
        } else if (theme == 12) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_main12);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_koki_two_two);
        } else if (theme == 13) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_main13);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_bear_two_two);
        } else if (theme == 14) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_main14);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_rabbit_two_two);
        } else if (theme == 15) {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_10_main15);
            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.widget_bg_frog_two_two);
        } else {
            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.shape_white_10);
            remoteViews.setViewVisibility(R.id.iv_feature, View.GONE);
        }

        // The event id can only be empty here when isMiddleWidget was false, so that kind of
        // widget shows the themed layout with the empty overlay instead.
        if (TextUtils.isEmpty(eventId)) {
            // 纪念日为空情况下
            remoteViews.setViewVisibility(R.id.vg_empty, View.VISIBLE);
            Intent intent = new Intent(context, SingleEventConfigureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtras(bundle);
            remoteViews.setOnClickPendingIntent(R.id.vg_empty, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            remoteViews.setViewVisibility(R.id.vg_empty, View.GONE);
            ScheduleEntity scheduleEntity = null;
            try {
                // The lookup depends on the entity's tag: GROUP searches by group, tags 3 and 4
                // search by tag and group, and any other tag searches by today's date. An
                // exception leaves scheduleEntity null, which the fallback below handles.
                if (widgetEntity.tag == AppConstants.ScheduleTag.GROUP) {
                    scheduleEntity = ScheduleRepository.getInstance().getScheduleByGroup(UserHelper.getUserId(), widgetEntity.groupId);
                } else if (widgetEntity.tag == 3 || widgetEntity.tag == 4){
                    scheduleEntity = ScheduleRepository.getInstance().getSchedule(widgetEntity.tag, widgetEntity.groupId);
                } else {
                    scheduleEntity = ScheduleRepository.getInstance().getScheduleByTime(DateUtils3.getToday(), UserHelper.getUserId(), widgetEntity.groupId);
                }
            } catch (Exception exception) {}
            // If nothing usable was found, meaning null or an empty groupId, the first entry of
            // the user's sorted schedules for today is used. An empty list leaves it unchanged.
            if (scheduleEntity == null || TextUtils.isEmpty(scheduleEntity.groupId)) {
                List<ScheduleEntity> scheduleEntities = ScheduleRepository.getInstance().getSortedSchedules(UserHelper.getUserId(), DateUtils3.getToday());
                if (!(scheduleEntities.size() <= 0)) {
                    // 使用排序的纪念日
                    ScheduleEntity scheduleEntity1 = scheduleEntities.get(0);
                    scheduleEntity = scheduleEntity1;
                }
            }
            // If there is still no usable schedule, the widget shows the configure overlay even
            // though it has an event id.
            if (scheduleEntity == null || TextUtils.isEmpty(scheduleEntity.groupId)) {
                remoteViews.setViewVisibility(R.id.vg_empty, View.VISIBLE);
                Intent intent = new Intent(context, SingleEventConfigureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtras(bundle);
                remoteViews.setOnClickPendingIntent(R.id.vg_empty, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                ScheduleEntity finalScheduleEntity = scheduleEntity;
                // A stored background path marks a photo widget. Its row is pointed at the group
                // actually shown, which may be the fallback schedule and not the configured one.
                if (widgetScheduleEntity != null && !TextUtils.isEmpty(widgetScheduleEntity.widgetBgPath)) {
                    // 设置此小组件来源的纪念日
                    WidgetScheduleRepository.getInstance().updateGroupId(appWidgetId, scheduleEntity.groupId);
                    if (!TextUtils.isEmpty(widgetScheduleEntity.widgetBgPath)) {
                        // 是照片
                        File file = new File(widgetScheduleEntity.widgetBgPath);
                        // If the photo file is gone, none of this block runs, and the themed
                        // backgrounds set above stay in place.
                        if (file.exists() && file.isFile()) {
                            remoteViews.setInt(R.id.iv_bg,"setBackgroundResource", R.drawable.transpanent);
                            remoteViews.setInt(R.id.item_view,"setBackgroundResource", R.drawable.transpanent);
                            remoteViews.setViewVisibility(R.id.iv_feature, View.VISIBLE);
                            // The target pushes the decoded bitmap into iv_feature of this one
                            // widget when Glide finishes. This happens after getView has returned,
                            // and apart from the returned views.
                            AppWidgetTarget appWidgetBitmapTarget1 = new AppWidgetTarget(context, R.id.iv_feature, remoteViews, new int[]{appWidgetId}) {

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    super.onResourceReady(resource, transition);
                                }
                            };
                            Glide.with(CDDayApp.appContext).asBitmap().load(file).into(appWidgetBitmapTarget1);
                            remoteViews.setInt(R.id.iv_feature,"setBackgroundResource", R.drawable.transpanent);
                            if (!TextUtils.isEmpty(widgetScheduleEntity.fontColor)) {
                                try {
                                    // fontColor is stored as a decimal int string. If it fails to
                                    // parse, the default layout colors stay.
                                    int color = Integer.parseInt(widgetScheduleEntity.fontColor);
                                    remoteViews.setTextColor(R.id.tv_title, color);
                                    remoteViews.setTextColor(R.id.tv_value, color);
                                    remoteViews.setTextColor(R.id.tv_date, color);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(widgetScheduleEntity.fontSizeProgress)) {
                                try {
                                    // A progress of 50 keeps the base sizes of 15, 11 and 42 dp.
                                    // For example, 75 gives a percent of 1.5, which sets the title
                                    // to 22.5, the date to 16.5 and the value to 63 dp.
                                    float progress = Float.parseFloat(widgetScheduleEntity.fontSizeProgress);
                                    float percent = progress / 50;
                                    remoteViews.setTextViewTextSize(R.id.tv_title,TypedValue.COMPLEX_UNIT_DIP, 15 * percent);
                                    remoteViews.setTextViewTextSize(R.id.tv_date,TypedValue.COMPLEX_UNIT_DIP,11 * percent);
                                    remoteViews.setTextViewTextSize(R.id.tv_value,TypedValue.COMPLEX_UNIT_DIP,42 * percent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // A widget with no photo row gets a new row that records the shown group, the
                    // widget id, the resolved theme and widgetType 1.
                    WidgetScheduleEntity entity = new WidgetScheduleEntity();
                    entity.groupId = finalScheduleEntity.groupId;
                    entity.widgetId = appWidgetId;
                    entity.themeType = theme;
                    entity.widgetType = 1;
                    WidgetScheduleRepository.getInstance().insert(entity);
                    // 无背景颜色，选用当前内置背景
                }

                // A negative result means the date has passed. If daysBetween throws, outValue
                // stays 0 and the widget shows the today label.
                int outValue = 0;
                try {
                    outValue = DateUtils3.daysBetween(System.currentTimeMillis(), finalScheduleEntity.todoDate);
                } catch (Exception exception) {
                }
                boolean outDate = outValue < 0;
                // The title text is formatted from the past flag and the absolute count, so -3 and
                // 3 both show 3, with a different status.
                remoteViews.setTextViewText(R.id.tv_title, DateTextFormatter.formatDayStatus(finalScheduleEntity.title, outDate, Math.abs(outValue)));
                remoteViews.setTextViewText(R.id.tv_date, finalScheduleEntity.getShowDate());

                // A difference of 0 shows the literal "今天" instead of a number. Otherwise the
                // absolute value is shown, so -3 shows "3".
                if (outValue == 0) {
                    remoteViews.setTextViewText(R.id.tv_value, "今天");
                } else {
                    remoteViews.setTextViewText(R.id.tv_value, String.valueOf(Math.abs(outValue)));
                }

                Intent intent = new Intent(context, MainActivity.class);
                // The computed count, the past flag and the widget id are written onto the entity,
                // so they travel inside the parcel given to MainActivity as a one-item list at
                // position 0.
                finalScheduleEntity.outValue = outValue;
                finalScheduleEntity.isOutDate = outDate;
                finalScheduleEntity.widgetId = appWidgetId;
                ArrayList<ScheduleEntity> list = new ArrayList<>();
                list.add(finalScheduleEntity);
                WidgetCache.lastClickWidgetId = String.valueOf(appWidgetId);
                intent.putParcelableArrayListExtra(AppConstants.IntentExtras.SCHEDULE_LIST, list);
                intent.putExtra(AppConstants.IntentExtras.POSITION, 0);
                // NEW_TASK is needed because the activity is started from outside any activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                remoteViews.setOnClickPendingIntent(R.id.item_view, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }
        return remoteViews;
    }


    /**
     * Returns an empty string when no event has been stored for this widget id.
     */
    public static String getWidgetEventId(String widgetId) {
        return PreferenceHelper.getString(widgetId, "");
    }

    /**
     * Static entry point for refreshing one widget outside the provider callbacks. The placeholder
     * style is chosen by checking whether the bound provider's class name contains
     * SingleEventMiddleWidget.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // Construct the RemoteViews object
        try {
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
            String className = appWidgetInfo.provider.getClassName();
            boolean isMiddle = false;
            if (className.contains(SingleEventMiddleWidget.class.getSimpleName())) {
                isMiddle = true;
            }
            RemoteViews views = getView(context, appWidgetId, isMiddle);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            // getAppWidgetInfo returns null for an id that is not bound, so failures end up here.
            // The rebuild then uses the non-middle style.
            e.printStackTrace();
            RemoteViews views = getView(context, appWidgetId, false);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        boolean isFirstSingleWidget = PreferenceHelper.getBoolean(AppConstants.PrefKeys.HAS_SINGLE_WIDGET, false);
        if (!isFirstSingleWidget) {
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.HAS_SINGLE_WIDGET, true);
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.SINGLE_WIDGET_CHECKED, false);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Both per-widget stores are dropped, so a reused widget id cannot inherit an old event or
        // background row.
        for (int appWidgetId : appWidgetIds) {
            PreferenceHelper.removeString(String.valueOf(appWidgetId));
            WidgetScheduleRepository.getInstance().delete(appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * True makes an unconfigured widget show the separate empty layout. False shows the themed
     * layout with the empty overlay.
     */
    public abstract boolean isCommon();

}
