package com.melvetro.cdday.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import com.melvetro.cdday.keep.INoProguard;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.bootstrap.AppConstants;
import app.bootstrap.DateUtils2;
import app.bootstrap.DateUtils3;
import app.bootstrap.LunarCalendar;
import app.bootstrap.PreferenceHelper;


import java.util.Calendar;

@Entity(tableName = "table_schedule")
public class ScheduleEntity implements INoProguard, Parcelable, Comparable<ScheduleEntity>, MultiItemEntity {

    /**
     * A long key that Room fills on insert when it is left at 0; compareTo also uses it as the
     * final tie-breaker.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "groupId")
    public String groupId; // 分组 ID

    @ColumnInfo(name = "taskId")
    public String taskId; // 任务 id

    @ColumnInfo(name = "title")
    public String title; // 待办事项

    @ColumnInfo(name = "describe")
    public String describe; // 描述

    @ColumnInfo(name = "isComplete")
    public int isComplete; // 是否完成 0：否  1：是

    @ColumnInfo(name = "repeatRule")
    public String repeatRule; // 重复规则

    @ColumnInfo(name = "todoDate")
    public long todoDate; // 截止日

    @ColumnInfo(name = "clockTime")
    public long clockTime; // 时分时间戳，当天0:0开始计算，0表示未设置

    @ColumnInfo(name = "startTime")
    public long startTime; // 开始日

    @ColumnInfo(name = "updateTime")
    public long updateTime; // 更新时间

    @ColumnInfo(name = "tag")
    public int tag; // 标签

    @ColumnInfo(name = "isTop")
    public int isTop; // 是否置顶 0：否  1：是

    @ColumnInfo(name = "remindType")
    public int remindType = 1; // 提醒类型，默认 1

    @ColumnInfo(name = "isLunar")
    public int isLunar; // 是否是农历日历

    @ColumnInfo(name = "userId")
    public String userId; // 用户 id

    @ColumnInfo(name = "calendarEventId")
    public long calendarEventId; // 日历事件的id

    @ColumnInfo(name = "is_from_server")
    public int isFromServer;

    @ColumnInfo(name = "extra1")
    public String extra1;

    @ColumnInfo(name = "extra2")
    public String extra2;

    @ColumnInfo(name = "extra3")
    public String extra3;

    @ColumnInfo(name = "extra4")
    public String extra4;

    @ColumnInfo(name = "extra5")
    public String extra5;

    /**
     * isOverdue, inCountDown, outValue and isOutDate are Room-ignored, so they are lost on reload
     * and must be set again, though a parcel keeps them.
     */
    @Ignore
    public boolean isOverdue; // 是否过期

    @Ignore
    public boolean inCountDown; // 是否在计时中

    @Ignore
    public long outValue; // 过去、未来、 剩余天数的数值

    @Ignore
    public boolean isOutDate; // 是否过期

    /**
     * Room ignores this field, so the initial value holds until a caller assigns a widget; it is
     * parcelled, so a hand-off keeps it.
     */
    @Ignore
    public int widgetId = -111111; // 当前操作的小组件id

    /**
     * A stored column that compareTo reads only while drag sorting is enabled; larger values come
     * first.
     */
    @ColumnInfo(name = "dragSort")
    public int dragSort;

    /**
     * Each flag getter tests for exactly 1, so any other stored value reads as false.
     */
    public boolean isFromServer() {
        return isFromServer == 1;
    }

    public boolean isComplete() {
        return isComplete == 1;
    }

    public boolean isLunar() {
        return isLunar == 1;
    }

    public boolean isTop() {
        return isTop == 1;
    }

    /**
     * Reads DRAG_SORT_ENABLED from preferences on every comparison, so the same pair can order
     * differently once the setting changes.
     */
    @Override
    public int compareTo(ScheduleEntity o) {
        // With drag sorting on, the larger dragSort comes first: dragSort 5 against 2 returns -1.
        // Equal values fall through to the checks below.
        if (PreferenceHelper.getBoolean(AppConstants.PrefKeys.DRAG_SORT_ENABLED, false)) {
            if (dragSort < o.dragSort) { // 从大到小排序
                return 1;
            } else if (dragSort > o.dragSort) { // 从大到小排序
                return -1;
            }
        }
        // Items tagged TOP sort after untagged ones. Two TOP items compare equal at once, so their
        // dates and ids are never consulted.
        if (tag == AppConstants.ScheduleTag.TOP && o.tag == AppConstants.ScheduleTag.TOP) {
            return 0;
        } else if (tag == AppConstants.ScheduleTag.TOP) {
            return 1;
        } else if (o.tag == AppConstants.ScheduleTag.TOP) {
            return -1;
        }

        // Builds a comparable instant: the due date joined with the clock time when one is set,
        // otherwise the start of the due day, because a clockTime of 0 means no time.
        long thisDate;
        if (clockTime > 0) { // 如果设置了具体时分
            thisDate = DateUtils3.combineDateTime(todoDate, clockTime);
        } else { // 将此日期设置为 0:0:0. 再进行比较
            thisDate = DateUtils3.startOfDay(todoDate);
        }

        long otherDate;
        if (o.clockTime > 0) { // 如果设置了具体时分
            otherDate = DateUtils3.combineDateTime(o.todoDate, o.clockTime);
        } else { // 将此日期设置为 0:0:0. 再进行比较
            otherDate = DateUtils3.startOfDay(o.todoDate);
        }

        if (thisDate > otherDate) { // 从小到大排序
            return 1;
        } else if (thisDate < otherDate) { // 从小到大排序
            return -1;
        } else {
            // When both instants are the same, the order falls back to id. For example, two
            // untimed items due the same day with ids 3 and 8 give -1, so the order stays
            // deterministic.
            return Long.compare(id, o.id);
        }
    }

    public ScheduleEntity() {
    }

    public String getShowDate() {
        if (isLunar()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(todoDate);
            LunarCalendar lunarCalendar = new LunarCalendar(c);
            if (clockTime > 0) {
                return lunarCalendar.toString() + DateUtils3.formatClock(DateUtils3.combineDateTime(todoDate, clockTime));
            } else {
                return lunarCalendar.toString() + DateUtils2.getLunarDateText(todoDate);
            }
        } else {
            if (clockTime > 0) {
                return DateUtils3.formatShortTime(DateUtils3.combineDateTime(todoDate, clockTime));
            } else {
                return DateUtils2.getDateText(todoDate);
            }
        }
    }

    /**
     * Makes the same four-way choice as getShowDate but uses the widget formatters for the solar
     * cases and the clock-less lunar case. The lunar case with a clock uses the same formatClock
     * call.
     */
    public String getShowDateForWidget() {
        if (isLunar()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(todoDate);
            LunarCalendar lunarCalendar = new LunarCalendar(c);
            if (clockTime > 0) {
                return lunarCalendar.toString() + DateUtils3.formatClock(DateUtils3.combineDateTime(todoDate, clockTime));
            } else {
                return lunarCalendar.toString() + DateUtils2.getLunarWidgetDateText(todoDate);
            }
        } else {
            if (clockTime > 0) {
                return DateUtils3.formatWidgetTime(DateUtils3.combineDateTime(todoDate, clockTime));
            } else {
                return DateUtils2.getWidgetDateText(todoDate);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads 29 values in exactly the order writeToParcel writes them, so a new field needs the
     * same position in both. showAnimation, minToDoDate and curTime are not parcelled and come
     * back false and 0.
     */
    public ScheduleEntity(Parcel in) {
        this.id = in.readLong();
        this.groupId = in.readString();
        this.taskId = in.readString();
        this.title = in.readString();
        this.describe = in.readString();
        this.isComplete = in.readInt();
        this.repeatRule = in.readString();
        this.todoDate = in.readLong();
        this.clockTime = in.readLong();
        this.startTime = in.readLong();
        this.updateTime = in.readLong();
        this.tag = in.readInt();
        this.isTop = in.readInt();
        this.remindType = in.readInt();
        this.isLunar = in.readInt();
        this.userId = in.readString();
        this.calendarEventId = in.readLong();
        this.isFromServer = in.readInt();
        this.extra1 = in.readString();
        this.extra2 = in.readString();
        this.extra3 = in.readString();
        this.extra4 = in.readString();
        this.extra5 = in.readString();
        this.isOverdue = in.readByte() != 0;
        this.inCountDown = in.readByte() != 0;
        this.outValue = in.readLong();
        this.isOutDate = in.readByte() != 0;
        this.widgetId = in.readInt();
        this.dragSort = in.readInt();
    }

    /**
     * Booleans are written as one byte each and are read back as true for any nonzero byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.groupId);
        dest.writeString(this.taskId);
        dest.writeString(this.title);
        dest.writeString(this.describe);
        dest.writeInt(this.isComplete);
        dest.writeString(this.repeatRule);
        dest.writeLong(this.todoDate);
        dest.writeLong(this.clockTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.tag);
        dest.writeInt(this.isTop);
        dest.writeInt(this.remindType);
        dest.writeInt(this.isLunar);
        dest.writeString(this.userId);
        dest.writeLong(this.calendarEventId);
        dest.writeInt(this.isFromServer);
        dest.writeString(this.extra1);
        dest.writeString(this.extra2);
        dest.writeString(this.extra3);
        dest.writeString(this.extra4);
        dest.writeString(this.extra5);
        dest.writeByte((byte) (this.isOverdue ? 1 : 0));
        dest.writeByte((byte) (this.inCountDown ? 1 : 0));
        dest.writeLong(this.outValue);
        dest.writeByte((byte) (this.isOutDate ? 1 : 0));
        dest.writeInt(this.widgetId);
        dest.writeInt(this.dragSort);
    }

    /**
     * Android rebuilds instances through this public static CREATOR field, which delegates to the
     * Parcel constructor.
     */
    public static final Creator<ScheduleEntity> CREATOR = new Creator<ScheduleEntity>() {
        @Override
        public ScheduleEntity createFromParcel(Parcel source) {
            return new ScheduleEntity(source);
        }

        @Override
        public ScheduleEntity[] newArray(int size) {
            return new ScheduleEntity[size];
        }
    };

    /**
     * Returns the same constant for every instance, so the adapter binds each of these as the
     * schedule view type.
     */
    @Override
    public int getItemType() {
        return AppConstants.ItemType.SCHEDULE;
    }

    /**
     * Runtime-only values that Room ignores, so a reload from the table also resets them.
     */
    @Ignore
    public boolean showAnimation;

    @Ignore
    public long minToDoDate;

    @Ignore
    public long curTime;
}
