package com.melvetro.cdday.event;

import com.melvetro.cdday.keep.INoProguard;
import com.melvetro.cdday.meet.entity.DiaryItemEntity;

/**
 * Bundles a DiaryItemEntity, an edit flag and an edit position in public fields, all set by the
 * constructor.
 */
public class DiaryAddSuccessEvent implements INoProguard {
    public DiaryItemEntity item;
    public boolean isEdit;
    /**
     * Stored whatever isEdit is, because the constructor does not check the position against the
     * flag.
     */
    public int mEditPosition;

    public DiaryAddSuccessEvent(DiaryItemEntity item, boolean isEdit, int editPosition) {
        this.item = item;
        this.isEdit = isEdit;
        this.mEditPosition = editPosition;
    }
}
