/*
 * Expands a RepeatRule and a template ScheduleEntity into the concrete entries the rule yields,
 * and turns a rule into a short Chinese label. buildSchedules picks a start date, walks a Calendar
 * forward according to the rule's frequency code (0 to 4), and hands each date it keeps to
 * copyForDate. copyForDate builds the entry and may add a system calendar event for it.
 */
package app.bootstrap;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.main.entity.CalenderEntity;
import com.melvetro.cdday.model.Lunar;
import com.melvetro.cdday.model.RepeatRule;
import com.melvetro.cdday.model.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 重复日程生成工具类
 */
public class RepeatScheduleUtils {

    private static ScheduleEntity copyForDate(ScheduleEntity entity, long todoDate, String repeatRule, String groupId, String userId, boolean createCalendarEvent) {
        ScheduleEntity record = new ScheduleEntity();
        if (entity.clockTime > 0) {
            record.clockTime = DateUtils3.combineDateTime(todoDate, entity.clockTime);
        } else {
            record.clockTime = 0;
        }
        record.todoDate = todoDate;
        record.startTime = entity.startTime;
        record.isLunar = entity.isLunar;
        record.isTop = entity.isTop;
        record.repeatRule = repeatRule;
        record.groupId = groupId;
        record.userId = userId;
        record.tag = entity.tag;
        record.taskId = SessionHelper.generateTaskId();
        record.title = entity.title;
        record.dragSort = entity.dragSort;
        // No calendar event is made for a reminder in the past; with clockTime 0 this test is
        // always false, so entries without a reminder never get one.
        if (record.clockTime > System.currentTimeMillis() && createCalendarEvent) {
            CalenderEntity calEntity = new CalenderEntity();
            calEntity.startTime = record.clockTime;
            calEntity.taskId = record.taskId;
            calEntity.taskContent = record.title;
            record.calendarEventId = AlarmCanceler.insertCalendarEvent(calEntity);
        }
        return record;
    }

    /**
     * 将重复规则格式化为用户可读的描述（用于展示）
     */
    public static String describe(RepeatRule repeat) {
        // A null rule and frequency 5 share the no-repeat label; any frequency outside 0 to 5
        // falls through to an empty string.
        if (repeat == null || repeat.getFreq() == 5) {
            return "无重复";
        } else if (repeat.getFreq() == 0) {
            return "每天";
        } else if (repeat.getFreq() == 1) {
            StringBuilder builder = new StringBuilder("每周");
            if (repeat.isWeekly_mo()) {
                builder.append(",一");
            }
            if (repeat.isWeekly_tu()) {
                builder.append(",二");
            }
            if (repeat.isWeekly_we()) {
                builder.append(",三");
            }
            if (repeat.isWeekly_th()) {
                builder.append(",四");
            }
            if (repeat.isWeekly_fr()) {
                builder.append(",五");
            }
            if (repeat.isWeekly_sa()) {
                builder.append(",六");
            }
            if (repeat.isWeekly_su()) {
                builder.append(",日");
            }
            String repeatDesc = builder.toString();
            // The weekday list starts with a comma; for example, Monday and Wednesday give 每周,一,三.
            // When the display width is below 10, only that first comma is removed, giving 每周一,三.
            // Otherwise all commas become 、 and the first is dropped, giving 每周一、三.
            if (ThemeUtil.getDisplayWidth() < 10) {
                repeatDesc = repeatDesc.replaceFirst(",", "");
            } else {
                repeatDesc = repeatDesc.replaceAll(",", "、")
                        .replaceFirst("、", "");
            }
            return repeatDesc;
        } else if (repeat.getFreq() == 2) {
            return String.format("每月%d日", repeat.getMonthly_num());
        } else if (repeat.getFreq() == 3) {
            StringBuilder builder = new StringBuilder("每年");
            // The yearly date is held as a solar timestamp; for lunar rules, the text shows the
            // lunar date that LunarCalendar computes for that day.
            if (repeat.isLunar()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(repeat.getYearly_date());
                LunarCalendar lunarCalendar = new LunarCalendar(calendar);
                builder.append(lunarCalendar.getLunarText());
            } else {
                builder.append(DateUtils3.formatDate(repeat.getYearly_date()));
            }
            return builder.toString();
        } else if (repeat.getFreq() == 4) {
            return "艾宾浩斯记忆曲线";
        }
        return "";
    }

    /**
     * Returns the entries in date order, or an empty list when the count is 0 or less or the
     * frequency is outside 0 to 4. The rule is serialized to JSON once, and that string, the group
     * id and the user id go on every copy. Calendar permission is checked once for the whole
     * batch.
     */
    public static List<ScheduleEntity> buildSchedules(RepeatRule repeatRule, ScheduleEntity todoRecord) {
        long now = DateUtils3.now();
        boolean hasCalendarPermission = PermissionChecker.hasPermission(CDDayApp.appContext, Permissions.Group.CALENDAR);
        List<ScheduleEntity> entities = new ArrayList<>();
        String repeat = JsonUtils.toJson(repeatRule);
        String groupId = todoRecord.groupId;
        String userId = todoRecord.userId;
        Calendar calendar = Calendar.getInstance();
        // Generation starts from the later of now and the template's date. The daily, weekly and
        // Ebbinghaus branches pass this Calendar's time through unchanged, so when now is later,
        // its time of day stays in their dates.
        if (now >= todoRecord.todoDate) {
            calendar.setTimeInMillis(now);
        } else {
            calendar.setTimeInMillis(todoRecord.todoDate);
        }
        if (repeatRule.getFreq() == 0) {

            for (int i = 0; i < repeatRule.getCount(); i++) {
                ScheduleEntity entity = copyForDate(todoRecord, calendar.getTimeInMillis(), repeat, groupId, userId, hasCalendarPermission);
                entities.add(entity);
                calendar.add(Calendar.DATE, 1);
            }
        } else if (repeatRule.getFreq() == 1) {
            // Here count is a number of seven-day windows, not of entries, and each window checks
            // every day once. For example, count 2 with Monday and Wednesday set yields four
            // entries, and a rule with no weekday set yields none. getDayOfWeek values 1 to 7 are
            // matched to the Monday to Sunday flags in that order.
            int finished = repeatRule.getCount();
            while (finished > 0) {
                for (int i = 0; i < 7; i++) {
                    if ((DateUtils3.getDayOfWeek(calendar.getTimeInMillis()) == 1 && repeatRule.isWeekly_mo())
                            || (DateUtils3.getDayOfWeek(calendar.getTimeInMillis()) == 2 && repeatRule.isWeekly_tu())
                            || (DateUtils3.getDayOfWeek(calendar.getTimeInMillis()) == 3 && repeatRule.isWeekly_we())
                            || (DateUtils3.getDayOfWeek(calendar.getTimeInMillis()) == 4 && repeatRule.isWeekly_th())
                            || (DateUtils3.getDayOfWeek(calendar.getTimeInMillis()) == 5 && repeatRule.isWeekly_fr())
                            || (DateUtils3.getDayOfWeek(calendar.getTimeInMillis()) == 6 && repeatRule.isWeekly_sa())
                            || (DateUtils3.getDayOfWeek(calendar.getTimeInMillis()) == 7 && repeatRule.isWeekly_su())) {
                        ScheduleEntity entity = copyForDate(todoRecord, calendar.getTimeInMillis(), repeat, groupId, userId, hasCalendarPermission);
                        entities.add(entity);
                    }
                    calendar.add(Calendar.DATE, 1);
                }
                finished--;
            }
        } else if (repeatRule.getFreq() == 2) {
            int finish = repeatRule.getCount();
            int monthDay = repeatRule.getMonthly_num();
            Calendar cl0;
            while (finish > 0) {
                cl0 = Calendar.getInstance();
                cl0.setTimeInMillis(calendar.getTimeInMillis());
                // Months shorter than monthDay are skipped without using up the count; for
                // example, day 31 from mid-January with count 2 gives January 31 and March 31. The
                // first month's candidate is not compared with the start day, so it can fall
                // before it.
                if (monthDay <= cl0.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    //有对应的日期
                    cl0.set(Calendar.DAY_OF_MONTH, monthDay);
                    ScheduleEntity entity = copyForDate(todoRecord, cl0.getTimeInMillis(), repeat, groupId, userId, hasCalendarPermission);
                    entities.add(entity);
                    finish--;
                }
                calendar.add(Calendar.MONTH, 1);
            }
        } else if (repeatRule.getFreq() == 3) {
            int finish = repeatRule.getCount();
            Calendar cl0;
            if (repeatRule.isLunar()) {
                Calendar nomalCalendar = Calendar.getInstance();
                nomalCalendar.setTimeInMillis(repeatRule.getYearly_date());
                //重复规则的公历日期转为农历
                Lunar form = LunarConverter.toLunar(new Solar(nomalCalendar.get(Calendar.YEAR), nomalCalendar.get(Calendar.MONTH) + 1, nomalCalendar.get(Calendar.DAY_OF_MONTH)));
                while (finish > 0) {
                    long date = LunarConverter.toSolarDate(form).getTime();
                    date = DateUtils3.startOfDay(date);
                    // The rule's solar date is converted to a lunar date once, and each later year
                    // is reached by addYear on that lunar date before converting back. Years whose
                    // solar date is before the start day are skipped by continue, which bypasses
                    // the decrement, so only kept years use up the count.
                    if (date < DateUtils3.startOfDay(calendar.getTimeInMillis())) {
                        //轮询到明年
                        form.addYear(1);
                        continue;
                    } else {
                        ScheduleEntity entity = copyForDate(todoRecord, date, repeat, groupId, userId, hasCalendarPermission);
                        entities.add(entity);
                    }
                    form.addYear(1);
                    finish--;
                }
            } else {
                cl0 = Calendar.getInstance();
                //重复规则的年度日期
                cl0.setTimeInMillis(repeatRule.getYearly_date());
                // Advances the yearly date by whole years until it is not before the start time.
                // This test compares full timestamps, while the lunar branch compares start-of-day
                // values.
                while (cl0.getTimeInMillis() < calendar.getTimeInMillis()) {
                    cl0.add(Calendar.YEAR, 1);
                }
                while (finish > 0) {
                    long date = cl0.getTimeInMillis();
                    date = DateUtils3.startOfDay(date);
                    ScheduleEntity entity = copyForDate(todoRecord, date, repeat, groupId, userId, hasCalendarPermission);
                    entities.add(entity);
                    finish--;
                    cl0.add(Calendar.YEAR, 1);
                }
            }
        } else if (repeatRule.getFreq() == 4) {
            int finished = repeatRule.getCount();
            int index = 0;
            while (finished > 0) {
                // Here index counts days since the last reset. Entries go on index 0, 1, 2, 4, 7
                // and 15, and on the day after 15, which resets index to 2. Traced from day 0,
                // this gives days 0, 1, 2, 4, 7, 15, 16, then 17, 19, 22, 30, 31 and so on, with
                // count limiting entries rather than days.
                if (index == 0 || index == 1 || index == 2 || index == 4 || index == 7 || index == 15) {
                    ScheduleEntity entity = copyForDate(todoRecord, calendar.getTimeInMillis(), repeat, groupId, userId, hasCalendarPermission);
                    entities.add(entity);
                    finished--;
                    index++;
                    calendar.add(Calendar.DATE, 1);
                } else if (index > 15) {
                    ScheduleEntity entity = copyForDate(todoRecord, calendar.getTimeInMillis(), repeat, groupId, userId, hasCalendarPermission);
                    entities.add(entity);
                    finished--;
                    index = 2;
                    calendar.add(Calendar.DATE, 1);
                } else {
                    index++;
                    calendar.add(Calendar.DATE, 1);
                }
            }
        }
        return entities;
    }

}
