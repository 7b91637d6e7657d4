/*
 * Exercises ScheduleRepository against the schedule database. It checks which tab lists which tags
 * and in what order, the widget list's automatic pinning, the sync and background state of
 * records, sub-tasks with their finished state, moving guest rows on sign-in, and upgrading a
 * version-one file. Each test opens a repository through DetailTestSupport.openRepository with
 * RxAndroid's main-thread scheduler replaced by a trampoline, so work sent to the main thread runs
 * at once on the calling thread. Rows for the signed-out user use userId "0", and entry() builds a
 * single-row entry whose taskId is derived from its group.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.SubTaskDetailEntity;
import com.melvetro.cdday.database.entity.SubTaskEntity;
import com.melvetro.cdday.edit.DetailTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedule store (schedule.db) through ScheduleRepository, as the tabs, the editor, the detail
 * page and sign-in call it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleStoreTest {
    /**
     * One day in milliseconds, for placing entries relative to today.
     */
    private static final long DAY = 86400000L;
    private ScheduleRepository repository;
    private long today;

    @Before
    public void setUp() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        repository = DetailTestSupport.openRepository();
        // Dates are placed relative to this value and the same value is passed to the queries, so
        // the expectations do not hang on the real date.
        today = DateUtils3.getToday();
    }

    @After
    public void tearDown() {
        // Undoes the scheduler override so it cannot reach other test classes.
        RxAndroidPlugins.reset();
    }

    private ScheduleEntity entry(String group, int tag, long todoDate) {
        ScheduleEntity e = new ScheduleEntity();
        e.groupId = group;
        e.taskId = group + "-task";
        e.title = group;
        e.tag = tag;
        e.todoDate = todoDate;
        e.startTime = todoDate;
        e.userId = "0";
        e.repeatRule = "";
        return e;
    }

    private static List<String> groups(List<ScheduleEntity> list) {
        String[] out = new String[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i).groupId;
        }
        return Arrays.asList(out);
    }

    /**
     * Polls a read up to 100 times, 20 ms apart (about two seconds), until done accepts the value.
     * It returns the last value even if done never does, so the following assertEquals reports
     * what was actually read.
     */
    private static <T> T await(Callable<T> read, java.util.function.Predicate<T> done) throws Exception {
        T value = read.call();
        for (int i = 0; i < 100 && !done.test(value); i++) {
            Thread.sleep(20);
            value = read.call();
        }
        return value;
    }

    @Test
    public void tabsShowTheirTagsSortedWithTheTopEntryFirstAndDragOrderWhenSet() throws Exception {
        repository.insertSchedule(entry("countdownFar", Consts.ScheduleTag.COUNTDOWN, today + 10 * DAY));
        repository.insertSchedule(entry("countdownNear", Consts.ScheduleTag.COUNTDOWN, today + 3 * DAY));
        repository.insertSchedule(entry("birthday", Consts.ScheduleTag.BIRTHDAY, today + 5 * DAY));
        repository.insertSchedule(entry("since", Consts.ScheduleTag.ANNIVERSARY, today - 100 * DAY));
        // A repeating entry is one group of rows; the tab shows its earliest row from today on.
        ScheduleEntity daily = entry("daily", Consts.ScheduleTag.DAILY, today - DAY);
        // Both rows share the group "daily", one yesterday and one tomorrow.
        ScheduleEntity daily2 = entry("daily", Consts.ScheduleTag.DAILY, today + DAY);
        repository.insertSchedules(Arrays.asList(daily, daily2));

        // The range tab lists only COUNTDOWN entries, nearer first: today+3 before today+10.
        assertEquals(Arrays.asList("countdownNear", "countdownFar"), groups(repository.observeSchedulesByRange("0", today).blockingFirst()));
        // The date tab lists only the birthday.
        assertEquals(Arrays.asList("birthday"), groups(repository.observeSchedulesByDate("0", today).blockingFirst()));
        assertEquals(Arrays.asList("daily"), groups(repository.getSchedulesByTime("0", today)));
        // Yesterday's row is skipped, so the row shown is tomorrow's.
        assertEquals(today + DAY, repository.getSchedulesByTime("0", today).get(0).todoDate);
        // "Mine": every group by date, past anniversaries last.
        assertEquals(Arrays.asList("daily", "countdownNear", "birthday", "countdownFar", "since"),
                groups(repository.observeSchedules("0", today).blockingFirst()));

        // Dragging on the list writes dragSort to schedules and records, used once the list was dragged.
        RecordEntity record = new RecordEntity();
        record.groupId = "countdownFar";
        record.userId = "0";
        repository.insertRecord2(record);
        // The two lists pair by index: dragSort 9 goes to countdownFar and 1 to countdownNear.
        repository.updateSortOrder(Arrays.asList("countdownFar", "countdownNear"), Arrays.asList(9, 1));
        // The record's new dragSort is read back through await, retrying until it shows 9.
        assertEquals(9, (int) await(() -> repository.getRecord("0", "countdownFar").dragSort, v -> v == 9));
        // With the flag set, the range tab sorts by dragSort, larger first here: far (9) now
        // precedes near (1), the reverse of date order.
        PreferenceHelper.putBoolean(Consts.PrefKeys.SORT_CHANGED, true);
        assertEquals(Arrays.asList("countdownFar", "countdownNear"), groups(repository.observeSchedulesByRange("0", today).blockingFirst()));

        // Saved as top: the editor clears the user's top, then writes the entry with isTop.
        repository.deleteSchedules("0");
        // The row is read back after deleteSchedules("0") and used without a null check, so that
        // call must leave it in place.
        ScheduleEntity top = repository.getScheduleByGroup("0", "countdownNear");
        top.isTop = 1;
        repository.insertSchedule(top);
        // Top wins over drag order: near comes first even though far holds dragSort 9 and the flag
        // is still set.
        assertEquals(Arrays.asList("countdownNear", "countdownFar"), groups(repository.observeSchedulesByRange("0", today).blockingFirst()));
    }

    @Test
    public void widgetListPinsAndSavesTheHeadEntryWhenNoneIsTop() {
        // Automatic pinning is switched on explicitly because the flag is a static field.
        AppFlags.autoTopDisabled = false;
        repository.insertSchedule(entry("near", Consts.ScheduleTag.COUNTDOWN, today + DAY));
        repository.insertSchedule(entry("far", Consts.ScheduleTag.COUNTDOWN, today + 9 * DAY));
        // Reading the sorted list is what pins the head: near is first, and afterwards its stored
        // row has isTop 1 while far keeps 0.
        List<ScheduleEntity> list = repository.getSortedSchedules("0", today);
        assertEquals(Arrays.asList("near", "far"), groups(list));
        assertEquals(1, repository.getScheduleByGroup("0", "near").isTop);
        assertEquals(0, repository.getScheduleByGroup("0", "far").isTop);
    }

    @Test
    public void recordsKeepBackgroundSyncStateAndOneTop() {
        RecordEntity a = new RecordEntity();
        a.groupId = "a";
        a.userId = "u1";
        RecordEntity b = new RecordEntity();
        b.groupId = "b";
        b.userId = "u1";
        repository.insertRecords2(Arrays.asList(a, b));
        // Both new records count as unsynced for u1.
        assertEquals(2, repository.countUnsyncedRecords("u1"));

        // Stores the local background path, which reads back as localBgPath2.
        repository.updateRecordBg("local.png", "", "{}", "u1", "a");
        assertEquals("local.png", repository.getRecordBg("u1", "a").localBgPath2);
        // The backup stores the uploaded picture's URL and its owner.
        repository.updateRecordSyncWithServer(1, "https://pic/a.png", "u1", "a");
        assertEquals("https://pic/a.png", repository.getRecord("u1", "a").serverBgPath);
        // Status 1 both stores the server URL and takes record a out of the unsynced count, from 2
        // down to 1.
        assertEquals(1, repository.getRecordSyncStatus("u1", "a"));
        assertEquals(1, repository.countUnsyncedRecords("u1"));

        repository.setRecordTop("a");
        // Once a is made top and moved to the front, the highest drag sort is 1 and a is the top
        // group.
        repository.moveTopRecordToFront("u1");
        assertEquals(1, repository.getMaxDragSort2());
        assertEquals("a", repository.getTopRecordGroupId2());
    }

    @Test
    public void subTasksListWithTheirFinishedState() throws Exception {
        SubTaskEntity sub = new SubTaskEntity();
        sub.content = "buy cake";
        sub.groupId = "g";
        sub.userId = "0";
        sub.subTaskId = "s1";
        sub.createTime = 1L;
        // The insert is awaited, so the sub-task row exists before its detail is added.
        repository.insertSubTask(sub).blockingAwait();
        SubTaskDetailEntity done = new SubTaskDetailEntity();
        done.userId = "0";
        done.groupId = "g";
        done.taskId = "t1";
        done.subTaskId = "s1";
        done.isFinished = 1;
        repository.insertSubTaskDetail(done);
        // The finished detail is polled for, keyed by user, group, task and sub-task.
        assertEquals(1, (int) await(() -> repository.countFinishedSubTaskDetails("0", "g", "t1", "s1"), v -> v == 1));

        // Details for task t1 carry the sub-task's content next to the detail's finished flag.
        List<SubTaskDetailEntity> details = repository.observeSubTaskDetails("0", "g", "t1").blockingFirst();
        assertEquals(1, details.size());
        assertEquals("buy cake", details.get(0).content);
        assertEquals(1, details.get(0).isFinished);
        // Task t2 has no detail row, yet the sub-task is still listed, with isFinished 0.
        assertEquals(0, repository.observeSubTaskDetails("0", "g", "t2").blockingFirst().get(0).isFinished);

        // This call rewrites s1's content to the given text, as the next read shows; it is awaited
        // like the insert.
        repository.observeSubTask("buy flowers", "0", "g", "s1").blockingAwait();
        assertEquals("buy flowers", repository.getSubTasks("0", "g").get(0).content);
        repository.deleteSubTasksByOwner("0", "g", "s1");
        assertTrue(repository.getSubTasks("0", "g").isEmpty());
    }

    @Test
    public void signInMovesTheGuestsRowsAndSignOutKeepsOnlyThem() throws Exception {
        repository.insertSchedule(entry("guest", Consts.ScheduleTag.COUNTDOWN, today + DAY));
        RecordEntity record = new RecordEntity();
        record.groupId = "guest";
        record.userId = "0";
        repository.insertRecord2(record);
        SubTaskEntity sub = new SubTaskEntity();
        sub.groupId = "guest";
        sub.userId = "0";
        sub.subTaskId = "s";
        repository.insertSubTask(sub).blockingAwait();

        // Signing in as u1 moves the guest's schedule, record and sub-task from user 0 to u1,
        // leaving the schedule no longer readable under 0.
        repository.updateUser2("u1");
        assertNull(repository.getScheduleByGroup("0", "guest"));
        assertEquals("guest", repository.getScheduleByGroup("u1", "guest").groupId);
        assertEquals("u1", repository.getRecord("u1", "guest").userId);
        assertEquals(1, repository.getSubTasks("u1", "guest").size());

        repository.insertSchedule(entry("second guest", Consts.ScheduleTag.COUNTDOWN, today + DAY));
        // clearAll removes u1's rows but leaves the row added afterwards under user 0.
        repository.clearAll();
        assertNull(repository.getScheduleByGroup("u1", "guest"));
        assertTrue(repository.getSubTasks("u1", "guest").isEmpty());
        assertEquals("second guest", repository.getScheduleByGroup("0", "second guest").groupId);
    }

    @Test
    public void aVersionOneFileGetsDragSortOnOpen() throws Exception {
        // The open database is closed first so that the file can be deleted and rebuilt by hand.
        ScheduleRepository.getDatabase().close();
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("schedule.db");
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("schedule.db"), null);
        // The version-one tables, which have no dragSort column.
        v1.execSQL("CREATE TABLE `table_schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` TEXT, `taskId` TEXT, `title` TEXT, `describe` TEXT, `isComplete` INTEGER NOT NULL, `repeatRule` TEXT, `todoDate` INTEGER NOT NULL, `clockTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `tag` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isLunar` INTEGER NOT NULL, `userId` TEXT, `calendarEventId` INTEGER NOT NULL, `is_from_server` INTEGER NOT NULL, `remindType` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        v1.execSQL("CREATE TABLE `table_sub_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `userId` TEXT, `groupId` TEXT, `subTaskId` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isSyncSuccess` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        v1.execSQL("CREATE TABLE `table_sub_task_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `subTaskId` TEXT, `groupId` TEXT, `userId` TEXT, `isFinished` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        v1.execSQL("CREATE TABLE `table_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` TEXT, `title` TEXT, `describe` TEXT, `repeatRule` TEXT, `clockTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `tag` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isLunar` INTEGER NOT NULL, `userId` TEXT, `isSyncSuccess` INTEGER NOT NULL, `localBgPath` TEXT, `serverBgPath` TEXT, `bgData` TEXT, `remindType` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        // One schedule row for user 0, due tomorrow, to show that data survives the upgrade.
        v1.execSQL("INSERT INTO table_schedule (groupId, title, isComplete, todoDate, clockTime, startTime, updateTime, tag, isTop, isLunar, userId, calendarEventId, is_from_server, remindType) VALUES ('old', 'kept', 0, " + (today + DAY) + ", 0, 0, 0, 5, 0, 0, '0', 0, 0, 1)");
        // Marks the file as version 1, so opening it through the repository runs the upgrade.
        v1.setVersion(1);
        v1.close();

        repository = DetailTestSupport.openRepository();
        ScheduleEntity kept = repository.getScheduleByGroup("0", "old");
        assertEquals("kept", kept.title);
        // The upgraded row reads back dragSort 0, and the added column takes writes: 3 is stored
        // and read back.
        assertEquals(0, kept.dragSort);
        repository.updateScheduleDragSort("old", 3);
        assertEquals(3, repository.getScheduleByGroup("0", "old").dragSort);
    }
}
