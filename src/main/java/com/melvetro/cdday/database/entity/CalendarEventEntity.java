package com.melvetro.cdday.database.entity;

import com.melvetro.cdday.keep.INoProguard;

public class CalendarEventEntity implements INoProguard {

    public long eventId;

    public long calendarTodoTime;
}
