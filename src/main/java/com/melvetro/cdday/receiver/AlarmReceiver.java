/*
 * Schedules one alarm-clock alarm per day record and, when it fires, posts a notification for that
 * record. scheduleAlarm sets the given calendar to the saved reminder time and registers a
 * broadcast PendingIntent keyed by the record id; cancelAlarm rebuilds that PendingIntent to
 * remove it. onReceive reads the id, loads the record from DayRepository and makes sure the
 * channel exists. It then notifies, and either deletes a non-repeating record or moves its
 * targetDate forward by the repeat rule and stores it. The channel id string must stay the same in
 * createNotificationChannel2 and the notification builder.
 */
package com.melvetro.cdday.receiver;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melvetro.cdday.MainActivity;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.DayEntity;
import com.melvetro.cdday.tools.DateChangeReceiver;

import app.bootstrap.LogUtils;
import app.bootstrap.ResourceUtils;
import app.bootstrap.LoadingDialogHelper;
import app.bootstrap.PreferenceHelper;
import app.bootstrap.AppConstants;
import app.bootstrap.DayRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;

/**
 * 提醒广播接收器，在特定时间闹钟会启用本广播
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Shared by getAlarmPendingIntent, which writes the id, and onReceive, which reads it back.
     */
    public static final String EXTRA_ALARM_ID_KEY = "EXTRA_ALARM_ID";

    /**
     * Kept in a field so the callbacks inside onReceive can pass it to
     * LoadingDialogHelper.dispose.
     */
    private Disposable subscription;

    /**
     * 调度闹钟事件
     *
     * @param context  应用上下文
     * @param alarmId  闹钟ID, 同时是待办事的ID
     * @param calendar 闹钟第一次触发开始的时间
     */
    public static void scheduleAlarm(Context context, int alarmId, Calendar calendar) {
        // Nothing is scheduled when the AlarmManager service is unavailable. Otherwise
        // setAlarmClock sets an exact alarm that also fires in Doze and is shown to the user. The
        // broadcast PendingIntent is the operation, and processorPendingIntent is only opened from
        // the system's alarm display.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager != null){
            // Defaults 8 and 0 apply when no reminder time is saved. The caller's calendar keeps
            // its date but is changed in place: 15:42 on some day becomes 08:00:00.000 on that
            // same day.
            int hour = PreferenceHelper.getInt(AppConstants.RemindKeys.REMIND_HOUR, 8);
            int minute = PreferenceHelper.getInt(AppConstants.RemindKeys.REMIND_MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE,minute);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND,0);

            // 1.获取一个用于绑定信息的Intent，点击闹钟图标可跳转到主界面
            Intent processorIntent = new Intent(context, MainActivity.class);
            // Request code 0, so every scheduled alarm shares this one show-intent.
            PendingIntent processorPendingIntent = PendingIntent.getActivity(context, 0, processorIntent, PendingIntent.FLAG_IMMUTABLE);

            // 2.创建一个AlarmClockInfo对象，传入闹钟的时间，并传入一个点击时跳转的PendingIntent
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(),
                    processorPendingIntent);

            // 3.存放到AlarmManager中
            alarmManager.setAlarmClock(alarmClockInfo, getAlarmPendingIntent(context, alarmId));
        }
    }

    public static void cancelAlarm(Context context, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager != null) {
            PendingIntent alarmIntent = getAlarmPendingIntent(context, alarmId);
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * The request code is the alarm id, so each record gets its own PendingIntent. cancelAlarm
     * rebuilds an equal one (same component and request code), which is how AlarmManager.cancel
     * finds it. FLAG_UPDATE_CURRENT replaces the stored extra when an id is rescheduled.
     */
    private static PendingIntent getAlarmPendingIntent(Context context, int alarmId) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(EXTRA_ALARM_ID_KEY, alarmId);
        return PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Runs on every alarm before notifying. Creating a channel that already exists does not
     * duplicate it, and below API 26 nothing happens here.
     */
    public void createNotificationChannel2(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String CHANNEL_ID = "CHANNEL_ID_ALARM"; //这里的id需要保证独一无二
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "local_push", importance);
            channel.setShowBadge(true);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // 收到闹钟弹出通知栏提醒
        if (intent != null) {
            // -1 marks a missing extra, and such intents are ignored.
            int alarmId = intent.getIntExtra(EXTRA_ALARM_ID_KEY, -1);
            if (alarmId != -1) {
                // The notification, deletion and rescheduling all happen in the success callback;
                // the error callback only hands the subscription to LoadingDialogHelper.dispose.
                subscription = DayRepository.getInstance().observeDayRecord(alarmId)
                    .subscribe(new Consumer<DayEntity>() {
                        @Override
                        public void accept(DayEntity todoEntity) throws Exception {
                            LogUtils.log("接收到闹钟");
                            LoadingDialogHelper.dispose(subscription);
                            createNotificationChannel2(context);

                            // On API 26+ this id must match the channel created above, or the
                            // notification is not shown.
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"CHANNEL_ID_ALARM")
                                //设置通知icon
                                .setSmallIcon(R.mipmap.ic_launcher)
                                //设置标题
                                .setContentTitle(ResourceUtils.getString(R.string.app_name2))
                                //设置内容
                                .setContentText(todoEntity.name);

                            //定义应用内部的通知
                            Intent notifyIntent = new Intent(context, MainActivity.class);
                            //一个处理Intent的Pending 的包装器
                            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            // The content intent uses request code 0 with FLAG_UPDATE_CURRENT, so
                            // every alarm notification shares one PendingIntent that opens
                            // MainActivity.
                            builder.setContentIntent(notifyPendingIntent);
                            builder.setAutoCancel(true);
                            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The record id doubles as the notification id, so a later alarm for
                            // the same record replaces its notification while different records
                            // stack.
                            manager.notify(todoEntity.id,builder.build());

                            // Non-repeating records are deleted once shown. For repeating ones,
                            // the next targetDate is computed from the stored targetDate, not from
                            // the current time.
                            if(todoEntity.repeatType == AppConstants.RepeatType.NONE){
                                DayRepository.getInstance().deleteDayById(todoEntity.id).subscribe();
                            }else {
                                //重复更新
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(todoEntity.targetDate);
                                if(todoEntity.repeatType == AppConstants.RepeatType.DAY){//按天
                                    // Example: repeatValue 3 adds three DAY_MILLIS to targetDate;
                                    // WEEK with repeatValue 2 adds fourteen days.
                                    calendar.setTimeInMillis(calendar.getTimeInMillis() + todoEntity.repeatValue * AppConstants.Time.DAY_MILLIS);
                                }else if(todoEntity.repeatType == AppConstants.RepeatType.WEEK){//按周
                                    calendar.setTimeInMillis(calendar.getTimeInMillis() + todoEntity.repeatValue * 7 * AppConstants.Time.DAY_MILLIS);
                                }else if(todoEntity.repeatType == AppConstants.RepeatType.MONTH){//按月
                                    // As in RepeatScheduleUtils' monthly rule, a month without this
                                    // day is skipped, so the day never drifts: Jan 31 -> Mar 31.
                                    int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
                                    // The day is set to 1 first because Calendar.add clamps the
                                    // day to the new month's length (Jan 31 plus one month gives
                                    // Feb 28), which would lose the original day. Example: Dec 31
                                    // with repeatValue 2 steps through Feb, Apr and Jun, which are
                                    // all too short, and lands on Aug 31.
                                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                                    do {
                                        calendar.add(Calendar.MONTH, todoEntity.repeatValue);
                                    } while (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < monthDay);
                                    calendar.set(Calendar.DAY_OF_MONTH, monthDay);
                                }else if(todoEntity.repeatType == AppConstants.RepeatType.YEAR){//按年
                                    // Only the year changes; month, day and time of day stay as
                                    // they were.
                                    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + todoEntity.repeatValue);
                                }
                                // The moved record goes back through insertDay. Widgets refresh
                                // only on success, and failures are dropped by the empty error
                                // consumer.
                                todoEntity.targetDate = calendar.getTimeInMillis();
                                DayRepository.getInstance().insertDay(todoEntity)
                                    .subscribe(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            DateChangeReceiver.refreshAllWidgets(false);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LoadingDialogHelper.dispose(subscription);
                        }
                    });
            }
        }
    }
}
