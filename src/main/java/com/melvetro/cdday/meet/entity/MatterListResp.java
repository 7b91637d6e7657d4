/*
 * Carries a list of MatterEntity objects in its single field dataMeetingSid.
 */
package com.melvetro.cdday.meet.entity;

import com.melvetro.cdday.database.entity.MatterEntity;
import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

public class MatterListResp implements INoProguard {
    public List<MatterEntity> dataMeetingSid;
}
