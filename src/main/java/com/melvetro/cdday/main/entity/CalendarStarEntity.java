/*
 * Calendar list item carrying week and day star fortunes plus astrology data. getItemType always
 * reports STAR to the multi-item list, whatever its own type field holds.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;
import com.melvetro.cdday.zxc.AstroResp;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.bootstrap.AppConstants;

public class CalendarStarEntity implements INoProguard, MultiItemEntity {

    public static final int TYPE_UNSET = -11;
    public StarEntity.Fortune weekFortune;
    public StarEntity.Fortune dayFortune;

    public AstroResp astroData;
    public int type;
    @Override
    public int getItemType() {
        return AppConstants.CalendarItemType.STAR;
    }
}
