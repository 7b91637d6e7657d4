package com.melvetro.cdday.database.entity;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.dk;
import app.bootstrap.fj;
import app.bootstrap.pj;
import app.bootstrap.wj;

import java.io.Serializable;

@pj(tableName = "widget_schedule_info")
public class WidgetScheduleEntity implements INoProguard, Serializable {

    @dk
    @fj(name = "widgetId")
    public int widgetId;

    @fj(name = "groupId")
    public String groupId; // 分组 ID

    @fj(name = "themeType")
    public int themeType; // 卡片主题类型

    @fj(name = "widgetType")
    public int widgetType; // 尺寸规格

    @fj(name = "fontColor")
    public String fontColor;

    @fj(name = "bgColor")
    public String bgColor;

    @fj(name = "templateBgPath")
    public String templateBgPath;

    @fj(name = "blurProgress")
    public int blurProgress;

    /**
     * fontSizeProgress is a String while blurProgress is an int, so convert it when reading or
     * writing a number.
     */
    @fj(name = "fontSizeProgress")
    public String fontSizeProgress;

    @fj(name = "widgetBgPath")
    public String widgetBgPath;

    @fj(name = "stickerData")
    public String stickerData;


    @fj(name = "extra1")
    public String extra1;

    @fj(name = "extra2")
    public String extra2;

    @fj(name = "extra3")
    public String extra3;

    @fj(name = "extra4")
    public String extra4;

    @wj
    public String title; // 待办事项

    @wj
    public long todoDate; // 截止日
    @wj
    public String showDate; // 展示的日期

    @fj(name = "extra5")
    public String extra5;

    @fj(name = "extra6")
    public String extra6;

    @fj(name = "extra7")
    public String extra7;

    @fj(name = "extra8")
    public String extra8;


    public WidgetScheduleEntity() {
    }
}
