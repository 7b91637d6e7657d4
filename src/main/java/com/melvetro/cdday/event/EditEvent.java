package com.melvetro.cdday.event;

import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.keep.INoProguard;

/**
 * Holds a ScheduleEntity in a public field that stays null until a caller assigns it.
 */
public class EditEvent implements INoProguard {

    public ScheduleEntity entity;

}
