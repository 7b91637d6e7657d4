/*
 * Calendar list item with no data, used only to report the STAR_NOT_VIP item type to the
 * multi-item list.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.bootstrap.AppConstants;

public class CalendarStarNotVipEntity implements INoProguard, MultiItemEntity {
    @Override
    public int getItemType() {
        return AppConstants.CalendarItemType.STAR_NOT_VIP;
    }
}
