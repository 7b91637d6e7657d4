/*
 * Default entry pairing a title with a date value.
 */
package com.melvetro.cdday.main.entity;

import com.melvetro.cdday.keep.INoProguard;

public class DefaultDataEntity implements INoProguard {
    public String title;
    /**
     * 时间戳
     */
    public long date;
}
