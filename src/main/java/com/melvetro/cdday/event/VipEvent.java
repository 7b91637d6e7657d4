package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;

/**
 * Carries a VIP flag and an end time as a long, both set by the constructor.
 */
public class VipEvent implements INoProguard {
    public boolean isVip;
    public long endTime;


    public VipEvent(boolean isVip, long endTime) {
        this.isVip = isVip;
        this.endTime = endTime;

    }
}
