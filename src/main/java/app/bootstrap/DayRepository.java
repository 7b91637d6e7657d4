/*
 * Single access point to two Room databases, one for countdown days and one for to-dos. It exposes
 * the DAO calls either synchronously or as RxJava streams that query on the io scheduler and
 * deliver on the main thread. Lists of days pass through a sorting step. That step rolls repeating
 * dates forward to their next occurrence, computes the day distance and display string, drops or
 * groups past one-off days, and schedules or cancels each day's alarm as a side effect. The object
 * comes only from getInstance(), because construction opens both databases and stores them in
 * static fields that every call shares.
 */
package app.bootstrap;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.database.DayDatabase;
import com.melvetro.cdday.database.ToDoDatabase;
import com.melvetro.cdday.database.entity.DayEntity;
import com.melvetro.cdday.database.entity.ToDoEntity;
import com.melvetro.cdday.receiver.AlarmReceiver;

import androidx.room.Room;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.reactivestreams.Publisher;

public class DayRepository {
    /**
     * File names of the two Room databases; changing either makes Room open a different, empty
     * database file.
     */
    private static final String DAY_DB_NAME = "day_info.db";
    private static final String TODO_DB_NAME = "todo_t.db";
    /**
     * volatile lets the double-checked locking in getInstance() publish a fully built instance to
     * other threads.
     */
    private static volatile DayRepository instance;
    /**
     * Static, but assigned only in the private constructor, so they stay null until getInstance()
     * has run once.
     */
    private static DayDatabase dayDatabase;
    private static ToDoDatabase toDoDatabase;

    /**
     * Needs CDDayApp.appContext to be set before the first getInstance() call.
     * allowMainThreadQueries lets the synchronous DAO calls below, such as getDay, countDays and
     * loadDays, run on the main thread without Room rejecting them.
     */
    private DayRepository() {
        dayDatabase = Room.databaseBuilder(
                CDDayApp.appContext, DayDatabase.class, DAY_DB_NAME).allowMainThreadQueries().build();
        toDoDatabase = Room.databaseBuilder(
                CDDayApp.appContext, ToDoDatabase.class, TODO_DB_NAME).allowMainThreadQueries().build();

    }

    public static DayRepository getInstance() {
        // The outer check skips locking once the instance exists; the inner check inside the lock
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (DayRepository.class) {
                if (instance == null) {
                    instance = new DayRepository();
                }
            }
        }
        return instance;
    }


    // Expired days come first, then the upcoming ones; both parts are sorted.
    // The first server day is pinned to the top while countDays() is zero.
    @NonNull
    private List<DayEntity> sortDaysWithServerTop(List<DayEntity> data) {
        // countDays() is a synchronous query that runs on whatever thread calls this method, once
        // per sort.
        boolean serverTop = countDays() > 0;
        List<DayEntity> result = new ArrayList<>();
        List<DayEntity> futures = new ArrayList<>();
        List<DayEntity> expireds = new ArrayList<>();
        // today is captured once per sort, so every day in the list is measured against the same
        // moment.
        Calendar today = Calendar.getInstance();

        for (DayEntity day : data) {
            // Only the first matching server day is pinned, because serverTop becomes true right
            // after; isTop changes only on the in-memory entity and is not written back here.
            if (!serverTop && day.isFromServer()) {
                day.isTop = 1;
                serverTop = true;
            }
            // A fresh Calendar for each day, so rolling one day's date forward does not carry over
            // to the next.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(day.targetDate);
            if (day.repeatType == AppConstants.RepeatType.NONE) {
                // A negative CalendarUtils.daysBetween(calendar, today) marks a one-off day as out
                // of date.
                day.setOutDate(CalendarUtils.daysBetween(calendar, today) < 0);
                if (day.isOutDate()) {
                    // A past one-off day whose target is later than its creation time is dropped
                    // from the list. One whose target was already at or before its creation stays
                    // and is listed as expired.
                    if (day.targetDate > day.createDate) {
                        continue;
                    }
                }
            } else {
                // Repeating days are never out of date; their calendar is advanced to the next
                // occurrence instead.
                day.setOutDate(false);
                // move a repeating date forward until it is no longer before today
                if (day.repeatType == AppConstants.RepeatType.DAY) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        // Steps repeatValue days at a time, in milliseconds, so a targetDate far
                        // in the past can take many passes through the loop.
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + day.repeatValue * AppConstants.Duration.ONE_DAY);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.WEEK) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        // A weekly repeat with repeatValue 2 moves the date forward fourteen days
                        // per step.
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + day.repeatValue * 7 * AppConstants.Duration.ONE_DAY);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.MONTH) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        // Calendar is lenient, so a month past December rolls into the next year:
                        // setting MONTH to 11 + 1 gives January of the following year.
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + day.repeatValue);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.YEAR) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + day.repeatValue);
                    }
                }
            }
            // Distance to the occurrence made non-negative, so past and upcoming days both hold a
            // count of days; isOutDate tells them apart.
            day.outValue = Math.abs(CalendarUtils.daysBetween(calendar, today));

            // isLunar equal to 1 shows the occurrence as a lunar date; any other value uses the
            // Gregorian format from DateUtils2.
            if (day.isLunar == 1) {
                day.showDateStr = new LunarCalendar(calendar).toString();
            } else {
                day.showDateStr = DateUtils2.formatDate(calendar.getTimeInMillis());
            }
            if (!day.isOutDate()) {
                futures.add(day);
                // An upcoming day whose occurrence time is still ahead of now gets an alarm at
                // that time. One whose time has already passed, such as earlier today, has its
                // alarm cancelled.
                if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                    AlarmReceiver.scheduleAlarm(CDDayApp.appContext, day.id, calendar);
                } else {
                    AlarmReceiver.cancelAlarm(CDDayApp.appContext, day.id);
                }
            } else {
                expireds.add(day);
            }
        }
        // Each group is sorted by DayEntity's natural ordering, and then the expired entries are
        // placed before the upcoming ones.
        Collections.sort(futures);
        Collections.sort(expireds);
        result.addAll(expireds);
        result.addAll(futures);
        return result;
    }


    /**
     * Same date handling, alarms and ordering as sortDaysWithServerTop, but with no server
     * pinning. Every past one-off day is dropped whatever its creation time, so only repeating and
     * upcoming days remain.
     */
    @NonNull
    private List<DayEntity> sortDays(List<DayEntity> data) {
        List<DayEntity> result = new ArrayList<>();
        List<DayEntity> futures = new ArrayList<>();
        List<DayEntity> expireds = new ArrayList<>();
        Calendar today = Calendar.getInstance();

        for (DayEntity day : data) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(day.targetDate);
            if (day.repeatType == AppConstants.RepeatType.NONE) {
                day.setOutDate(CalendarUtils.daysBetween(calendar, today) < 0);
                if (day.isOutDate()) {
                    continue;
                }
            } else {
                day.setOutDate(false);
                if (day.repeatType == AppConstants.RepeatType.DAY) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + day.repeatValue * AppConstants.Duration.ONE_DAY);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.WEEK) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + day.repeatValue * 7 * AppConstants.Duration.ONE_DAY);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.MONTH) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + day.repeatValue);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.YEAR) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + day.repeatValue);
                    }
                }
            }
            day.outValue = Math.abs(CalendarUtils.daysBetween(calendar, today));

            if (day.isLunar == 1) {
                day.showDateStr = new LunarCalendar(calendar).toString();
            } else {
                day.showDateStr = DateUtils2.formatDate(calendar.getTimeInMillis());
            }
            if (!day.isOutDate()) {
                futures.add(day);
                if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                    AlarmReceiver.scheduleAlarm(CDDayApp.appContext, day.id, calendar);
                } else {
                    AlarmReceiver.cancelAlarm(CDDayApp.appContext, day.id);
                }
            } else {
                expireds.add(day);
            }
        }
        Collections.sort(futures);
        Collections.sort(expireds);
        result.addAll(expireds);
        result.addAll(futures);
        return result;
    }

    /**
     * subscribeOn(io) runs the DAO query off the main thread, and observeOn(main) hands the value
     * back on the main thread; the other Rx methods here follow the same pattern.
     */
    public Maybe<Integer> observeDay(int id) {
        return dayDatabase.instance().observeCount(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Yields a Maybe of a single day from the DAO's observeFirst query, which completes empty when
     * that query finds nothing.
     */
    public Maybe<DayEntity> observeAllDays() {
        return dayDatabase.instance().observeFirst()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Runs synchronously on the caller's thread; the same holds for every method here that returns
     * a plain value or void without an Rx chain.
     */
    public void replaceDays(List<DayEntity> listEntity) {
        dayDatabase.instance().replaceAll(listEntity);
    }

    /**
     * Returns whatever the DAO's getByPId lookup gives for this day id, read synchronously.
     */
    public List<ToDoEntity> getToDos(int dayId) {
        return toDoDatabase.instance().getByPId(dayId);
    }

    /**
     * Fire-and-forget: the delete runs on the io scheduler and the caller gets no completion or
     * error signal; markToDoDone, saveDay and saveToDo work the same way.
     */
    public void deleteToDo(int id) {
        toDoDatabase.instance().deleteById(id)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void markToDoDone(int id) {
        toDoDatabase.instance().markDone(id)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Unlike deleteToDo, nothing runs until the caller subscribes to the returned Completable.
     */
    public Completable deleteDayById(int id) {
        return dayDatabase.instance().deleteById(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public void deleteAllDays() {
        dayDatabase.instance().deleteAll();
    }

    public void deleteAllToDos() {
        toDoDatabase.instance().deleteAll();
    }

    /**
     * Emits the raw record from the DAO on the main thread, with none of the derived date fields
     * filled in.
     */
    public Flowable<DayEntity> observeDayRecord(int recordId) {
        return dayDatabase.instance().observeById(recordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Synchronous lookup that fills the out-date flag, day distance and display string the same
     * way the sorting methods do. It keeps past one-off days, touches no alarms, and passes
     * through a null from the DAO.
     */
    public DayEntity getDay(int id) {
        DayEntity day = dayDatabase.instance().getById(id);
        if (day != null) {
            Calendar calendar = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            calendar.setTimeInMillis(day.targetDate);
            if (day.repeatType == AppConstants.RepeatType.NONE) {
                day.setOutDate(CalendarUtils.daysBetween(calendar, today) < 0);
            } else {
                day.setOutDate(false);
                if (day.repeatType == AppConstants.RepeatType.DAY) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + day.repeatValue * AppConstants.Duration.ONE_DAY);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.WEEK) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + day.repeatValue * 7 * AppConstants.Duration.ONE_DAY);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.MONTH) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + day.repeatValue);
                    }
                } else if (day.repeatType == AppConstants.RepeatType.YEAR) {
                    while (CalendarUtils.daysBetween(calendar, today) < 0) {
                        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + day.repeatValue);
                    }
                }
            }
            day.outValue = Math.abs(CalendarUtils.daysBetween(calendar, today));
            if (day.isLunar == 1) {
                day.showDateStr = new LunarCalendar(calendar).toString();
            } else {
                day.showDateStr = DateUtils2.formatDate(calendar.getTimeInMillis());
            }
        }
        return day;
    }

    public int countDays() {
        return dayDatabase.instance().count();
    }

    /**
     * Returns a Completable that inserts only when subscribed; saveDay below issues the same
     * insert immediately.
     */
    public Completable insertDay(DayEntity dayEntity) {
        return dayDatabase.instance().insert(dayEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public void insertDays(List<DayEntity> days) {
        dayDatabase.instance().insertAll(days);
    }

    public void saveDay(DayEntity entity) {
        dayDatabase.instance().insert(entity)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void saveToDo(ToDoEntity entity) {
        toDoDatabase.instance().insertAsync(entity)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void updateToDo(ToDoEntity entity) {
        toDoDatabase.instance().update(entity);
    }

    /**
     * Each list the DAO emits goes through sortDaysWithServerTop inside flatMap. The sorting, its
     * countDays() query and the alarm scheduling therefore run again on every emission before
     * results reach the main thread.
     */
    public Flowable<List<DayEntity>> observeSortedDays() {
        return dayDatabase.instance().observeList()
                .flatMap(new Function<List<DayEntity>, Publisher<List<DayEntity>>>() {
                    @Override
                    public Publisher<List<DayEntity>> apply(@NonNull List<DayEntity> dayEntities) throws Exception {
                        return Flowable.just(sortDaysWithServerTop(dayEntities));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Synchronous load that prefers the DAO's top list; if that list is empty, the normal list is
     * sorted with sortDays instead. An empty normal list gives a new empty list, never null.
     */
    public List<DayEntity> loadDays() {
        List<DayEntity> result = null;

        List<DayEntity> serverTops = dayDatabase.instance().getTopList();
        if (serverTops == null || serverTops.size() == 0) {
            List<DayEntity> normalDays = dayDatabase.instance().getNormalList();
            if (normalDays == null || normalDays.size() == 0) {
                return new ArrayList<>();
            }
            return sortDays(normalDays);
        }

        // The sort always returns a new list, so topResult is never null; it is empty when every
        // entry was a dropped past one-off day, and then the normal list is used.
        List<DayEntity> topResult = sortDaysWithServerTop(serverTops);
        if (topResult != null && topResult.size() != 0) {
            result = topResult;
        } else {
            List<DayEntity> normalDays = dayDatabase.instance().getNormalList();
            if (normalDays == null || normalDays.size() == 0) {
                return new ArrayList<>();
            }
            result = sortDays(normalDays);
        }
        return result;
    }

    /**
     * Same pipeline as observeSortedDays, over the DAO's full list.
     */
    public Flowable<List<DayEntity>> observeSortedDaysAll() {
        return dayDatabase.instance().observeFullList()
                .flatMap(new Function<List<DayEntity>, Publisher<List<DayEntity>>>() {
                    @Override
                    public Publisher<List<DayEntity>> apply(@NonNull List<DayEntity> dayEntities) throws Exception {
                        return Flowable.just(sortDaysWithServerTop(dayEntities));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The type filter is applied in the DAO query, and the results are then sorted and alarmed
     * like observeSortedDays.
     */
    public Flowable<List<DayEntity>> observeDaysByType(int type) {
        return dayDatabase.instance().observeListByType(type)
                .flatMap(new Function<List<DayEntity>, Publisher<List<DayEntity>>>() {
                    @Override
                    public Publisher<List<DayEntity>> apply(@NonNull List<DayEntity> dayEntities) throws Exception {
                        return Flowable.just(sortDaysWithServerTop(dayEntities));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Loads the DAO's list on the caller's thread and sorts it with server pinning.
     */
    public List<DayEntity> getDaysWithServerTop() {
        return sortDaysWithServerTop(dayDatabase.instance().getList());
    }

    /**
     * Lunar lists go through sortDays, so they are never server-pinned and past one-off days are
     * dropped rather than shown as expired.
     */
    public Flowable<List<DayEntity>> observeLunarDays() {
        return dayDatabase.instance().observeLunarList()
                .flatMap(new Function<List<DayEntity>, Publisher<List<DayEntity>>>() {
                    @Override
                    public Publisher<List<DayEntity>> apply(@NonNull List<DayEntity> dayEntities) throws Exception {
                        return Flowable.just(sortDays(dayEntities));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Full-list counterpart of observeLunarDays, with the same sorting.
     */
    public Flowable<List<DayEntity>> observeLunarDaysAll() {
        return dayDatabase.instance().observeFullLunarList()
                .flatMap(new Function<List<DayEntity>, Publisher<List<DayEntity>>>() {
                    @Override
                    public Publisher<List<DayEntity>> apply(@NonNull List<DayEntity> dayEntities) throws Exception {
                        return Flowable.just(sortDays(dayEntities));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
