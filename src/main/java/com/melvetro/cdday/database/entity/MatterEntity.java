/*
 * Describes one matter record that Room stores in matter_info and that is exchanged with a server
 * as JSON through Gson. The SerializedName annotations map server keys onto fields whose column
 * names differ, so one object serves both the table and the network payload. It is Serializable,
 * so it can also be passed whole where Java serialization is used.
 */
package com.melvetro.cdday.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;
import com.melvetro.cdday.keep.INoProguard;


import java.io.Serializable;

@Entity(tableName = "matter_info")
public class MatterEntity implements INoProguard, Serializable {
    /**
     * A long key that Room fills on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public long id; // id 自增长

    @ColumnInfo(name = "userId")
    @SerializedName("uuid")
    public String userId;

    @ColumnInfo(name = "title")
    @SerializedName("name")
    public String title; // 名称

    @ColumnInfo(name = "date")
    @SerializedName("day_value")
    public long date; // 目标日期戳millis

    @ColumnInfo(name = "serverBgPath")  // 背景图片路径 或 数据
    @SerializedName("bg_img")
    public String serverBgPath; // 背景图片路径 或 数据

    @ColumnInfo(name = "isSyncSuccess")
    public int isSyncSuccess; // 是否同步成功

    @ColumnInfo(name = "localBgPath")
    public String localBgPath; // 背景图片本地路径

    @ColumnInfo(name = "isLunar")
    @SerializedName("day_type")
    public int isLunar; // 是否农历

    @ColumnInfo(name = "mId")
    @SerializedName("meetId")
    public String mId; // 事项id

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
     * Room ignores this count, so it exists only when the object comes from JSON; loading from the
     * table leaves it 0.
     */
    @SerializedName("meetingDoListCount")
    @Ignore
    public int meetingDoListCount; // 该事项下待办数

    @SerializedName("bg_json")
    @ColumnInfo(name = "bgData")
    public String bgData; // 背景图片参数

    @ColumnInfo(name = "isChanged")
    @SerializedName(value = "day_value_changed")
    public int isChanged; // 是否有更新

    /**
     * True only when the stored flag is exactly 1.
     */
    public boolean isLunar() {
        return isLunar == 1;
    }


}
