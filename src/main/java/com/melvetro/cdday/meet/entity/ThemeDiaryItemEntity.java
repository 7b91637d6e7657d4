/*
 * Groups DiaryItemEntity children under a recordDate for a multi-type list. The caller chooses
 * itemType, DEFAULT or ITEM, and groups sort with the newest recordDate first.
 */
package com.melvetro.cdday.meet.entity;

import com.melvetro.cdday.keep.INoProguard;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ThemeDiaryItemEntity implements INoProguard, MultiItemEntity, Serializable, Comparable<ThemeDiaryItemEntity> {
    public static final int DEFAULT = 0;
    public static final int ITEM = 1;
    public int itemType = DEFAULT;
    public long recordDate;

    public List<DiaryItemEntity> childs;

    /**
     * Leaves recordDate at 0 and childs null; setting itemType repeats the field's initial value.
     */
    public static ThemeDiaryItemEntity createDefault() {
        ThemeDiaryItemEntity item = new ThemeDiaryItemEntity();
        item.itemType = DEFAULT;
        return item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The arguments are swapped so the larger recordDate sorts first: 10 against 7 gives a
     * negative result.
     */
    @Override
    public int compareTo(ThemeDiaryItemEntity other) {
        // 实现排序规则
        return Long.compare(other.recordDate, this.recordDate);
    }
}
