/*
 * Holds one chat message's text, timestamp and commit status, and derives identifiers for it by
 * hashing the text with or without the time in whole seconds.
 */
package com.drarorix.lyb.chat;

import com.drarorix.lyb.base.INoProguard;

import app.bootstrap.HashUtils;

import java.util.concurrent.TimeUnit;

public class LybChatMessage implements INoProguard {
    /**
     * Commit-status values; a new message's status field starts at 0, which equals SUCCESS.
     */
    public static final int LOADING = 1;
    public static final int SUCCESS = 0;
    public static final int FAILED = 2;
    private long time;
    private String msg;
    private int commitStatus;

    public int getCommitStatus() {
        return commitStatus;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        // The millisecond time is truncated to seconds before hashing, so equal text sent at 1500
        // ms and 1999 ms gives the same id, while 999 ms and 1000 ms differ.
        return HashUtils.hash(msg + TimeUnit.MILLISECONDS.toSeconds(time));
    }

    public String getMsgIdWithOutTime() {
        return HashUtils.hash(msg);
    }

    public long getTime() {
        return time;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "LybChatMessage{" +
                "time=" + time +
                ", msg='" + msg + '\'' +
                ", commitStatus=" + commitStatus +
                '}';
    }

    @Override
    public boolean isAvailable() {
        // Reports availability unconditionally.
        return true;
    }
}
