package com.melvetro.cdday.model;

import com.melvetro.cdday.keep.INoProguard;

public class MonthListTask implements INoProguard {

    /**
     * 0 stands for no due time until setTodoTime stores one.
     */
    private long todoTime = 0;
    private boolean isComplete = false;
    private String taskContent;
    private String taskDescribe;
    private int snowAssess;
    private long reminderTime =0;

    /**
     * No logic here reads the two standby fields; their setters store values as given.
     */
    private int standbyInt1;
    private String standbyStr1;

    public long getReminderTime() {
        return reminderTime;
    }

    public int getSnowAssess() {
        return snowAssess;
    }

    public int getStandbyInt1() {
        return standbyInt1;
    }

    public String getStandbyStr1() {
        return standbyStr1;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskDescribe() {
        return taskDescribe;
    }

    public long getTodoTime() {
        return todoTime;
    }

    /**
     * The field isComplete is read by isComplete() and written by setComplete(), so bean-style
     * tools pair them as the property complete.
     */
    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setSnowAssess(int snowAssess) {
        this.snowAssess = snowAssess;
    }

    public void setStandbyInt1(int standbyInt1) {
        this.standbyInt1 = standbyInt1;
    }

    public void setStandbyStr1(String standbyStr1) {
        this.standbyStr1 = standbyStr1;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskDescribe(String taskDescribe) {
        this.taskDescribe = taskDescribe;
    }

    public void setTodoTime(long todoTime) {
        this.todoTime = todoTime;
    }

    /**
     * Prints every field except standbyInt1.
     */
    @Override
    public String toString() {
        return "MonthListTask{" +
                "todoTime=" + todoTime +
                ", isComplete=" + isComplete +
                ", taskContent='" + taskContent + '\'' +
                ", taskDescribe='" + taskDescribe + '\'' +
                ", snowAssess=" + snowAssess +
                ", reminderTime=" + reminderTime +
                ", standbyStr1='" + standbyStr1 + '\'' +
                '}';
    }

}
