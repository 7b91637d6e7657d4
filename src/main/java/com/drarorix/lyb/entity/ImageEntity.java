/*
 * Each entry gets an increasing id when it is built and keeps its original path fixed. The
 * compressed path, server id, progress and status are set as the upload moves on. copyFrom carries
 * that upload state from one entry to another. Equality and hashCode both look only at the path,
 * so entries with different ids can still be equal.
 */
package com.drarorix.lyb.entity;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A picture picked for the feedback form and its upload: waiting (0), uploading (1), uploaded (2,
 * with the server's id) or failed (3). Two entries for one file are equal.
 */
public class ImageEntity {
    /**
     * Shared by all entries and safe across threads: the first entry gets id 1, the next 2, and so
     * on.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private final long id = NEXT_ID.getAndIncrement();
    private final String path;
    private String compressPath;
    private String uploadImageId;
    private int progress;
    private int status;

    public ImageEntity(String path) {
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getUploadImageId() {
        return uploadImageId;
    }

    public void setUploadImageId(String uploadImageId) {
        this.uploadImageId = uploadImageId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isWaiting() {
        return status == 0;
    }

    public boolean isUploading() {
        return status == 1;
    }

    public boolean isUploadSuccess() {
        return status == 2;
    }

    /**
     * Copies everything except id and path, so the receiving entry keeps its own identity.
     */
    public void copyFrom(ImageEntity other) {
        compressPath = other.compressPath;
        uploadImageId = other.uploadImageId;
        progress = other.progress;
        status = other.status;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null paths as equal, which matches hashCode giving 0 for
        // null.
        return o instanceof ImageEntity && TextUtils.equals(path, ((ImageEntity) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
