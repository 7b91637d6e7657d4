/*
 * Singleton repository over a Room database holding schedules, records, sub-tasks and sub-task
 * details. It offers synchronous DAO calls, which may run on the main thread, and RxJava streams
 * that subscribe on the io scheduler and deliver on the Android main thread. Most schedule reads
 * sort their list by ScheduleEntity's own ordering and then pass it through pinTopFirstAndSave.
 * That step moves the first pinned entry to the front and, for two callers, may also mark and save
 * the head as pinned. The static database field is set only when getInstance first builds the
 * repository, so getDatabase returns null before that.
 */
package app.bootstrap;

import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.database.ScheduleDatabase;
import com.melvetro.cdday.database.entity.CalendarEventEntity;
import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.SubTaskDetailEntity;
import com.melvetro.cdday.database.entity.SubTaskEntity;
import com.melvetro.cdday.helper.UserHelper;
import com.melvetro.cdday.main.entity.RecordBgEntity;
import com.melvetro.cdday.model.CalendarScheme;
import com.melvetro.cdday.model.MonthListTask;
import com.melvetro.cdday.widget.calendarview.Calendar;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.reactivestreams.Publisher;

/**
 * 日程数据仓库，整合 Room 数据库操作
 */
public class ScheduleRepository {

    /**
     * Room file name; a different name would open a separate, empty database rather than migrate
     * this one.
     */
    private static final String DB_NAME = "schedule.db";
    /**
     * Schema step from version 1 to 2 that adds a dragSort column to two existing tables. NOT NULL
     * needs the DEFAULT 0 so rows already present get a value. The builder must keep registering
     * this object or Room cannot upgrade a version 1 file.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL("ALTER TABLE table_schedule ADD COLUMN dragSort INTEGER NOT NULL DEFAULT 0");
            sqLiteDatabase.execSQL("ALTER TABLE table_record ADD COLUMN dragSort INTEGER NOT NULL DEFAULT 0");
        }
    };
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ScheduleRepository instance;
    /**
     * Static and assigned only by the private constructor, so it stays null until getInstance has
     * run once; every DAO call in this class goes through it.
     */
    private static ScheduleDatabase database;

    /**
     * allowMainThreadQueries lets the synchronous methods below run on whatever thread calls them,
     * the UI thread included; the stream methods move their work to io themselves.
     */
    private ScheduleRepository() {
        database = Room.databaseBuilder(CDDayApp.appContext,
                        ScheduleDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .build();
    }

    /**
     * Checks once without the lock for the common case, then again inside it, so concurrent first
     * callers build only one repository and one Room database.
     */
    public static ScheduleRepository getInstance() {
        if (instance == null) {
            synchronized (ScheduleRepository.class) {
                if (instance == null) {
                    instance = new ScheduleRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared database without creating it; a caller that runs before any getInstance
     * call receives null.
     */
    public static ScheduleDatabase getDatabase() {
        return database;
    }

    /**
     * Static bridge used by the anonymous stream functions. The raw List is passed on unchecked,
     * so its elements must be ScheduleEntity objects or reading isTop fails with a cast error.
     */
    public static void applyTopOrder(ScheduleRepository scheduleRepo, List list) {
        scheduleRepo.pinTopFirst(list);
    }

    /**
     * Same bridge, also forwarding the flag that allows the head entry to be marked pinned and
     * saved.
     */
    public static void applyTopOrderAndSave(ScheduleRepository scheduleRepo, List list, boolean syncTaskToDesktop) {
        scheduleRepo.pinTopFirstAndSave(list, syncTaskToDesktop);
    }

    /**
     * Reorders only; passing false means nothing is written to the database.
     */
    private void pinTopFirst(List<ScheduleEntity> schedules) {
        pinTopFirstAndSave(schedules, false);
    }

    // 将第一个置顶的日程移到首位；需要时把首个日程设为置顶并保存
    private void pinTopFirstAndSave(List<ScheduleEntity> schedules, boolean syncTaskToDesktop) {
        // The list is changed in place, so it must be modifiable. A null or empty list returns
        // here, which also guarantees that get(0) further down has an element.
        if (schedules == null || schedules.size() == 0) {
            return;
        }
        // pos stays -1 when no entry is pinned, leaving the order untouched. Only the first pinned
        // entry is found, so any later pinned entry keeps its sorted position.
        int pos = -1;
        int len = schedules.size();
        for (int i = 0; i < len; i++) {
            if (schedules.get(i).isTop()) {
                pos = i;
                break;
            }
        }
        if (pos > -1) {
            // Removing and then inserting at 0 shifts the earlier entries down by one and keeps
            // their relative order: [A, B(top), C, D(top)] becomes [B, A, C, D].
            ScheduleEntity entity = schedules.get(pos);
            schedules.remove(pos);
            schedules.add(0, entity);
        }
        // Auto-pinning runs only when the caller asks for it, the AppFlags switch is off and the
        // TOP_SET preference is unset, a missing value counting as false. Then the current head,
        // pinned or not, becomes the pinned entry.
        if (syncTaskToDesktop && !AppFlags.autoTopDisabled && !PreferenceHelper.getBoolean(Consts.PrefKeys.TOP_SET, false)) {
            ScheduleEntity top = schedules.get(0);
            // A head that is already pinned is left alone, so no save is issued; otherwise the
            // in-memory flag is set to 1 before EntityUpdater.saveTop is called with it.
            if (!top.isTop()) {
                top.isTop = 1;
                EntityUpdater.saveTop(top);
            }
        }
    }

    // ==================== ScheduleEntity 操作 ====================
    // 查询所有日程 id
    public List<Long> getScheduleIds() {
        // Returns the ids from the DAO's calendar event id query; clearAll reads these to cancel
        // alarms before it deletes rows.
        return database.scheduleDao().getAllCalendarEventIds();
    }

    // 通过user_id删除资源
    public void deleteSchedules(String userId) {
        // Forwards the user id to the DAO's clearTopForUser query, the same query cancelTop calls
        // for the current user.
        database.scheduleDao().clearTopForUser(userId);
    }

    // 插入日程
    public void insertSchedule(ScheduleEntity entity) {
        database.scheduleDao().insertSchedule(entity);
    }

    // 批量插入schedule
    public void insertSchedules(List<ScheduleEntity> entities) {
        database.scheduleDao().insertSchedules(entities);
    }

    // 批量更新schedule
    public void updateSchedules(List<ScheduleEntity> entities) {
        // This overload takes whole entities and hands them to the DAO's replaceSchedules, unlike
        // the overload below that updates chosen fields matched by resourceId.
        database.scheduleDao().replaceSchedules(entities);
    }

    public void updateScheduleGroup(String newResourceId, String userId, String oldResourceId) {
        database.scheduleDao().setExtra1(newResourceId, userId, oldResourceId);
    }

    public void deleteSchedulesByGroup(String groupId) {
        database.scheduleDao().setTopByGroup(groupId);
    }

    // 更新用户的资源
    public void updateScheduleOwner(String newUserId, String oldUserId) {
        database.scheduleDao().changeUserIdForGroup(newUserId, oldUserId);
    }

    // 更新对应的资源
    public void updateScheduleFields(String resourceId, long endTime, int endOption, int endCount, int eventOption, String remarkContent, String ruleType) {
        // The field-level updates here and below differ only in which columns they pass, so the
        // caller picks the one whose parameters cover the fields being changed.
        database.scheduleDao().updateSchedule(resourceId, endTime, endOption, endCount, eventOption, remarkContent, ruleType);
    }

    public void updateSchedules(String resourceId, long startTime, int repeatOption, int calendarBgId, long endTime, long reminderTime, int eventOption, String remarkContent, String ruleType) {
        database.scheduleDao().updateScheduleWithTime(resourceId, startTime, repeatOption, calendarBgId, endTime, reminderTime, eventOption, remarkContent, ruleType);
    }

    public void updateSchedulesWithEvent(String resourceId, long startTime, int repeatOption, int calendarBgId, long endTime, long reminderTime, long doneDate, int eventOption, String remarkContent, String ruleType) {
        database.scheduleDao().updateScheduleWithTimeAndEvent(resourceId, startTime, repeatOption, calendarBgId, endTime, reminderTime, doneDate, eventOption, remarkContent, ruleType);
    }

    public void updateScheduleFieldsWithEvent(String resourceId, long startTime, int repeatOption, int calendarBgId, long clockTime, int eventOption, String remarkContent, String ruleType) {
        database.scheduleDao().updateScheduleWithEvent(resourceId, startTime, repeatOption, calendarBgId, clockTime, eventOption, remarkContent, ruleType);
    }

    public void updateScheduleEventId(long id, long calendarEventId) {
        // The DAO takes the arguments in the opposite order: calendarEventId first, then the row
        // id.
        database.scheduleDao().setCalendarEventId(calendarEventId, id);
    }

    // 更新对应的resource
    public void updateSchedule(String resourceId, ScheduleEntity entity) {
        database.scheduleDao().setScheduleTop(resourceId, entity);
    }

    // 更新日程的排序
    public void updateScheduleDragSort(String resourceId, int sortOrder) {
        // Touches only the schedule table; moveRecordToTop pairs this with the record table so
        // both carry one sort value.
        database.scheduleDao().updateDragSort(resourceId, sortOrder);
    }

    // 在后台线程批量更新日程的sort
    public void updateSortOrder(List<String> ids, List<Integer> sortIndexList) {
        // The write happens later on BackgroundExecutor and this method returns at once. ids and
        // sortIndexList are read only when the task runs, so the caller must not modify them
        // afterwards.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Goes through the static accessor, which is already set because this instance
                // exists.
                getDatabase().scheduleDao().updateDragSorts(ids, sortIndexList);
            }
        });
    }

    // 删除所有的资源
    public void clearSchedules() {
        database.scheduleDao().deleteServerSchedules();
    }

    //查询默认的资源
    public List<ScheduleEntity> getDefaultSchedules() {
        // Used by getSortedSchedules as the fallback when the user's own queries return nothing.
        return database.scheduleDao().getAllServerSchedules();
    }

    // 查询并排序日程，没有结果时返回默认的资源
    public List<ScheduleEntity> getSortedSchedules(String userId, long time) {
        // Both query results go into one new list because the sort and the pinning step reorder it
        // in place.
        List<ScheduleEntity> result = new ArrayList<>();
        result.addAll(database.scheduleDao().getGroupedNonTag134(userId, time));
        result.addAll(database.scheduleDao().getPendingTag1Schedules(userId));

        if (result.size() > 0) {
            // Collections.sort is stable, so entries that compare equal keep query order, with
            // rows from the first query ahead of those from the second.
            Collections.sort(result);
            // Passing true lets the head be auto-pinned and saved, so this read may write to the
            // database.
            pinTopFirstAndSave(result, true);
            return result;
        }

        // Reached only when the user's queries found nothing; the defaults are returned in DAO
        // order, without sorting or pinning.
        List<ScheduleEntity> defaultSchedules = getDefaultSchedules();
        if (defaultSchedules != null && defaultSchedules.size() > 0) {
            return defaultSchedules;
        }

        // Never returns null: an empty list comes back when neither source has rows.
        return new ArrayList<>();
    }

    public List<ScheduleEntity> getSyncedSchedules(String userId, long time) {
        // A theme level below 10 reads every tag-1 schedule; from 10 upward the DAO's Excluding
        // variant is called with "old_show_only" instead.
        List<ScheduleEntity> allSchedules = ThemeUtil.getLevel() < 10
                ? database.scheduleDao().getTag1Schedules(userId)
                : database.scheduleDao().getTag1SchedulesExcluding(userId, "old_show_only");
        List<ScheduleEntity> result = database.scheduleDao().getTag2Groups(userId, time);

        List<ScheduleEntity> sorted = new ArrayList<>();
        sorted.addAll(allSchedules);
        sorted.addAll(result);
        // Unlike getSortedSchedules there is no fallback and the pinning does not save, so the
        // result may be empty and the database is left untouched.
        Collections.sort(sorted);
        pinTopFirst(sorted);

        return sorted;
    }

    public List<ScheduleEntity> getSchedulesAfter(long timestamp) {
        return database.scheduleDao().getServerTag4(timestamp);
    }

    public List<ScheduleEntity> getSchedulesByRange(String groupId, long resourceId) {
        // The sorting get* readers share one pattern: sort the DAO list in place, then move the
        // first pinned entry to the front without saving, so the DAO list must be modifiable.
        List<ScheduleEntity> result = database.scheduleDao().getTag5Groups(groupId, resourceId);
        Collections.sort(result);
        pinTopFirst(result);
        return result;
    }

    public List<ScheduleEntity> getSchedulesByStart(long startTime) {
        // Returned in DAO order, neither sorted nor pinned.
        return database.scheduleDao().getServerTag3(startTime);
    }

    public List<ScheduleEntity> getSchedulesByTime(String groupId, long time) {
        List<ScheduleEntity> result = database.scheduleDao().getTag8Groups(groupId, time);
        Collections.sort(result);
        pinTopFirst(result);
        return result;
    }

    public List<ScheduleEntity> getSchedulesByDate(String groupId, long startTime) {
        // blockingFirst subscribes to the observable query, blocks the calling thread until the
        // first emission, then disposes, so later table updates are ignored.
        List<ScheduleEntity> result = database.scheduleDao().observeTag7Groups(groupId, startTime).blockingFirst();
        Collections.sort(result);
        pinTopFirst(result);
        return result;
    }

    public List<ScheduleEntity> getSchedulesByGroup(String groupId, long time) {
        List<ScheduleEntity> result = database.scheduleDao().getTag6GroupsFrom(groupId, time);
        Collections.sort(result);
        pinTopFirst(result);
        return result;
    }

    public List<ScheduleEntity> getSchedules(String startTime, String groupIds) {
        return database.scheduleDao().getSchedulesByGroup(startTime, groupIds);
    }

    public List<CalendarEventEntity> getCalendarEvents(String d, String dl) {
        return database.scheduleDao().getCalendarEventTimes(d, dl);
    }

    public List<Long> getTodoTimes(String resourceId, String groupId) {
        return database.scheduleDao().getCalendarEventIdsByGroup(resourceId, groupId);
    }

    public ScheduleEntity getScheduleByGroup(String groupId, String groupId2) {
        return database.scheduleDao().getScheduleByGroup(groupId, groupId2);
    }

    public ScheduleEntity getScheduleByTime(long startTime, String groupId, String groupIds) {
        return database.scheduleDao().getFirstScheduleInGroup(startTime, groupId, groupIds);
    }

    public ScheduleEntity getSchedule(int paths, String delTags) {
        return database.scheduleDao().getScheduleByTagAndGroup(paths, delTags);
    }

    public boolean hasSchedules() {
        // True only when the DAO's countDragSorted query is above zero; a count of zero gives
        // false.
        return database.scheduleDao().countDragSorted() > 0;
    }

    // ==================== ScheduleEntity Flowable 查询 ====================
    // 合并两个查询结果，排序后将置顶日程移到首位
    public Flowable<List<ScheduleEntity>> observeSortedSchedules(String gcId, long startTime) {
        // zip pairs the nth emission of each source. A merged list appears only after both queries
        // have emitted, and each later result waits for a partner from the other source.
        return Flowable.zip(
                        database.scheduleDao().observeTag2Groups(gcId, startTime),
                        (ThemeUtil.getLevel() < 10
                                ? database.scheduleDao().observeTag1Schedules(gcId)
                                : database.scheduleDao().observeTag1SchedulesExcluding(gcId, "old_show_only")),
                        new BiFunction<List<ScheduleEntity>, List<ScheduleEntity>, List<ScheduleEntity>>() {
                            @Override
                            @NonNull
                            public List<ScheduleEntity> apply(@NonNull List<ScheduleEntity> plansNo,
                                                              @NonNull List<ScheduleEntity> showEntityNo) throws Exception {
                                // A fresh list takes both inputs so the sort and pinning leave the
                                // emitted lists untouched; this stream never saves a pin.
                                List<ScheduleEntity> merged = new ArrayList<>();
                                merged.addAll(plansNo);
                                merged.addAll(showEntityNo);
                                Collections.sort(merged);
                                applyTopOrder(ScheduleRepository.this, merged);
                                return merged;
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    // 合并两个查询结果，排序后将置顶日程移到首位，并按需保存置顶
    public Flowable<List<ScheduleEntity>> observeSchedules(String userId, long startTime) {
        // Same shape as observeSortedSchedules, but with a different first query and with saving
        // enabled.
        return Flowable.zip(
                        database.scheduleDao().observeGroupedNonTag134(userId, startTime),
                        (ThemeUtil.getLevel() < 10
                                ? database.scheduleDao().observeTag1Schedules(userId)
                                : database.scheduleDao().observeTag1SchedulesExcluding(userId, "old_show_only")),
                        new BiFunction<List<ScheduleEntity>, List<ScheduleEntity>, List<ScheduleEntity>>() {
                            @Override
                            @NonNull
                            public List<ScheduleEntity> apply(@NonNull List<ScheduleEntity> calendarEntity,
                                                              @NonNull List<ScheduleEntity> showEntity) throws Exception {
                                List<ScheduleEntity> merged = new ArrayList<>();
                                merged.addAll(calendarEntity);
                                merged.addAll(showEntity);
                                Collections.sort(merged);
                                // With saving enabled, any emission may mark the head entry pinned
                                // and call EntityUpdater.saveTop from within the stream.
                                applyTopOrderAndSave(ScheduleRepository.this, merged, true);
                                return merged;
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<ScheduleEntity>> observeSchedulesByDate(String userTime, long updateTime) {
        // flatMap to Flowable.just works like a map here: the DAO's list is sorted and pinned in
        // place, then re-emitted as the same object.
        return database.scheduleDao().observeTag7Groups(userTime, updateTime)
                .flatMap(new Function<List<ScheduleEntity>, Publisher<List<ScheduleEntity>>>() {
                    @Override
                    public Publisher<List<ScheduleEntity>> apply(@NonNull List<ScheduleEntity> schedules) throws Exception {
                        Collections.sort(schedules);
                        applyTopOrder(ScheduleRepository.this, schedules);
                        return Flowable.just(schedules);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only the thread switches are added; the list arrives in DAO order.
     */
    public Flowable<List<ScheduleEntity>> observeSchedulesByCreate(long createTime) {
        return database.scheduleDao().observeServerTag4(createTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    // 更新子任务
    public Completable observeSubTask(String groupId, String userId, String taskId, String remainingMillis) {
        // The update runs when the returned Completable is subscribed; completion is signalled on
        // the main thread.
        return database.subTaskDao().update(groupId, userId, taskId, remainingMillis)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    // 更新所有表中的用户
    public void updateUser2(String gcId) {
        // Four separate DAO calls, one per table, run in this order; each table's own query
        // decides which rows move to gcId.
        database.recordDao().updateUser(gcId);
        database.scheduleDao().migrateGuestSchedules(gcId);
        database.subTaskDao().updateUser(gcId);
        database.subTaskDetailDao().reassignDefaultUser(gcId);
    }

    public Flowable<List<ScheduleEntity>> observeSchedulesByPeriod(String userId, long time) {
        return database.scheduleDao().observePastSchedules(userId, time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<ScheduleEntity>> observeSchedulesByUser(String userId, long time) {
        // Sorting and pinning repeat the observeSchedulesByDate pattern on every emission of this
        // query.
        return database.scheduleDao().observeTag9Groups(userId, time)
                .flatMap(new Function<List<ScheduleEntity>, Publisher<List<ScheduleEntity>>>() {
                    @Override
                    public Publisher<List<ScheduleEntity>> apply(@NonNull List<ScheduleEntity> schedules) throws Exception {
                        Collections.sort(schedules);
                        applyTopOrder(ScheduleRepository.this, schedules);
                        return Flowable.just(schedules);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<ScheduleEntity>> observeSchedulesByGroup(String userId, long time) {
        return database.scheduleDao().observeTag6GroupsFrom(userId, time)
                .flatMap(new Function<List<ScheduleEntity>, Publisher<List<ScheduleEntity>>>() {
                    @Override
                    public Publisher<List<ScheduleEntity>> apply(@NonNull List<ScheduleEntity> schedules) throws Exception {
                        Collections.sort(schedules);
                        applyTopOrder(ScheduleRepository.this, schedules);
                        return Flowable.just(schedules);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<ScheduleEntity>> observeSchedulesByOwner(String newGCId, long time) {
        // Same per-emission sort and pin as the other observeSchedulesBy* streams, over the DAO's
        // observeSchedulesOnDay query.
        return database.scheduleDao().observeSchedulesOnDay(newGCId, time)
                .flatMap(new Function<List<ScheduleEntity>, Publisher<List<ScheduleEntity>>>() {
                    @Override
                    public Publisher<List<ScheduleEntity>> apply(@NonNull List<ScheduleEntity> schedules) throws Exception {
                        Collections.sort(schedules);
                        applyTopOrder(ScheduleRepository.this, schedules);
                        return Flowable.just(schedules);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<ScheduleEntity>> observeSchedulesByTime(String userId, long time) {
        return database.scheduleDao().observeTag8Groups(userId, time)
                .flatMap(new Function<List<ScheduleEntity>, Publisher<List<ScheduleEntity>>>() {
                    @Override
                    public Publisher<List<ScheduleEntity>> apply(@NonNull List<ScheduleEntity> schedules) throws Exception {
                        Collections.sort(schedules);
                        applyTopOrder(ScheduleRepository.this, schedules);
                        return Flowable.just(schedules);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<ScheduleEntity>> observeSchedulesByRange(String userId, long time) {
        return database.scheduleDao().observeTag5Groups(userId, time)
                .flatMap(new Function<List<ScheduleEntity>, Publisher<List<ScheduleEntity>>>() {
                    @Override
                    public Publisher<List<ScheduleEntity>> apply(@NonNull List<ScheduleEntity> schedules) throws Exception {
                        Collections.sort(schedules);
                        applyTopOrder(ScheduleRepository.this, schedules);
                        return Flowable.just(schedules);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<ScheduleEntity>> observeSchedulesByDay(String userId, long time) {
        // Emits the DAO lists unchanged, unlike observeSchedules, which merges this query with the
        // tag-1 set and pins.
        return database.scheduleDao().observeGroupedNonTag134(userId, time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<ScheduleEntity>> observeScheduleById(long scheduleId) {
        return database.scheduleDao().observeServerTag3(scheduleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    // ==================== ScheduleEntity 其他查询 ====================

    /**
     * 查询时间范围内的日程，按日期生成日历标记
     * 返回有日程的日期及对应的日程摘要列表
     */
    public Flowable<Map<String, Calendar>> observeCalendarMarks(String userId, long startDate, long endDate) {
        // map runs once per emission of the range query and builds a new map each time, so
        // subscribers get a fresh snapshot whenever the query result changes.
        return database.scheduleDao().observeSchedulesInRange(userId, startDate, endDate)
                .map(new Function<List<ScheduleEntity>, Map<String, Calendar>>() {
                    @Override
                    public Map<String, Calendar> apply(List<ScheduleEntity> scheduleList) throws Exception {
                        // Null or empty input yields an empty map, never null.
                        if (scheduleList == null || scheduleList.size() == 0) {
                            return new HashMap<>();
                        }

                        // 按日期分组日程
                        Map<Long, List<MonthListTask>> schemeMap = new HashMap<>();
                        for (ScheduleEntity schedule : scheduleList) {
                            MonthListTask task = new MonthListTask();
                            task.setTodoTime(schedule.todoDate);
                            task.setTaskContent(schedule.title);
                            task.setReminderTime(schedule.clockTime);

                            if (schemeMap.containsKey(schedule.todoDate)) {
                                schemeMap.get(schedule.todoDate).add(task);
                            } else {
                                List<MonthListTask> taskList = new ArrayList<>();
                                taskList.add(task);
                                schemeMap.put(schedule.todoDate, taskList);
                            }
                        }

                        // 构建 Calendar 映射
                        Map<String, Calendar> calendarMap = new HashMap<>();
                        Set<Map.Entry<Long, List<MonthListTask>>> entries = schemeMap.entrySet();
                        for (Map.Entry<Long, List<MonthListTask>> entry : entries) {
                            Long dateKey = entry.getKey();
                            List<MonthListTask> taskList = entry.getValue();

                            CalendarScheme calendarScheme = new CalendarScheme();
                            calendarScheme.setTaskContentList(taskList);

                            // A new GregorianCalendar uses the device's default time zone, so the
                            // year, month and day taken from a millisecond key depend on that
                            // zone.
                            GregorianCalendar gregorianCalendar = new GregorianCalendar();
                            gregorianCalendar.setTimeInMillis(dateKey);

                            Calendar calendar = new Calendar();
                            calendar.setYear(gregorianCalendar.get(GregorianCalendar.YEAR));
                            // MONTH is zero-based, hence the +1: a key in March gives MONTH 2 and
                            // setMonth(3).
                            calendar.setMonth(gregorianCalendar.get(GregorianCalendar.MONTH) + 1);
                            calendar.setDay(gregorianCalendar.get(GregorianCalendar.DAY_OF_MONTH));
                            // The task summaries travel as a JSON string in the scheme field,
                            // built by JsonUtil from the CalendarScheme.
                            calendar.setScheme(JsonUtil.toJson(calendarScheme));
                            // The key is whatever Calendar.toString returns; if two date keys give
                            // the same string, the entry put later replaces the earlier one.
                            calendarMap.put(calendar.toString(), calendar);
                        }

                        return calendarMap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    // 清空所有表
    public void clearTables() {
        // One call per DAO; for schedules it is the DAO's deleteNonSyncedSchedules query.
        database.recordDao().clearTable();
        database.scheduleDao().deleteNonSyncedSchedules();
        database.subTaskDao().clearTable();
        database.subTaskDetailDao().deleteAll();
    }

    // 删除未登录时的数据，并取消对应日程的提醒
    public void clearAll() {
        database.recordDao().deleteDataInNoLogin();

        // The ids are read before deleteUserSchedules runs so their alarms can still be cancelled
        // after the rows are gone. getInstance returns this same singleton.
        List<Long> idList = ScheduleRepository.getInstance().getScheduleIds();
        database.scheduleDao().deleteUserSchedules();
        if (idList != null && idList.size() > 0) {
            for (Long id : idList) {
                // Null ids and ids of zero or below are skipped; each remaining id is cancelled by
                // its decimal string form.
                if (id != null && id > 0) {
                    AlarmCanceler.cancel(String.valueOf(id));
                }
            }
        }
        database.subTaskDao().deleteDataInNoLogin();
        database.subTaskDetailDao().deleteNonDefaultUsers();
    }

    // 删除日程
    public void deleteSchedule(String resourceId, String userId) {
        database.scheduleDao().deleteScheduleByGroup(resourceId, userId);
    }

    // ==================== RecordEntity 操作 ====================

    //记录的资源
    public void updateRecordStatus(String recordId, int status, String recordId2, String groupId) {
        // Goes to one of several DAO updateRecord overloads, chosen by parameter types at compile
        // time, so the argument types and order here select the query.
        database.recordDao().updateRecord(recordId, status, recordId2, groupId);
    }

    //更新记录的资源时间
    public void updateRecord(String recordId, long currentTime, int day, int space, long clockTime,
                                   int weeks, String timeString, String gcId) {
        database.recordDao().updateRecord(recordId, currentTime, day, space, clockTime, weeks, timeString, gcId);
    }

    //更新record 的背景
    public void updateRecordBg(String recordId, String userId, String recordId2 ,String oldClockTime, String groupIds) {
        database.recordDao().updateBg(recordId, userId, recordId2, oldClockTime, groupIds);
    }

    //记录的资源
    public void updateRecord2(int status, String recordId, String username) {
        database.recordDao().updateRecord(status, recordId, username);
    }

    //记录的资源
    public void updateRecordWithSync(int endOption, String eventOption, String recordId, String repeatOption) {
        database.recordDao().updateRecord(endOption, eventOption, recordId, repeatOption);
    }

    //查找对应的不同的资源
    public RecordEntity getRecord(String recordId, String userId) {
        return database.recordDao().getRecordEntity(recordId, userId);
    }

    //查找对应的资源背景
    public RecordBgEntity getRecordBg(String recordId, String userId) {
        return database.recordDao().getRecordBgEntity(recordId, userId);
    }

    //查找记录的同步状态
    public int getRecordSyncStatus(String recordId, String newUserId) {
        // Returns whatever int the DAO's getSyncStatus query yields for this record and user.
        return database.recordDao().getSyncStatus(recordId, newUserId);
    }

    //更新记录的资源
    public void updateRecordSync(int syncStatus, String recordId, String recordId2) {
        // Arguments reach the DAO unchanged and in this order: status first, then the two record
        // ids.
        database.recordDao().updateRecordSync(syncStatus, recordId, recordId2);
    }

    public void updateRecordName(String recordId, String recordName, String userId) {
        database.recordDao().updateRecord(recordId, recordName, userId);
    }

    public int getMaxDragSort2() {
        return database.recordDao().getMaxDragSort();
    }

    public void updateRecordSyncWithServer(int eventOption, String groupId, String recordId, String recordId2) {
        database.recordDao().updateRecordSync(eventOption, groupId, recordId, recordId2);
    }

    //查找置顶的资源
    public String getTopRecordGroupId2() {
        // Read by moveTopRecordToFront, which treats a null or empty result as no pinned record.
        return database.recordDao().getTopRecordGroupId();
    }

    // 设置置顶的记录
    public void setRecordTop(String groupId) {
        database.recordDao().updateRecordTop(groupId);
    }

    // 取消置顶的记录
    public void clearRecordTop2() {
        // Uses the signed-in user's id from UserHelper rather than a parameter.
        database.recordDao().clearRecordTop(UserHelper.getUserId());
    }

    // 取消当前用户的置顶（日程与记录）
    public void cancelTop(String groupId) {
        // Clears pins in both tables for the current UserHelper user: schedules first, then
        // records.
        database.scheduleDao().clearTopForUser(UserHelper.getUserId());
        database.recordDao().clearRecordTop(UserHelper.getUserId());
    }

    public void updateRecordDragSort(String recordId, int sortOrder) {
        database.recordDao().updateDragSort(recordId, sortOrder);
    }

    public void moveRecordToTop(String groupId) {
        // The next sort value is one above the record table's current maximum, e.g. a maximum of 7
        // gives 8. It is written to the record and to the schedule keyed by the same id so both
        // order them alike.
        int newSort = getMaxDragSort2() + 1;
        updateRecordDragSort(groupId, newSort);
        updateScheduleDragSort(groupId, newSort);
    }

    public void moveTopRecordToFront(String userId) {
        String topGroupId = getTopRecordGroupId2();
        // TextUtils.isEmpty treats null and "" alike, so nothing moves when no record is pinned.
        if (!TextUtils.isEmpty(topGroupId)) {
            moveRecordToTop(topGroupId);
        }
    }

    public List<RecordEntity> getUnsyncedRecords(String newUserId) {
        return database.recordDao().listRecordsUnSyncSuc(newUserId);
    }

    public long countRecords() {
        return database.recordDao().countRecord();
    }

    public int countUnsyncedRecords(String newUserId) {
        return database.recordDao().countRecordsUnSyncSuc(newUserId);
    }

    public List<RecordEntity> getRecordsNoLogin() {
        return database.recordDao().listRecordsNoLogin();
    }

    //更新serverpath
    public void updateRecordServerPath(int endOption, String eventOption, String userTime, String groupId) {
        database.recordDao().updateServerPath(endOption, eventOption, userTime, groupId);
    }

    //删除对应的资源
    public void deleteRecord2(String groupId, String recordId) {
        database.recordDao().deleteRecord(groupId, recordId);
    }

    // 插入多个需要记录的资源
    public void insertRecords2(List<RecordEntity> records) {
        database.recordDao().insertRecords(records);
    }

    // 插入记录
    public void insertRecord2(RecordEntity record) {
        database.recordDao().insertRecord(record);
    }

    // ==================== SubTaskEntity 操作 ====================
    // 插入子任务
    public Completable insertSubTask(SubTaskEntity subtask) {
        // The Room insert is wrapped as a Completable: the caller subscribes, and completion
        // arrives on the main thread.
        return database.subTaskDao().insert(subtask)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    // 批量插入子任务
    public void insertSubTasks(List<SubTaskEntity> subTasks) {
        // Synchronous, unlike insertSubTask; with main-thread queries allowed, it runs on the
        // calling thread.
        database.subTaskDao().insertAll(subTasks);
    }

    // 查询子任务列表
    public List<SubTaskEntity> getSubTasks(String updateGroup, String createGroup) {
        return database.subTaskDao().list(updateGroup, createGroup);
    }

    // 删除子任务
    public void deleteSubTask(String userId, String groupId) {
        database.subTaskDao().remove(userId, groupId);
    }

    // 删除子任务
    public void deleteSubTasks(String userId, String groupId) {
        database.subTaskDao().delete(userId, groupId);
    }

    // 删除子任务
    public void deleteSubTasksByOwner(String userId, String groupId, String taskId) {
        database.subTaskDao().deleteOne(userId, groupId, taskId);
    }

    // ==================== SubTaskDetailEntity 操作 ====================

    // 插入子任务详情
    public void insertSubTaskDetail(SubTaskDetailEntity detail) {
        // Subscribed here on io and not awaited: the method returns before the row is written, and
        // the caller gets no completion signal.
        database.subTaskDetailDao().insertDetail(detail)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    // 批量插入子任务详情
    public void insertSubTaskDetails(List<SubTaskDetailEntity> details) {
        database.subTaskDetailDao().insertAll(details);
    }

    // 查询子任务完成状态
    public int countFinishedSubTaskDetails(String baseId, String userId, String taskId, String remainingMillis) {
        // Arguments reach getIsFinished in the order given; observeSubTaskDetails passes a
        // sub-task's userId, groupId, the delTags value and subTaskId, in that order.
        return database.subTaskDetailDao().getIsFinished(baseId, userId, taskId, remainingMillis);
    }

    // 删除子任务详情
    public void deleteSubTaskDetailById(String groupId, String taskId, String baseId, String detailId) {
        // The same fire-and-forget pattern as insertSubTaskDetail: it returns at once, before the
        // delete has run.
        database.subTaskDetailDao().deleteSubTask(groupId, taskId, baseId, detailId)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    // 删除子任务详情
    public void deleteSubTaskDetails(String userId, String groupId) {
        database.subTaskDetailDao().deleteByUserAndGroup(userId, groupId);
    }

    // 删除子任务详情
    public void deleteSubTaskDetail(String groupId, String taskId) {
        database.subTaskDetailDao().reassignGroupUser(groupId, taskId);
    }

    // 查询子任务详情列表
    public Flowable<List<SubTaskDetailEntity>> observeSubTaskDetails(String updateGroup, String createGroup, String delTags) {
        // Each emission of the sub-task list becomes a list of detail objects. Content, group,
        // sub-task id, creation time and user are copied over, taskId is set to delTags for every
        // entry, and isFinished comes from a count query.
        return database.subTaskDao().observeList(updateGroup, createGroup)
                .flatMap(new Function<List<SubTaskEntity>, Publisher<List<SubTaskDetailEntity>>>() {
                    @Override
                    public Publisher<List<SubTaskDetailEntity>> apply(@NonNull List<SubTaskEntity> subTasks) throws Exception {
                        List<SubTaskDetailEntity> details = new ArrayList<>();
                        // A null or empty list still emits an empty detail list, so subscribers
                        // receive an update.
                        if (subTasks != null && subTasks.size() > 0) {
                            for (SubTaskEntity subTask : subTasks) {
                                SubTaskDetailEntity detail = new SubTaskDetailEntity();
                                detail.content = subTask.content;
                                detail.groupId = subTask.groupId;
                                detail.taskId = delTags;
                                detail.subTaskId = subTask.subTaskId;
                                detail.createTime = subTask.createTime;
                                detail.userId = subTask.userId;
                                // One synchronous query runs per sub-task inside the stream, so a
                                // list of n sub-tasks costs n extra queries on each emission.
                                detail.isFinished = ScheduleRepository.getInstance().countFinishedSubTaskDetails(
                                        subTask.userId, subTask.groupId, delTags, subTask.subTaskId);
                                details.add(detail);
                            }
                        }
                        return Flowable.just(details);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
