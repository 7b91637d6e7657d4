package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * A matter's title, date or calendar changed (a title of " " means it was deleted).
 */
public class MatterTextDateChangeEvent implements INoProguard {
    public String title;
    public long date;
    public boolean isLunar;

    public MatterTextDateChangeEvent(String title, long date, boolean isLunar) {
        this.title = title;
        this.date = date;
        this.isLunar = isLunar;
    }
}
