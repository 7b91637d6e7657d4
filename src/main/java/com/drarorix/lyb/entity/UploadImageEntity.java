package com.drarorix.lyb.entity;

import android.text.TextUtils;

import app.bootstrap.Consts;
import app.bootstrap.JsonUtil;

/**
 * The feedback server's answer to a picture upload: the id under which the form sends it.
 */
public class UploadImageEntity {
    private int code;
    private Data data;

    private static class Data {
        private String imageId;
    }

    /** Null when the answer cannot be read. */
    public static UploadImageEntity parse(String result) {
        return JsonUtil.fromJson(result, UploadImageEntity.class);
    }

    public boolean isValid() {
        return code == Consts.Http.CODE_OK && data != null && !TextUtils.isEmpty(data.imageId);
    }

    public String getImageId() {
        return data != null ? data.imageId : null;
    }
}
