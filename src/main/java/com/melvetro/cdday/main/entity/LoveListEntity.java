/*
 * Gson model for a list under the key dataMeetingDoList. Each item takes its title from the key
 * love_titile and holds a list of media entries, each with one img URL.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoveListEntity implements INoProguard {

    public static class LoveListItem implements INoProguard {
        @SerializedName("love_titile")
        public String title;
        @SerializedName("image_or_video")
        public List<LoveListImageItem> mediaUrls;
    }

    public static class LoveListImageItem implements INoProguard {
        @SerializedName("img")
        public String img;
    }

    @SerializedName("dataMeetingDoList")
    public List<LoveListItem> dataMeetingDoList;
}
