package app.bootstrap;

import com.melvetro.cdday.model.Lunar;
import com.melvetro.cdday.model.Solar;

import java.util.Calendar;

/**
 * Converts between Gregorian (Solar) and lunar (Lunar) dates through LunarCalendar.
 */
public class LunarConverter {

    public static Lunar toLunar(Solar solar) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(solar.solarYear, solar.solarMonth - 1, solar.solarDay);
        LunarCalendar lunarCalendar = new LunarCalendar(calendar);
        Lunar lunar = new Lunar();
        lunar.lunarYear = lunarCalendar.year;
        lunar.lunarMonth = lunarCalendar.month;
        lunar.lunarDay = lunarCalendar.day;
        lunar.isLeap = lunarCalendar.leap;
        return lunar;
    }

    /**
     * A leap month missing from the lunar year falls back on the regular month (LunarCalendar.lunarToSolar).
     */
    public static Solar toSolarDate(Lunar lunar) {
        Calendar calendar = LunarCalendar.lunarToSolar(lunar.lunarYear, lunar.lunarMonth, lunar.lunarDay, lunar.isLeap);
        return new Solar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
