package com.melvetro.cdday.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.melvetro.cdday.keep.INoProguard;


import java.io.Serializable;

@Entity(tableName = "table_record")
public class RecordEntity implements INoProguard, Serializable {

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "userId")
    public String userId; // 用户id

    @ColumnInfo(name = "groupId")
    public String groupId; // 分组id

    @ColumnInfo(name = "title")
    public String title; // 记录标题

    @ColumnInfo(name = "describe")
    public String describe; // 描述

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

    @ColumnInfo(name = "bgData")
    public String bgData; // 背景图片参数

    @ColumnInfo(name = "isTop")
    public int isTop; //  1：置顶

    @ColumnInfo(name = "repeatRule")
    public String repeatRule; // 重复规则

    @ColumnInfo(name = "clockTime")
    public long clockTime; // 记录时间戳

    @ColumnInfo(name = "startTime")
    public long startTime; // 记录创建时间戳

    @ColumnInfo(name = "isSyncSuccess")
    public int isSyncSuccess; // 是否同步成功

    @ColumnInfo(name = "isLunar")
    public int isLunar; // 1：农历

    @ColumnInfo(name = "dragSort")
    public int dragSort;

    /**
     * The default of 1 applies only to objects built in code. Rows that Room reads get whatever
     * value the column holds.
     */
    @ColumnInfo(name = "remindType")
    public int remindType = 1; // 提醒类型，默认 1

    @ColumnInfo(name = "serverBgPath")
    public String serverBgPath;

    @ColumnInfo(name = "localBgPath")
    public String localBgPath;

    @ColumnInfo(name = "tag")
    public int tag;

}
