/*
 * Declares methods to load and clear meet data and return a ScheduleEntity.
 */
package com.melvetro.cdday.interfaces;

import com.melvetro.cdday.database.entity.ScheduleEntity;

public interface IHomeCallback {

    void getMeetData();

    void clearMeetData();

    ScheduleEntity getMeetSchedule();
}
