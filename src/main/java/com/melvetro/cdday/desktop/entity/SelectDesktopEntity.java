/*
 * Holds one row for a multi-type list adapter: itemType chooses how the row is shown (ITEM_TYPE_1
 * or ITEM_TYPE_2, returned by getItemType), and items carries the serializable entries that the
 * row lists.
 */
package com.melvetro.cdday.desktop.entity;

import com.melvetro.cdday.keep.INoProguard;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SelectDesktopEntity implements INoProguard, MultiItemEntity {
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public int itemType;
    public List<SelectDesktopItem> items;

    @Override
    public int getItemType() {
        return itemType;
    }

    public static class SelectDesktopItem implements INoProguard, Serializable {
        public String name;
        public String imgResName;
        public boolean isList;
        public String style;
        public boolean isTwo;
        public boolean isVip;
    }
}
