package app.bootstrap

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A day a letter can be delivered on (the start of that day), and what the day is. */
data class LetterDateItem(val time: Long, val desc: String)

/**
 * The delivery dates SendLetterActivity offers, always days after today: the coming birthdays for
 * a birthday letter, every 365th day since the start for a letter of 认识/在一起/喜欢, and whole
 * years from today for a letter to oneself.
 */
object LetterDateUtils {
    private const val COUNT = 5
    private val DEFAULT_YEARS = intArrayOf(1, 2, 3, 5, 10)

    /** The next birthdays of someone born on [birthDate]: "今年生日", "明年生日", then "N年后生日". */
    fun getReminderDates(birthDate: Long): List<LetterDateItem> {
        val today = dayStart(System.currentTimeMillis())
        val dates = ArrayList<LetterDateItem>()
        var years = maxOf(0, today.get(Calendar.YEAR) - dayStart(birthDate).get(Calendar.YEAR))
        while (dates.size < COUNT) {
            val day = dayStart(birthDate)
            // add keeps the month and day, and moves 29 February to the 28th in other years
            day.add(Calendar.YEAR, years++)
            if (day.after(today)) {
                val fromNow = day.get(Calendar.YEAR) - today.get(Calendar.YEAR)
                val desc = when (fromNow) {
                    0 -> "今年生日"
                    1 -> "明年生日"
                    else -> "${fromNow}年后生日"
                }
                dates.add(LetterDateItem(day.timeInMillis, desc))
            }
        }
        return dates
    }

    /** The next days 365, 730, ... counted from [startDate] (its own day is day 0): "第365天". */
    fun getAnniversaryDates(startDate: Long): List<LetterDateItem> {
        val today = dayStart(System.currentTimeMillis())
        val dates = ArrayList<LetterDateItem>()
        var days = 365
        while (dates.size < COUNT) {
            val day = dayStart(startDate)
            day.add(Calendar.DAY_OF_YEAR, days)
            if (day.after(today)) {
                dates.add(LetterDateItem(day.timeInMillis, "第${days}天"))
            }
            days += 365
        }
        return dates
    }

    /** 1, 2, 3, 5 and 10 years from today: a letter to oneself is dated from the day it is written. */
    fun getDefaultDates(startDate: Long): List<LetterDateItem> {
        return DEFAULT_YEARS.map {
            val day = dayStart(System.currentTimeMillis())
            day.add(Calendar.YEAR, it)
            LetterDateItem(day.timeInMillis, "${it}年后")
        }
    }

    private fun dayStart(millis: Long): Calendar {
        val day = Calendar.getInstance()
        day.timeInMillis = DateUtils3.startOfDay(millis)
        return day
    }
}

/** The birthday of the birth date this is, as the letters page names it: "3月1日". */
fun Long.toBirthdayLabel(): String = SimpleDateFormat("M月d日", Locale.CHINA).format(this)
