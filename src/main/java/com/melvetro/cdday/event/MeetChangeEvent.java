/*
 * An event that carries a title and a date as a long. It posts itself to the default EventBus only
 * when the meetChangeHidden preference is false, which is also its default.
 */
package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.PrefUtils;
import common.app.core.config.Constants;

import org.greenrobot.eventbus.EventBus;

public class MeetChangeEvent implements INoProguard {
    public String title;
    public long date;
    public MeetChangeEvent(String title, long date){
        this.title = title;
        this.date = date;
    }

    public void send() {
        if (PrefUtils.getBoolean(Constants.Keys.meetChangeHidden,false)){
            return;
        }
        EventBus.getDefault().post(this);
    }
}
