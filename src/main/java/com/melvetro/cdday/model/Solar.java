/*
 * Gregorian date with a 1-based month; getTime turns it into epoch milliseconds through Calendar.
 */
package com.melvetro.cdday.model;

import com.melvetro.cdday.keep.INoProguard;

import java.util.Calendar;

public class Solar implements INoProguard {
    public int solarYear;//公历年
    public int solarMonth;//公历月
    public int solarDay ;//公历天

    public Solar(int solarYear, int solarMonth, int solarDay) {
        this.solarDay = solarDay;
        this.solarMonth = solarMonth;
        this.solarYear = solarYear;
    }

    public Solar() {

    }

    /**
     * Changes only solarYear; month and day stay as they are.
     */
    public void addYear(int year) {
        solarYear += year;
    }

    /**
     * Calendar months are 0-based, hence solarMonth - 1, so March (3) becomes 2.
     * Calendar.getInstance starts from the current moment in the default time zone, so the hour,
     * minute, second and millisecond of the result come from the time of the call.
     */
    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, solarYear);
        calendar.set(Calendar.MONTH, solarMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, solarDay);
        return calendar.getTimeInMillis();
    }
}
