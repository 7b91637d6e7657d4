/*
 * One diary record as the server's JSON names it; Gson maps each key to a field through
 * SerializedName. Java fields can be renamed freely, but the annotation strings must match the
 * server keys exactly, including the keys spelled uuid_operater and love_titile.
 */
package com.melvetro.cdday.meet.entity;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerDiaryItem implements INoProguard, Serializable {
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("uuid_operater")
    public String uuid_operater;
    @SerializedName("ctime")
    public long ctime;
    @SerializedName("day_value")
    public long dayValue;
    @SerializedName("doId")
    public String doId;
    @SerializedName("meetId")
    public String meetId;
    @SerializedName("love_titile")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("image_or_video")
    public ArrayList<UploadDiaryResp.DiaryImage> image_or_video;
    @SerializedName("love_location")
    public String location;
    @SerializedName("status")
    public int status; // 0表示未完成，1表示完成

    /**
     * Only status 1 counts as finished; 0 and any other value give false.
     */
    public boolean isFinish() {
        return status == 1;
    }
}
