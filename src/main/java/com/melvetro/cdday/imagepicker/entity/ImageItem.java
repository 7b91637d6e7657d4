package com.melvetro.cdday.imagepicker.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.Locale;

/**
 * One picture or video of the device's media store.
 */
public class ImageItem implements Serializable {

    public long id;
    public String path;
    public String mimeType;
    /**
     * The length of a video in milliseconds; 0 for a picture.
     */
    public long duration;
    public boolean isChecked;

    public Uri getUri() {
        Uri collection = isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(collection, id);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * The video's length as m:ss.
     */
    public String getDurationFormat() {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
