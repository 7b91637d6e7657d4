/*
 * Describes how a task repeats through a frequency code, a count, a lunar flag, seven weekday
 * flags, a day of month and a yearly date. isRepeatSet checks whether the chosen frequency has the
 * detail it needs; every other method is a plain accessor. The defaults are weekly with no weekday
 * chosen, so a new rule reports that it is not set.
 */
package com.melvetro.cdday.model;

import com.melvetro.cdday.keep.INoProguard;

public class RepeatRule implements INoProguard {
    /**
     * Defaults to 1, the weekly code, which is why the weekday flags matter for a new rule.
     */
    private int freq = 1;       // 频率：0：每天、1：每周、2：每月、3：每年、4：工作日、5：节假日
    private int count = 3;      // 实现次数：0~∞：无限次

    private boolean isLunar = false;            // 是否是农历

    private boolean weekly_mo = false;           // 每周的第几天：周一，农历时没有
    private boolean weekly_tu = false;           // 每周的第几天：周二，农历时没有
    private boolean weekly_we = false;           // 每周的第几天：周三，农历时没有
    private boolean weekly_th = false;           // 每周的第几天：周四，农历时没有
    private boolean weekly_fr = false;           // 每周的第几天：周五，农历时没有
    private boolean weekly_sa = false;           // 每周的第几天：周六，农历时没有
    private boolean weekly_su = false;           // 每周的第几天：周日，农历时没有

    private int monthly_num = 1;                // 每月的第几天：农历为0代表不设置
    private long yearly_date = 0;               // 每年的第几天：农历为0代表不设置

    /**
     * A new rule has freq 1 and all seven weekday flags false, so isRepeatSet returns false until
     * a weekday is set or freq is changed.
     */
    public RepeatRule() {
    }

    /**
     * Each frequency checks only its own field. Codes 0, 4 and 5 always count as set, weekly needs
     * any weekday flag, monthly needs monthly_num above 0, and yearly needs yearly_date above 0.
     * Codes outside 0 to 5 give false, and count and isLunar never affect the result.
     */
    public boolean isRepeatSet() {
        if (freq == 0) {
            return true;
        } else if (freq == 1) {
            return (weekly_mo || weekly_tu || weekly_we || weekly_th || weekly_fr || weekly_sa || weekly_su);
        } else if (freq == 2) {
            // With freq 2 and the default monthly_num of 1 this returns true; setting monthly_num
            // to 0 makes it false.
            return (monthly_num > 0);
        } else if (freq == 3) {
            // yearly_date starts at 0, so freq 3 alone returns false until setYearly_date stores a
            // positive value.
            return (yearly_date > 0);
        } else if (freq == 4) {
            return true;
        } else if (freq == 5) {
            return true;
        }
        return false;
    }

    public int getCount() {
        return count;
    }

    public int getFreq() {
        return freq;
    }

    public int getMonthly_num() {
        return monthly_num;
    }

    public long getYearly_date() {
        return yearly_date;
    }

    public boolean isLunar() {
        return isLunar;
    }

    public boolean isWeekly_fr() {
        return weekly_fr;
    }

    public boolean isWeekly_mo() {
        return weekly_mo;
    }

    public boolean isWeekly_sa() {
        return weekly_sa;
    }

    public boolean isWeekly_su() {
        return weekly_su;
    }

    public boolean isWeekly_th() {
        return weekly_th;
    }

    public boolean isWeekly_tu() {
        return weekly_tu;
    }

    public boolean isWeekly_we() {
        return weekly_we;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setLunar(boolean lunar) {
        isLunar = lunar;
    }

    public void setMonthly_num(int monthly_num) {
        this.monthly_num = monthly_num;
    }

    public void setWeekly_fr(boolean weekly_fr) {
        this.weekly_fr = weekly_fr;
    }

    public void setWeekly_mo(boolean weekly_mo) {
        this.weekly_mo = weekly_mo;
    }

    public void setWeekly_sa(boolean weekly_sa) {
        this.weekly_sa = weekly_sa;
    }

    public void setWeekly_su(boolean weekly_su) {
        this.weekly_su = weekly_su;
    }

    public void setWeekly_th(boolean weekly_th) {
        this.weekly_th = weekly_th;
    }

    public void setWeekly_tu(boolean weekly_tu) {
        this.weekly_tu = weekly_tu;
    }

    public void setWeekly_we(boolean weekly_we) {
        this.weekly_we = weekly_we;
    }

    public void setYearly_date(long yearly_date) {
        this.yearly_date = yearly_date;
    }

    /**
     * Prints freq and the weekday flags only; count, isLunar, monthly_num and yearly_date are not
     * printed.
     */
    @Override
    public String toString() {
        return "RepeatRule{" +
                "freq=" + freq +
                ", weekly_mo=" + weekly_mo +
                ", weekly_tu=" + weekly_tu +
                ", weekly_we=" + weekly_we +
                ", weekly_th=" + weekly_th +
                ", weekly_fr=" + weekly_fr +
                ", weekly_sa=" + weekly_sa +
                ", weekly_su=" + weekly_su +
                '}';
    }
}
