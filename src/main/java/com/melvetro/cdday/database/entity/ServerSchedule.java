/*
 * Plain holder for a name, a target date and a sort order.
 */
package com.melvetro.cdday.database.entity;

import com.melvetro.cdday.keep.INoProguard;

public class ServerSchedule implements INoProguard {

    public String name; // 名称
    public long targetDate; // 目标日
    public int sort; // 排序顺序

}
