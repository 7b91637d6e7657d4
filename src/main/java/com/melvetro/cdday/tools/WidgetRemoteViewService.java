/*
 * Supplies the rows of a list-style home-screen widget, one per schedule, from a factory created
 * per bound intent. The factory reads the widget's sort option from preferences under a key built
 * from the widget id and loads the matching schedules in onDataSetChanged. getCount and getViewAt
 * then read that list, and each row shows a status phrase with a day count. Each row also carries
 * a fill-in intent holding the whole list and its position. Until onDataSetChanged has filled the
 * list, getCount reports 0.
 */
package com.melvetro.cdday.tools;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.helper.UserHelper;

import app.bootstrap.AppConstants;
import app.bootstrap.DateUtils3;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ScheduleRepository;
import app.bootstrap.TagUtil;

import java.util.ArrayList;
import java.util.List;

public class WidgetRemoteViewService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetViewsFactory(getApplicationContext(), intent);
    }

    /**
     * Holds one widget's loaded schedules between onDataSetChanged and getViewAt. The schedules
     * field stays null until the first successful load.
     */
    public static class WidgetViewsFactory implements RemoteViewsFactory {

        private Context context;
        private List<ScheduleEntity> schedules;
        private int widgetId;


        //构造方法，获得的intent中，解析出appWidgetId
        public WidgetViewsFactory(Context context, Intent intent) {
            this.context = context;
            // If the intent lacks the extra, INVALID_APPWIDGET_ID becomes part of the sort
            // preference key, so the default sort applies unless a value was saved under that key.
            widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        //================================ Factory的生命周期的函数 ============================================
        @Override
        public void onCreate() {

        }

        @Override
        public void onDataSetChanged() {
            try {
                // For example, widget 12 reads WIDGET_SORT_PREFIX plus "12". Any value that
                // matches no branch falls through to the default sorted list.
                String sortOption = PreferenceHelper.getString(AppConstants.PrefKeys.WIDGET_SORT_PREFIX + widgetId, AppConstants.SortOptions.DEFAULT);
                if (AppConstants.SortOptions.BY_START.equals(sortOption)) {
                    schedules = ScheduleRepository.getInstance().getSchedulesByStart(DateUtils3.getToday());
                } else if (AppConstants.SortOptions.AFTER.equals(sortOption)) {
                    schedules = ScheduleRepository.getInstance().getSchedulesAfter(DateUtils3.getToday());
                } else if (AppConstants.SortOptions.SYNCED.equals(sortOption)) {
                    schedules = ScheduleRepository.getInstance().getSyncedSchedules(UserHelper.getUserId(), DateUtils3.getToday());
                } else if (AppConstants.SortOptions.BY_DATE.equals(sortOption)) {
                    schedules = ScheduleRepository.getInstance().getSchedulesByDate(UserHelper.getUserId(), DateUtils3.getToday());
                } else if (AppConstants.SortOptions.BY_RANGE.equals(sortOption)) {
                    schedules = ScheduleRepository.getInstance().getSchedulesByRange(UserHelper.getUserId(), DateUtils3.getToday());
                } else if (AppConstants.SortOptions.BY_GROUP.equals(sortOption)) {
                    schedules = ScheduleRepository.getInstance().getSchedulesByGroup(UserHelper.getUserId(), DateUtils3.getToday());
                } else if (AppConstants.SortOptions.BY_TIME.equals(sortOption)) {
                    schedules = ScheduleRepository.getInstance().getSchedulesByTime(UserHelper.getUserId(), DateUtils3.getToday());
                } else {
                    schedules = ScheduleRepository.getInstance().getSortedSchedules(UserHelper.getUserId(), DateUtils3.getToday());
                }
            } catch (Exception e) {
                // On failure, schedules keeps its previous value, so the old rows or a count of 0
                // remain until the next load succeeds.
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroy() {
            // Null is checked because onDestroy can run before any load succeeded.
            if (schedules != null){
                schedules.clear();
            }
        }


        @Override
        public int getCount() {
            if (schedules == null) {
                return 0;
            } else {
                return schedules.size();
            }
        }

        //================================ RemoteViews的处理逻辑 ============================================


        //需要根据position绑定数据,position为当前绑定的ListView条目位置
        @Override
        public RemoteViews getViewAt(int position) {
            try {
                // An out-of-range position or a null list is caught below and returns null for
                // this row.
                ScheduleEntity scheduleEntity = schedules.get(position);
                int outValue = 0;
                try {
                    outValue = DateUtils3.daysBetween(System.currentTimeMillis(), scheduleEntity.todoDate);
                } catch (Exception exception) {
                }
                boolean outDate = outValue < 0;
                // The computed values are written onto the shared entity, so the list sent in the
                // fill-in intent carries them for every row built so far.
                scheduleEntity.outValue = outValue;
                scheduleEntity.isOutDate = outDate;
                RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                        R.layout.home_list_item_theme_for_widget);
                // A count of 0 shows the title followed by "就是" and the value "今天". Past dates
                // append "已经" and future dates append "还有", with the absolute count plus "天". For
                // example, -5 gives the title with "已经" and "5天".
                if (outValue == 0) {
                    remoteView.setTextViewText(R.id.tv_name, scheduleEntity.title + "就是");
                    remoteView.setTextViewText(R.id.tv_value, "今天");
                } else {
                    // 是否过期
                    if (outDate) {
                        remoteView.setTextViewText(R.id.tv_name, scheduleEntity.title + "已经");
                    } else {
                        remoteView.setTextViewText(R.id.tv_name, scheduleEntity.title + "还有");
                    }
                    remoteView.setTextViewText(R.id.tv_value, Math.abs(outValue) + "天");
                }

                // Entries with an important tag show their count in orange, and all others show it
                // in black.
                if (TagUtil.isImportantTag(scheduleEntity.tag)) {
                    remoteView.setTextColor(R.id.tv_value, ResourceUtils.getColor(R.color.color_ff9000));
                } else {
                    remoteView.setTextColor(R.id.tv_value, ResourceUtils.getColor(R.color.black));
                }

                //需要对RemoteViews所加入的FillInIntent进行数据设置
                Intent intent = new Intent();
                // The whole list is sent with this row's position, so the receiver gets the full
                // list and knows which entry was tapped.
                intent.putParcelableArrayListExtra(AppConstants.IntentExtras.SCHEDULE_LIST, (ArrayList<? extends Parcelable>) schedules);
                intent.putExtra(AppConstants.IntentExtras.POSITION, position);
                // 1，说明点击事件是从widget中抛出的
                intent.putExtra("from", 1);
                // Fill-in extras are merged into the pending intent template set on the collection
                // view, so the row supplies data only.
                remoteView.setOnClickFillInIntent(R.id.item_view, intent);
                return remoteView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null makes the collection use the platform's default loading view.
            return null;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
