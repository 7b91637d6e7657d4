package com.melvetro.cdday.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import com.melvetro.cdday.keep.INoProguard;


import java.io.Serializable;

@Entity(tableName = "widget_schedule_info")
public class WidgetScheduleEntity implements INoProguard, Serializable {

    @PrimaryKey
    @ColumnInfo(name = "widgetId")
    public int widgetId;

    @ColumnInfo(name = "groupId")
    public String groupId; // 分组 ID

    @ColumnInfo(name = "themeType")
    public int themeType; // 卡片主题类型

    @ColumnInfo(name = "widgetType")
    public int widgetType; // 尺寸规格

    @ColumnInfo(name = "fontColor")
    public String fontColor;

    @ColumnInfo(name = "bgColor")
    public String bgColor;

    @ColumnInfo(name = "templateBgPath")
    public String templateBgPath;

    @ColumnInfo(name = "blurProgress")
    public int blurProgress;

    /**
     * Unlike blurProgress, this value is stored as a String, so any reader that needs a number
     * must parse it.
     */
    @ColumnInfo(name = "fontSizeProgress")
    public String fontSizeProgress;

    @ColumnInfo(name = "widgetBgPath")
    public String widgetBgPath;

    @ColumnInfo(name = "stickerData")
    public String stickerData;


    @ColumnInfo(name = "extra1")
    public String extra1;

    @ColumnInfo(name = "extra2")
    public String extra2;

    @ColumnInfo(name = "extra3")
    public String extra3;

    @ColumnInfo(name = "extra4")
    public String extra4;

    @Ignore
    public String title; // 待办事项

    @Ignore
    public long todoDate; // 截止日
    @Ignore
    public String showDate; // 展示的日期

    @ColumnInfo(name = "extra5")
    public String extra5;

    @ColumnInfo(name = "extra6")
    public String extra6;

    @ColumnInfo(name = "extra7")
    public String extra7;

    @ColumnInfo(name = "extra8")
    public String extra8;


    public WidgetScheduleEntity() {
    }
}
