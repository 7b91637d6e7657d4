package com.melvetro.cdday.database.entity;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.dk;
import app.bootstrap.fj;
import app.bootstrap.pj;

import java.io.Serializable;

@pj(tableName = "table_record")
public class RecordEntity implements INoProguard, Serializable {

    @dk(autoGenerate = true)
    public long id;

    @fj(name = "userId")
    public String userId; // 用户id

    @fj(name = "groupId")
    public String groupId; // 分组id

    @fj(name = "title")
    public String title; // 记录标题

    @fj(name = "describe")
    public String describe; // 描述

    @fj(name = "extra1")
    public String extra1;

    @fj(name = "extra2")
    public String extra2;

    @fj(name = "extra3")
    public String extra3;

    @fj(name = "extra4")
    public String extra4;

    @fj(name = "extra5")
    public String extra5;

    @fj(name = "bgData")
    public String bgData; // 背景图片参数

    @fj(name = "isTop")
    public int isTop; //  1：置顶

    @fj(name = "repeatRule")
    public String repeatRule; // 重复规则

    @fj(name = "clockTime")
    public long clockTime; // 记录时间戳

    @fj(name = "startTime")
    public long startTime; // 记录创建时间戳

    @fj(name = "isSyncSuccess")
    public int isSyncSuccess; // 是否同步成功

    @fj(name = "isLunar")
    public int isLunar; // 1：农历

    @fj(name = "dragSort")
    public int dragSort;

    /**
     * This is the only int field with a non-zero starting value; every other int starts at 0.
     */
    @fj(name = "remindType")
    public int remindType = 1; // 提醒类型，默认 1

    @fj(name = "serverBgPath")
    public String serverBgPath;

    @fj(name = "localBgPath")
    public String localBgPath;

    @fj(name = "tag")
    public int tag;

}
