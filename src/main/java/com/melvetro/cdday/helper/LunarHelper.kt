package com.melvetro.cdday.helper

import app.bootstrap.LunarCalendar

/**
 * The names of the leap months, 闰正月 to 闰腊月, in the order of LunarCalendar.months.
 */
fun leapMonthNames(): List<String> = LunarCalendar.months.map { "闰$it" }
