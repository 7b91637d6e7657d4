/*
 * Lunar date as public year, month, day and leap fields.
 */
package com.melvetro.cdday.model;

import com.melvetro.cdday.keep.INoProguard;

public class Lunar implements INoProguard {
    public int lunarYear;//农历年份
    public int lunarMonth;//农历月份
    public int lunarDay;//农历天
    public boolean isLeap;//是否是闰年

    /**
     * Shifts only lunarYear, so adding 3 to 2020 gives 2023; month, day and isLeap stay unchanged.
     */
    public void addYear(int year) {
        lunarYear += year;
    }
}
