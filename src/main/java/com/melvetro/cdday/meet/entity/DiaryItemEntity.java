/*
 * Holds one diary entry for a multi-type list adapter and picks its row layout from how many
 * images it has. getItemType returns itemType when that is set; otherwise it maps the images list
 * to one of the picture constants. compareTo sorts entries with the newest recordDate first, and
 * entries on the same recordDate by the newest cTime first.
 */
package com.melvetro.cdday.meet.entity;

import com.melvetro.cdday.keep.INoProguard;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiaryItemEntity implements INoProguard, MultiItemEntity, Serializable, Comparable<DiaryItemEntity> {
    public static final int NO_PIC = 0;
    public static final int ONE_PIC = 1;
    public static final int TWO_FOUR_PIC = 2;
    public static final int OTHER_PIC = 3;
    /**
     * getItemType never derives DEFAULT from images; an entry only reports it when itemType has
     * been assigned this value.
     */
    public static final int DEFAULT = 4;

    public String uuid;
    public String content;//日记内容
    public String doId;//日记id
    public long cTime;//记录时间（创建时间）
    public long recordDate;//记录日期
    public List<MediaEntity> images;
    public String name;
    public String avatarUrl;
    /**
     * Null means the type is derived from images; any non-null value overrides that, whatever the
     * image count.
     */
    public Integer itemType = null;
    public String uuid_operator;
    public int imageHeight;
    public int imageWidth;

    public ArrayList<UploadDiaryResp.DiaryImage> serverImages;

    @Override
    public int getItemType() {
        if (itemType != null) {
            return itemType;
        }
        if (images == null || images.isEmpty()) {
            return NO_PIC;
        } else if (images.size() == 1) {
            return ONE_PIC;
        } else if (images.size() == 2 || images.size() == 4) {
            // A list of exactly 2 or 4 images falls here, while 3, 5 or more images fall through
            // to OTHER_PIC.
            return TWO_FOUR_PIC;
        } else {
            return OTHER_PIC;
        }
    }

    @Override
    public int compareTo(DiaryItemEntity other) {
        // 实现排序规则
        if (this.recordDate == other.recordDate) {
            return Long.compare(other.cTime, this.cTime);
        }
        // Descending order: a recordDate of 5 against 3 returns -1, so the entry with 5 sorts
        // before the one with 3.
        return this.recordDate < other.recordDate ? 1 : -1;
    }

}
