package com.melvetro.cdday.meet.entity;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.JsonName;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerDiaryItem implements INoProguard, Serializable {
    @JsonName("uuid")
    public String uuid;
    /**
     * The key is spelled uuid_operater here, while DiaryItemEntity uses uuid_operator.
     */
    @JsonName("uuid_operater")
    public String uuid_operater;
    @JsonName("ctime")
    public long ctime;
    @JsonName("day_value")
    public long dayValue;
    @JsonName("doId")
    public String doId;
    @JsonName("meetId")
    public String meetId;
    /**
     * The JSON key love_titile fills title.
     */
    @JsonName("love_titile")
    public String title;
    @JsonName("content")
    public String content;
    @JsonName("image_or_video")
    public ArrayList<UploadDiaryResp.DiaryImage> image_or_video;
    @JsonName("love_location")
    public String location;
    @JsonName("status")
    public int status; // 0表示未完成，1表示完成

    /**
     * Only status 1 counts as finished; every other value reads as unfinished.
     */
    public boolean isFinish() {
        return status == 1;
    }
}
