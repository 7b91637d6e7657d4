/*
 * Holds one task's id and text with a start time that stays zero until set.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class CalenderEntity implements INoProguard {

    public long startTime = 0l;
    public String taskId;
    public String taskContent;
}
