/*
 * Gson model of a work-schedule response: a code and a list of dated entries, each with a
 * targetDate long and a type int.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

import java.util.List;

public class WorkEntity implements INoProguard {

    public int code;

    public WorkData data;

    public static class WorkData implements INoProguard{
        public List<WorkItemData> workAndRestDays;
    }

    public static class WorkItemData implements INoProguard{
        public long targetDate;
        public int type;
    }
}
