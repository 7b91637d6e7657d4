/*
 * Carries a single integer showLevel value and has no behavior beyond that field.
 */
package com.melvetro.cdday.database.entity;

import com.melvetro.cdday.keep.INoProguard;

public class ScheduleExtra1Entity implements INoProguard {

    /**
     * 展示的级别
     */
    public int showLevel;
}
