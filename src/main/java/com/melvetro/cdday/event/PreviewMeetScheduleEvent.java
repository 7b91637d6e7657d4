/*
 * Holds one ScheduleEntity, set by the constructor and exposed as a public field for whoever
 * receives the event.
 */
package com.melvetro.cdday.event;

import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.keep.INoProguard;

public class PreviewMeetScheduleEvent implements INoProguard {
    public ScheduleEntity scheduleEntity;
    public PreviewMeetScheduleEvent(ScheduleEntity scheduleEntity){
        this.scheduleEntity = scheduleEntity;
    }
}
