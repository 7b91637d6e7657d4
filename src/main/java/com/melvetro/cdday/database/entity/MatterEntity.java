package com.melvetro.cdday.database.entity;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.dk;
import app.bootstrap.fj;
import app.bootstrap.n61;
import app.bootstrap.pj;
import app.bootstrap.wj;

import java.io.Serializable;

@pj(tableName = "matter_info")
public class MatterEntity implements INoProguard, Serializable {
    @dk(autoGenerate = true)
    public long id; // id 自增长

    @fj(name = "userId")
    @n61("uuid")
    public String userId;

    @fj(name = "title")
    @n61("name")
    public String title; // 名称

    @fj(name = "date")
    @n61("day_value")
    public long date; // 目标日期戳millis

    @fj(name = "serverBgPath")  // 背景图片路径 或 数据
    @n61("bg_img")
    public String serverBgPath; // 背景图片路径 或 数据

    @fj(name = "isSyncSuccess")
    public int isSyncSuccess; // 是否同步成功

    @fj(name = "localBgPath")
    public String localBgPath; // 背景图片本地路径

    @fj(name = "isLunar")
    @n61("day_type")
    public int isLunar; // 是否农历

    @fj(name = "mId")
    @n61("meetId")
    public String mId; // 事项id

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

    @n61("meetingDoListCount")
    @wj
    public int meetingDoListCount; // 该事项下待办数

    @n61("bg_json")
    @fj(name = "bgData")
    public String bgData; // 背景图片参数

    @fj(name = "isChanged")
    @n61(value = "day_value_changed")
    public int isChanged; // 是否有更新

    /**
     * Only 1 means lunar; 0 or any other value reads as not lunar.
     */
    public boolean isLunar() {
        return isLunar == 1;
    }


}
