package com.drarorix.lyb.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.bootstrap.Consts;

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
        try {
            return new Gson().fromJson(result, UploadImageEntity.class);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public boolean isValid() {
        return code == Consts.Http.CODE_OK && data != null && !TextUtils.isEmpty(data.imageId);
    }

    public String getImageId() {
        return data != null ? data.imageId : null;
    }
}
