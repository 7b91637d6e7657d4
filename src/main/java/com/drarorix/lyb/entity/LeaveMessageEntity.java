package com.drarorix.lyb.entity;

import android.text.TextUtils;

import app.bootstrap.DateUtils3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One message the user left, as the feedback server lists it: the text, its pictures (the upload
 * ids, which are their addresses, comma-joined) and the reply, once there is one.
 */
public class LeaveMessageEntity {
    private String content;
    private String images;
    private long ctime;
    private String userName;
    private String reply;
    private String replier;
    private String replyTime;

    public String getUserName() {
        return userName;
    }

    public String getFeedbackTime() {
        return ctime <= 0 ? "" : DateUtils3.formatShortTime(ctime);
    }

    public String getFeedback() {
        return content;
    }

    /** The server keeps one size of each picture, so the thumbnails and the big ones are the same. */
    public ArrayList<String> getSmallImageUrl() {
        ArrayList<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(images)) {
            urls.addAll(Arrays.asList(images.split(",")));
        }
        return urls;
    }

    public List<String> getBigImageUrl() {
        return getSmallImageUrl();
    }

    public String getReply() {
        return reply;
    }

    public String getReplier() {
        return replier;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
