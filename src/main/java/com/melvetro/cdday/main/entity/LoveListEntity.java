package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.JsonName;

import java.util.List;

public class LoveListEntity implements INoProguard {

    public static class LoveListItem implements INoProguard {
        /**
         * The JSON key is spelled "love_titile"; the annotation must match it exactly.
         */
        @JsonName("love_titile")
        public String title;
        /**
         * One key holds images and videos alike, each as an img entry.
         */
        @JsonName("image_or_video")
        public List<LoveListImageItem> mediaUrls;
    }

    public static class LoveListImageItem implements INoProguard {
        @JsonName("img")
        public String img;
    }

    @JsonName("dataMeetingDoList")
    public List<LoveListItem> dataMeetingDoList;
}
