/*
 * Builds the RemoteViews for 3x2 home-screen countdown widgets and pushes them to
 * AppWidgetManager, with concrete subclasses only choosing the layout family through isCommon and
 * isCarton. Every render path goes through the static getView: onUpdate, onAppWidgetOptionsChanged
 * and updateAppWidget. getView first works out which event a widget id shows, either a one-shot id
 * handed over in WidgetCache.pendingEventId or the preference stored under the widget id. It then
 * picks a style and renders either an empty "add" state or the schedule's day count. Per-widget
 * state lives in PreferenceHelper (widget id to event id), WidgetScheduleRepository (custom
 * background, font, theme) and WidgetCache's static fields, and onDeleted clears the first two.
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
 * Abstract so each registered provider subclass fixes the two layout flags; getView is static so
 * updateAppWidget can render any id without a provider instance.
 */
public abstract class ThreeTwoWidget extends AppWidgetProvider implements INoProguard {
    @Override
    public void onEnabled(Context context) {
        // 首次添加 widget 时记录标记
        if (!PreferenceHelper.getBoolean(AppConstants.PrefKeys.WIDGET_GUIDE_SHOWN, false)) {
            // Only the first enable ever writes these flags; later enables leave
            // WIDGET_GUIDE_SHOWN true and keep whatever WIDGET_GUIDE_DISMISSED value was stored
            // since.
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.WIDGET_GUIDE_SHOWN, true);
            PreferenceHelper.putBoolean(AppConstants.PrefKeys.WIDGET_GUIDE_DISMISSED, false);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // getView consumes WidgetCache.pendingEventId, so in a batch of several ids only the
            // first one rendered gets bound to that pending event.
            RemoteViews remoteViews = getView(context, appWidgetId, isCommon(), isCarton());
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }


    /**
     * When true and the widget has no bound event, getView returns a dedicated empty layout
     * instead of the styled one.
     */
    public abstract boolean isCommon();

    /**
     * Consulted only in that common-and-empty case, to choose between the two empty layouts.
     */
    public abstract boolean isCarton();

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            // Both stores are keyed by the widget id, so nothing saved for a deleted id remains.
            PreferenceHelper.removeWidgetKey(String.valueOf(appWidgetId));
            // 清理 widget 壁纸配置
            WidgetScheduleRepository.getInstance().delete(appWidgetId);
        }
    }

    /**
     * Returns a new RemoteViews on each call; the style is taken from the custom-background row's
     * theme first, then the event entity's style, then the app default. Side effects include
     * binding a pending event, toasting, posting an event, writing WidgetScheduleRepository and
     * setting WidgetCache.currentWidgetId.
     */
    private static RemoteViews getView(Context context, int appWidgetId, boolean isCommon, boolean isCarton) {
        // Fallback style, used only when the entity's style is negative.
        int index = ThemeUtil.getDefaultStyle();

        String key;
        if (!TextUtils.isEmpty(WidgetCache.pendingEventId)) {
            // 来自详情页的“添加到桌面”：绑定到当前 widget id 并持久化
            key = WidgetCache.pendingEventId;
            // The handoff is one-shot: the event id is persisted under this widget id and then
            // cleared, so the next widget rendered does not also take it.
            PreferenceHelper.putString(String.valueOf(appWidgetId), key);
            WidgetCache.pendingEventId = "";
            ToastUtils2.showToast("添加成功，可返回桌面查看！");
            EventBus.getDefault().post(new AddWidgetSucFromDetailEvent());
        } else {
            // 读取该 widget 绑定的事件 ID
            key = TwoTwoWidget.getWidgetEventId(String.valueOf(appWidgetId));
        }

        // Looked up even when key is empty; below only style, tag and groupId are read from it.
        WidgetEntity entity = WidgetCache.getWidgetEntity(key);
        int style = entity.style;
        // A negative style means none was chosen, e.g. style -1 with a default of 3 renders style
        // 3.
        if (style < 0) {
            style = index;
        }

        RemoteViews remoteViews;
        WidgetScheduleEntity widgetEntity = WidgetScheduleRepository.getInstance().getWidgetSchedule(appWidgetId);
        int curStyle = style;
        // A stored background path makes the row's theme win, e.g. themeType 11 gives curStyle 11
        // even if the event's style is 2.
        if (null != widgetEntity && !TextUtils.isEmpty(widgetEntity.widgetBgPath)) {
            curStyle = widgetEntity.themeType;
        }
        // Common providers with no bound event return here, so none of the schedule lookup below
        // runs.
        if (isCommon && TextUtils.isEmpty(key)) {
            if (isCarton)
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.carton_common_three_two_empty_widget);
            else
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.common_three_two_empty_widget);

            //添加widget页面
            Intent addWidgetIntent = new Intent(context, SingleEventConfigureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            addWidgetIntent.putExtras(bundle);
            // Using appWidgetId as the request code keeps each widget's PendingIntent distinct,
            // and FLAG_UPDATE_CURRENT replaces its extras with this id.
            PendingIntent addWidgetPendingIntent = PendingIntent.getActivity(
                    context, appWidgetId, addWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.vg_empty, addWidgetPendingIntent);

            return remoteViews;
        } else {
            // Styles below 10 use the plain layout with drawables found by name suffix, e.g.
            // curStyle 4 resolves shape_two_two_top_bg4; styles 10 and above use the other layout.
            if (curStyle < 10) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.normal_three_two_widget);
                remoteViews.setInt(R.id.sb_widget_top, "setBackgroundResource",
                        ResourceUtils.getDrawableId("shape_two_two_top_bg" + curStyle));

                // Only styles 1, 4 and 5 show the image layer; every other plain style gets a
                // white background and hides it.
                if (curStyle == 1) {
                    remoteViews.setViewVisibility(R.id.iv_background, View.VISIBLE);
                    remoteViews.setInt(R.id.rl_widget_bg, "setBackgroundResource", R.drawable.shape_10_fbe5ea);
                    remoteViews.setInt(R.id.iv_background, "setBackgroundResource", R.drawable.widget_bg_pink);
                } else if (curStyle == 4) {
                    remoteViews.setViewVisibility(R.id.iv_background, View.VISIBLE);
                    remoteViews.setInt(R.id.rl_widget_bg, "setBackgroundResource", R.drawable.shape_10_f1e5ff);
                    remoteViews.setInt(R.id.iv_background, "setBackgroundResource", R.drawable.widget_bg_purple);
                } else if (curStyle == 5) {
                    remoteViews.setViewVisibility(R.id.iv_background, View.VISIBLE);
                    remoteViews.setInt(R.id.rl_widget_bg, "setBackgroundResource", R.drawable.shape_10_eae2df);
                    remoteViews.setInt(R.id.iv_background, "setBackgroundResource", R.drawable.widget_bg_cafe);
                } else {
                    remoteViews.setInt(R.id.rl_widget_bg, "setBackgroundResource", R.drawable.shape_white_10);
                    remoteViews.setViewVisibility(R.id.iv_background, View.GONE);
                }
            } else {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.cartoon_three_two_widget);
                // Drawables are resolved by suffix, e.g. curStyle 12 gives shape_10_main12 and
                // widget_bg_three_two12.
                remoteViews.setInt(R.id.rl_widget_bg, "setBackgroundResource", ResourceUtils.getDrawableId("shape_10_main" + curStyle));
                remoteViews.setInt(R.id.iv_background, "setBackgroundResource", ResourceUtils.getDrawableId("widget_bg_three_two" + curStyle));
                // A logo is set only for 10 to 15; other values of 10 or more keep whatever logo
                // the layout declares.
                if (curStyle == 10) {
                    remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.icon_deer_detail);
                } else if (curStyle == 11) {
                    remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.icon_cat_detail);
                } else if (curStyle == 12) {
                    remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.icon_koki_detail);
                } else if (curStyle == 13) {
                    remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.icon_bear_detail);
                } else if (curStyle == 14) {
                    remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.icon_rabbit_detail);
                } else if (curStyle == 15) {
                    remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.icon_frog_detail);
                }
            }

            // Non-common providers keep their styled layout and overlay vg_empty on top, linking
            // it to the same configure screen.
            if (TextUtils.isEmpty(key)) {// 点击添加按钮跳转到添加页面

                remoteViews.setViewVisibility(R.id.vg_empty, View.VISIBLE);

                //添加widget页面
                Intent addWidgetIntent = new Intent(context, SingleEventConfigureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                addWidgetIntent.putExtras(bundle);
                PendingIntent addWidgetPendingIntent = PendingIntent.getActivity(
                        context, appWidgetId, addWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.vg_empty, addWidgetPendingIntent);

            } else {//开始设置数据

                // Hidden explicitly because the other two branches of this method make it visible.
                remoteViews.setViewVisibility(R.id.vg_empty, View.GONE);

                ScheduleEntity scheduleEntity = null;
                try {
                    // The lookup depends on tag: GROUP by user and group id, tags 3 and 4 by tag
                    // and group id, anything else by today's date for that group. Any exception
                    // leaves scheduleEntity null so the fallback below runs.
                    if (entity.tag == AppConstants.ScheduleTag.GROUP) {
                        scheduleEntity = ScheduleRepository.getInstance().getScheduleByGroup(UserHelper.getUserId(), entity.groupId);
                    } else if (entity.tag == 3 || entity.tag == 4) {
                        scheduleEntity = ScheduleRepository.getInstance().getSchedule(entity.tag, entity.groupId);
                    } else {
                        scheduleEntity = ScheduleRepository.getInstance().getScheduleByTime(DateUtils3.getTodayMillis(), UserHelper.getUserId(), entity.groupId);
                    }
                } catch (Exception ignored) {

                }

                // A missing schedule or one with an empty groupId is replaced by the first of the
                // user's sorted schedules for today; if there are none it stays null and the empty
                // overlay is shown.
                if (null == scheduleEntity || TextUtils.isEmpty(scheduleEntity.groupId)) {//日程被删除了，查找下一个
                    List<ScheduleEntity> listData = ScheduleRepository.getInstance().getSortedSchedules(UserHelper.getUserId(), DateUtils3.getTodayMillis());
                    if (listData.size() > 0) {
                        scheduleEntity = listData.get(0);
                    }
                }

                if (null != scheduleEntity && !TextUtils.isEmpty(scheduleEntity.groupId)) {

                    // Starts true and is cleared only when the day difference below is
                    // non-negative.
                    boolean isOutDate = true;
                    if (null != widgetEntity && !TextUtils.isEmpty(widgetEntity.widgetBgPath)) {//自定义widget壁纸
                        // The row's groupId follows whichever schedule is actually displayed,
                        // which may be the fallback one.
                        WidgetScheduleRepository.getInstance().updateGroupId(appWidgetId, scheduleEntity.groupId);

                        if (!TextUtils.isEmpty(widgetEntity.widgetBgPath)) {
                            File resourceFile = new File(widgetEntity.widgetBgPath);
                            // If the file is gone, the styled backgrounds set above stay, and font
                            // color and size are not applied either.
                            if (resourceFile.exists() && resourceFile.isFile()) {
                                // Style backgrounds are made transparent so the loaded image shows
                                // through; styles of 10 or more also hide the logo.
                                if (curStyle < 10) {
                                    remoteViews.setInt(R.id.sb_widget_top, "setBackgroundResource", R.drawable.transpanent);
                                } else {
                                    remoteViews.setViewVisibility(R.id.iv_logo, View.GONE);
                                }
                                remoteViews.setInt(R.id.rl_widget_bg, "setBackgroundResource", R.drawable.transpanent);
                                remoteViews.setViewVisibility(R.id.iv_background, View.VISIBLE);
                                // Glide loads asynchronously; when the bitmap is ready this target
                                // pushes it into iv_background for this single widget id, possibly
                                // after getView has returned and the views were already applied.
                                AppWidgetTarget bitmapTarget = new AppWidgetTarget(context, R.id.iv_background, remoteViews, new int[]{appWidgetId}) {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                                        super.onResourceReady(bitmap, glideAnimation);
                                    }
                                };
                                Glide.with(CDDayApp.appContext)
                                        .asBitmap()
                                        .load(resourceFile)
                                        .into(bitmapTarget);
                                // Clears the background resource so only the loaded bitmap is
                                // visible in that view.
                                remoteViews.setInt(R.id.iv_background, "setBackgroundResource", R.drawable.transpanent);

                                if (!TextUtils.isEmpty(widgetEntity.fontColor)) {
                                    try {
                                        // The color is stored as a decimal ARGB int, e.g.
                                        // "-16777216" is opaque black (0xFF000000); an unparseable
                                        // value is logged and no color changes.
                                        int color = Integer.parseInt(widgetEntity.fontColor);
                                        remoteViews.setTextColor(R.id.tv_title, color);
                                        remoteViews.setTextColor(R.id.tv_value, color);

                                        if (curStyle < 10) {
                                            remoteViews.setTextColor(R.id.tv_date, color);
                                        } else {
                                            remoteViews.setTextColor(R.id.tv_day, color);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                if (!TextUtils.isEmpty(widgetEntity.fontSizeProgress)) {
                                    try {

                                        // A progress of 50 is scale 1: title 15dp, value 42dp
                                        // (plain) or 32dp, date 11dp. For example 75 gives 1.5, so
                                        // title 22.5dp and value 63dp or 48dp.
                                        float value = Float.parseFloat(widgetEntity.fontSizeProgress);
                                        float baseValue = value / 50;
                                        float size = 15 * baseValue;
                                        float valueSize = 42 * baseValue;
                                        float smallSize = 11 * baseValue;
                                        float largeSize = 32 * baseValue;

                                        remoteViews.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_DIP, size);
                                        // Plain layouts size tv_date and tv_value; the others size
                                        // tv_day like the title, plus tv_value.
                                        if (curStyle < 10) {
                                            remoteViews.setTextViewTextSize(R.id.tv_date, TypedValue.COMPLEX_UNIT_DIP, smallSize);
                                            remoteViews.setTextViewTextSize(R.id.tv_value, TypedValue.COMPLEX_UNIT_DIP, valueSize);
                                        } else {
                                            remoteViews.setTextViewTextSize(R.id.tv_day, TypedValue.COMPLEX_UNIT_DIP, size);
                                            remoteViews.setTextViewTextSize(R.id.tv_value, TypedValue.COMPLEX_UNIT_DIP, largeSize);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }

                            }
                        }
                    } else {
                        //默认新建一个widget配置
                        widgetEntity = new WidgetScheduleEntity();
                        // With no row, or a row without a background path, a default row is
                        // inserted recording the displayed group, the current theme and widgetType
                        // 100.
                        widgetEntity.groupId = scheduleEntity.groupId;
                        widgetEntity.widgetId = appWidgetId;
                        widgetEntity.themeType = curStyle;
                        widgetEntity.widgetType = 100;
                        WidgetScheduleRepository.getInstance().insert(widgetEntity);
                    }

                    int betweenDays = 0;
                    try {
                        // If this throws, betweenDays stays 0, so the widget shows 今天 and counts
                        // as not past.
                        betweenDays = DateUtils3.daysBetween(System.currentTimeMillis(), scheduleEntity.todoDate);
                    } catch (Exception ignored) {

                    }
                    if (betweenDays >= 0) {
                        isOutDate = false;
                    }

                    // The title gets the absolute count, e.g. -3 becomes 3 with isOutDate true.
                    remoteViews.setTextViewText(R.id.tv_title, DateTextFormatter.formatDayStatus(scheduleEntity.title, isOutDate, Math.abs(betweenDays)));
                    if (curStyle < 10) {
                        remoteViews.setTextViewText(R.id.tv_date, scheduleEntity.getShowDate());
                    }

                    // Zero shows 今天 and hides tv_day in styles of 10 or more; any other value
                    // shows the number and makes tv_day visible again.
                    if (betweenDays == 0) {
                        remoteViews.setTextViewText(R.id.tv_value, "今天");
                        if (curStyle >= 10) {
                            remoteViews.setViewVisibility(R.id.tv_day, View.GONE);
                        }
                    } else {
                        if (curStyle >= 10) {
                            remoteViews.setViewVisibility(R.id.tv_day, View.VISIBLE);
                        }
                        remoteViews.setTextViewText(R.id.tv_value, String.valueOf(Math.abs(betweenDays)));
                    }

                    // 设置widget点击打开应用
                    Intent openAppIntent = new Intent(context, MainActivity.class);
                    // The displayed schedule carries its computed values and widget id into
                    // MainActivity as a one-element list opened at index 0.
                    scheduleEntity.outValue = betweenDays;
                    scheduleEntity.isOutDate = isOutDate;
                    scheduleEntity.widgetId = appWidgetId;
                    ArrayList<ScheduleEntity> listData = new ArrayList<>();
                    listData.add(scheduleEntity);

                    // Set when the widget is rendered, not when it is clicked, so it holds the id
                    // rendered most recently.
                    WidgetCache.currentWidgetId = String.valueOf(appWidgetId);
                    openAppIntent.putParcelableArrayListExtra(AppConstants.IntentKeys.ENTITY_LIST, listData);
                    openAppIntent.putExtra(AppConstants.IntentKeys.ENTITY_INDEX, 0);
                    openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The per-widget request code plus FLAG_UPDATE_CURRENT means a click opens the
                    // schedule from the latest render of this widget.
                    PendingIntent maincheduleed = PendingIntent.getActivity(context, appWidgetId, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.rl_widget_bg, maincheduleed);
                } else {//没有可显示的日程

                    // No schedule could be found, so the overlay is shown and its click opens the
                    // configure screen for this widget id.
                    remoteViews.setViewVisibility(R.id.vg_empty, View.VISIBLE);

                    //添加widget页面
                    Intent addWidgetIntent = new Intent(context, SingleEventConfigureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    addWidgetIntent.putExtras(bundle);
                    PendingIntent addWidgetPendingIntent = PendingIntent.getActivity(
                            context, appWidgetId, addWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.vg_empty, addWidgetPendingIntent);

                }
            }
        }
        return remoteViews;
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        try {
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
            // Being static, this method derives the flags from the provider's class name instead
            // of from isCommon and isCarton.
            String name = info.provider.getClassName();
            // CommonThreeTwoWidget sets both flags; SingleEventBigWidget sets only isCommon.
            boolean isCommon = name.contains(SingleEventBigWidget.class.getSimpleName())
                    || name.contains(CommonThreeTwoWidget.class.getSimpleName());
            boolean isCarton = name.contains(CommonThreeTwoWidget.class.getSimpleName());
            RemoteViews remoteViews = getView(context, appWidgetId, isCommon, isCarton);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as from a null provider info, re-renders with both flags false.
            RemoteViews remoteViews = getView(context, appWidgetId, false, false);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // 更新布局
        RemoteViews remoteViews = getView(context, appWidgetId, isCommon(), isCarton());
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

}
