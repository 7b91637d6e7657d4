/*
 * Summary for one calendar day: a day value, a float percent and the MonthListTask entries for
 * that day. It exposes plain getters and setters, and toString prints all three fields.
 */
package com.melvetro.cdday.model;

import java.io.Serializable;
import java.util.List;

public class CalendarScheme implements Serializable{

    /**
     * 百分比
     */
    private float percent;
    /**
     * 任务日记基本信息
     */
    private List<MonthListTask> taskContentList;

    /**
     * A long with no unit fixed here; setDay stores whatever it is given.
     */
    private long day;

    public long getDay() {
        return day;
    }

    public float getPercent() {
        return percent;
    }

    public List<MonthListTask> getTaskContentList() {
        return taskContentList;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setTaskContentList(List<MonthListTask> taskContentList) {
        this.taskContentList = taskContentList;
    }

    /**
     * List contents print through MonthListTask.toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "CalendarScheme{" +
                "percent=" + percent +
                ", taskContentList=" + taskContentList +
                ", day=" + day +
                '}';
    }
}
