package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

import common.app.core.util.PrefUtils;
import common.app.core.config.Constants;

import n.b.a.c_2;

public class MeetChangeEvent implements INoProguard {
    public String title;
    public long date;
    public MeetChangeEvent(String title, long date){
        this.title = title;
        this.date = date;
    }

    /**
     * Nothing is posted while the meetChangeHidden preference is true. The default is false, so an
     * unset key still posts.
     */
    public void send() {
        if (PrefUtils.getBoolean(Constants.Keys.meetChangeHidden,false)){
            return;
        }
        c_2.f().q(this);
    }
}
