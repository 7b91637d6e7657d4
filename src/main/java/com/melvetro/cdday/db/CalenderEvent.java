/*
 * Holds one calendar event record as a plain mutable bean: a user and task id, task text and
 * description, a start and end time, an owner account, a color and a minutes value, each read and
 * written through its own getter and setter. toString formats both times through
 * DateUtils3.formatDateTime for log-style output. Nothing here validates the values, so an end
 * time before the start time is kept as given.
 */
package com.melvetro.cdday.db;

import com.melvetro.cdday.keep.INoProguard;

import app.bootstrap.DateUtils3;

public class CalenderEvent implements INoProguard {
    private int id;
    private String eventId;
    private int userId;
    private String taskId;
    private String taskContent;
    private String taskDescribe;
    /**
     * Both times default to 0 until set, and toString still passes that 0 through
     * DateUtils3.formatDateTime.
     */
    private long startTime = 0;
    private long endTime = 0;
    private String ownerAccount;
    private int calendarColor;
    /**
     * Defaults to 5; the no-arg constructor keeps it, while the seven-argument constructor
     * overwrites it with whatever is passed, including 0.
     */
    private long minutes = 5;

    public int getCalendarColor() {
        return calendarColor;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public int getId() {
        return id;
    }

    public long getMinutes() {
        return minutes;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskDescribe() {
        return taskDescribe;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCalendarColor(int calendarColor) {
        this.calendarColor = calendarColor;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskDescribe(String taskDescribe) {
        this.taskDescribe = taskDescribe;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The leading newline puts each event on its own line when several are joined. Both times
        // are passed through DateUtils3.formatDateTime.
        return "\neventId = '" + eventId + '\'' +", startTime = " + DateUtils3.formatDateTime(startTime) + ", endTime = " + DateUtils3.formatDateTime(endTime) + ", taskContent = '" + taskContent + '\'' +
                ", taskDescribe = '" + taskDescribe + '\'' + ", ownerAccount = '" + ownerAccount + '\'' + ", calendarColor = '" + calendarColor + '\'' + ", minutes = " + minutes;
    }

    /**
     * Leaves every field at its default, so minutes is 5, both times are 0 and the strings are
     * null until the setters run.
     */
    public CalenderEvent() {
    }

    /**
     * Fills the task fields only; id, eventId, ownerAccount and calendarColor stay at 0 or null
     * and must be set afterwards if they are needed.
     */
    public CalenderEvent(int userId, String taskId, String taskContent, String taskDescribe, long startTime, long endTime, long minutes) {
        this.userId = userId;
        this.taskId = taskId;
        this.taskContent = taskContent;
        this.taskDescribe = taskDescribe;
        this.startTime = startTime;
        this.endTime = endTime;
        this.minutes = minutes;
    }
}
