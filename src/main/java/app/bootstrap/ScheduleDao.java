package app.bootstrap;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RewriteQueriesToDropUnusedColumns;
import androidx.room.Transaction;
import io.reactivex.Flowable;
import com.melvetro.cdday.database.entity.CalendarEventEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.helper.UserHelper;

import java.util.List;

@Dao
public abstract class ScheduleDao {

    /**
     * Deletes every server-flagged row for all users; replaceSchedules relies on this before
     * inserting.
     */
    @Query("DELETE FROM table_schedule where is_from_server = 1")
    public abstract void deleteServerSchedules();

    /**
     * Keeps only rows whose userId is the string '0'; all other rows are deleted.
     */
    @Query("DELETE FROM table_schedule WHERE userId != '0' ")
    public abstract void deleteUserSchedules();

    /**
     * Room re-runs this query and emits the whole list again whenever table_schedule changes.
     */
    @Query("SELECT * from table_schedule where todoDate >= :start AND tag = 3 AND is_from_server = 1 ORDER BY todoDate ASC")
    public abstract Flowable<List<ScheduleEntity>> observeServerTag3(long start);

    /**
     * Same filter as observeServerTag3, read once synchronously.
     */
    @Query("SELECT * from table_schedule where todoDate >= :start AND tag = 3 AND is_from_server = 1 ORDER BY todoDate ASC")
    public abstract List<ScheduleEntity> getServerTag3(long start);

    /**
     * Conflict strategy 1 is Room's REPLACE, so a row whose primary key already exists is
     * overwritten, not rejected.
     */
    @Insert(onConflict = 1)
    public abstract void insertSchedules(List<ScheduleEntity> schedules);

    @Query("DELETE FROM table_schedule WHERE tag = 4 and is_from_server = 1")
    public abstract void deleteServerTag4();

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 6 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract List<ScheduleEntity> getTag6GroupsFrom(String userId, long start);

    @Transaction
    public void updateDragSorts(List<String> groupIds, List<Integer> dragSorts) {
        // The two lists are paired by index. dragSorts must be at least as long as groupIds or
        // get(i) throws, and a null element fails on unboxing.
        int length = groupIds.size();
        for (int i = 0; i < length; i++) {
            String groupId = groupIds.get(i);
            int dragSort = dragSorts.get(i);
            // Example: groupIds [a, b] with dragSorts [2, 1] gives every row of group a dragSort 2
            // and group b dragSort 1. Each value is also passed to ScheduleRepository, and a throw
            // rolls back the table updates made so far.
            updateDragSort(groupId, dragSort);
            ScheduleRepository.getInstance().updateRecordDragSort(groupId, dragSort);
        }
    }

    /**
     * Every row of the group gets the value, for all users.
     */
    @Query("UPDATE table_schedule SET dragSort = :dragSort WHERE groupId = :groupId")
    public abstract void updateDragSort(String groupId, int dragSort);

    @Query("SELECT * from table_schedule where userId = :userId AND groupId = :groupId")
    public abstract List<ScheduleEntity> getSchedulesByGroup(String userId, String groupId);

    /**
     * Matches on both taskId and groupId.
     */
    @Query("UPDATE table_schedule SET extra1 = :extra1 WHERE taskId = :taskId AND groupId = :groupId ")
    public abstract void setExtra1(String extra1, String taskId, String groupId);

    @Transaction
    public void updateSchedule(String title, long clockTime, int isTop, int isLunar, int tag, String userId, String groupId) {
        // The top flag is cleared for the user that UserHelper reports, not for the userId
        // argument, before the update marks this group.
        if (isTop == 1) {
            clearTopForUser(UserHelper.getUserId());
        }
        // Every row matched by userId and groupId receives the same title, times, flags and tag.
        updateScheduleFields(title, clockTime, isTop, isLunar, tag, userId, groupId);
    }

    @Query("UPDATE table_schedule SET title = :title,clockTime = :clockTime,isTop = :isTop,isLunar = :isLunar,tag = :tag WHERE userId = :userId AND groupId = :groupId")
    public abstract void updateScheduleFields(String title, long clockTime, int isTop, int isLunar, int tag, String userId, String groupId);

    @Transaction
    public void updateScheduleWithEvent(String title, long clockTime, int isTop, int isLunar, long calendarEventId, int tag, String userId, String groupId) {
        // Same flow as updateSchedule; this variant also writes calendarEventId to every matched
        // row.
        if (isTop == 1) {
            clearTopForUser(UserHelper.getUserId());
        }
        updateScheduleFieldsWithEvent(title, clockTime, isTop, isLunar, calendarEventId, tag, userId, groupId);
    }

    @Query("UPDATE table_schedule SET title = :title,clockTime = :clockTime,isTop = :isTop,isLunar = :isLunar,calendarEventId = :calendarEventId,tag = :tag WHERE userId = :userId AND groupId = :groupId")
    public abstract void updateScheduleFieldsWithEvent(String title, long clockTime, int isTop, int isLunar, long calendarEventId, int tag, String userId, String groupId);

    @Transaction
    public void updateScheduleWithTime(String title, long clockTime, int isTop, int isLunar, long startTime, long todoDate, int tag, String userId, String groupId) {
        if (isTop == 1) {
            clearTopForUser(UserHelper.getUserId());
        }
        updateScheduleFieldsWithTime(title, clockTime, isTop, isLunar, startTime, todoDate, tag, userId, groupId);
    }

    @Query("UPDATE table_schedule SET title = :title,clockTime = :clockTime,isTop = :isTop,isLunar = :isLunar,startTime = :startTime,todoDate = :todoDate,tag = :tag WHERE userId = :userId AND groupId = :groupId")
    public abstract void updateScheduleFieldsWithTime(String title, long clockTime, int isTop, int isLunar, long startTime, long todoDate, int tag, String userId, String groupId);

    @Transaction
    public void updateScheduleWithTimeAndEvent(String title, long clockTime, int isTop, int isLunar, long startTime, long todoDate, long calendarEventId, int tag, String userId, String groupId) {
        // Combines the time and calendar-event variants under the same top-flag rule.
        if (isTop == 1) {
            clearTopForUser(UserHelper.getUserId());
        }
        updateScheduleFieldsWithTimeAndEvent(title, clockTime, isTop, isLunar, startTime, todoDate, calendarEventId, tag, userId, groupId);
    }

    @Query("UPDATE table_schedule SET title = :title,clockTime = :clockTime,isTop = :isTop,isLunar = :isLunar,startTime = :startTime,todoDate = :todoDate,calendarEventId = :calendarEventId,tag = :tag WHERE userId = :userId AND groupId = :groupId")
    public abstract void updateScheduleFieldsWithTimeAndEvent(String title, long clockTime, int isTop, int isLunar, long startTime, long todoDate, long calendarEventId, int tag, String userId, String groupId);

    /**
     * Resets the flag on all of this user's top rows; the set-top paths run it before marking a
     * new group.
     */
    @Query("UPDATE table_schedule SET isTop = 0 WHERE userId = :userId AND isTop = 1")
    public abstract void clearTopForUser(String userId);

    /**
     * Updates the one row of that id, so each row of a repeating group keeps its own event.
     */
    @Query("UPDATE table_schedule SET calendarEventId = :calendarEventId WHERE id = :id")
    public abstract void setCalendarEventId(long calendarEventId, long id);

    /**
     * Keeps only tag 3 and tag 4 rows, for every user and both sources.
     */
    @Query("DELETE FROM table_schedule WHERE tag != 3 AND tag != 4")
    public abstract void deleteNonSyncedSchedules();

    @Query("SELECT * from table_schedule where is_from_server = 1 ORDER BY todoDate ASC")
    public abstract List<ScheduleEntity> getAllServerSchedules();

    /**
     * Grouped like getTag6GroupsFrom, but covers every tag except 1, 3 and 4.
     */
    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag != 3 AND tag != 4 AND tag != 1 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract List<ScheduleEntity> getGroupedNonTag134(String userId, long start);

    /**
     * REPLACE strategy, as in insertSchedules.
     */
    @Insert(onConflict = 1)
    public abstract void insertSchedule(ScheduleEntity schedule);

    /**
     * Reassigns every row of the group to newUserId, whatever its current owner.
     */
    @Query("UPDATE table_schedule SET userId = :newUserId WHERE groupId = :groupId")
    public abstract void changeUserIdForGroup(String newUserId, String groupId);

    /**
     * Same query as getPendingTag1Schedules.
     */
    @Query("SELECT * from table_schedule where userId = :userId AND tag = 1 ORDER BY todoDate ASC")
    public abstract List<ScheduleEntity> getTag1Schedules(String userId);

    /**
     * Returns rows before today, excluding tags 1, 3 and 4 and any row with a non-empty
     * repeatRule, newest first, capped at 300. A row whose repeatRule is NULL also fails the
     * equality test and is left out.
     */
    @Query("SELECT * from table_schedule where userId = :userId AND todoDate < :today AND tag != 1 AND tag != 3 And tag != 4 AND repeatRule == '' ORDER BY todoDate DESC LIMIT 300")
    public abstract Flowable<List<ScheduleEntity>> observePastSchedules(String userId, long today);

    /**
     * The explicit "is null" test is needed because describe != :tag1 is NULL for such rows, which
     * would drop them.
     */
    @Query("SELECT * from table_schedule where userId = :userId AND tag = 1 AND (describe is null or describe != :tag1)  ORDER BY todoDate ASC")
    public abstract List<ScheduleEntity> getTag1SchedulesExcluding(String userId, String tag1);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 8 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract Flowable<List<ScheduleEntity>> observeTag8Groups(String userId, long start);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 8 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract List<ScheduleEntity> getTag8Groups(String userId, long start);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 6 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract Flowable<List<ScheduleEntity>> observeTag6GroupsFrom(String userId, long start);

    /**
     * Single-entity return: Room yields null when nothing matches, and one of the rows when the
     * group has several.
     */
    @Query("SELECT * from table_schedule where userId = :userId AND groupId = :groupId")
    public abstract ScheduleEntity getScheduleByGroup(String userId, String groupId);

    @Query("SELECT * from table_schedule where userId = :userId AND tag = 1 ORDER BY todoDate ASC")
    public abstract List<ScheduleEntity> getPendingTag1Schedules(String userId);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 2 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract Flowable<List<ScheduleEntity>> observeTag2Groups(String userId, long start);

    @Query("SELECT * from table_schedule where userId = :userId AND tag = 1 ORDER BY todoDate ASC")
    public abstract Flowable<List<ScheduleEntity>> observeTag1Schedules(String userId);

    /**
     * The aliases map onto CalendarEventEntity's eventId and calendarTodoTime fields, one entry
     * per row of the group.
     */
    @Query("SELECT calendarEventId AS eventId,todoDate AS calendarTodoTime FROM table_schedule WHERE userId = :userId AND groupId = :groupId")
    public abstract List<CalendarEventEntity> getCalendarEventTimes(String userId, String groupId);

    /**
     * Covers all rows not owned by userId '0', across every group.
     */
    @Query("SELECT calendarEventId FROM table_schedule WHERE userId != '0' ")
    public abstract List<Long> getAllCalendarEventIds();

    /**
     * Not filtered by user: every row with this groupId is marked.
     */
    @Query("UPDATE table_schedule SET isTop = 1 WHERE groupId = :groupId")
    public abstract void setTopByGroup(String groupId);

    @Query("DELETE FROM table_schedule WHERE userId = :userId AND groupId = :groupId")
    public abstract void deleteScheduleByGroup(String userId, String groupId);

    @Query("SELECT calendarEventId FROM table_schedule WHERE userId = :userId AND groupId = :groupId")
    public abstract List<Long> getCalendarEventIdsByGroup(String userId, String groupId);

    /**
     * Moves every row with userId '0' to newUserId.
     */
    @Query("UPDATE table_schedule SET userId = :newUserId WHERE userId = '0' ")
    public abstract void migrateGuestSchedules(String newUserId);

    /**
     * Counts rows whose dragSort is positive.
     */
    @Query("SELECT count(id) FROM table_schedule WHERE dragSort > 0")
    public abstract int countDragSorted();

    @Transaction
    public void replaceSchedules(List<ScheduleEntity> schedules) {
        // Delete and insert commit together, so if the insert throws the deleted server rows come
        // back; observers see only the final state.
        deleteServerSchedules();
        insertSchedules(schedules);
    }

    @Query("SELECT * from table_schedule where userId = :userId AND todoDate = :day")
    public abstract Flowable<List<ScheduleEntity>> observeSchedulesOnDay(String userId, long day);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 5 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract List<ScheduleEntity> getTag5Groups(String userId, long start);

    /**
     * Filters on tag and groupId only, across all users; returns null when nothing matches.
     */
    @Query("SELECT * from table_schedule where tag = :tag AND groupId = :groupId")
    public abstract ScheduleEntity getScheduleByTagAndGroup(int tag, String groupId);

    @Transaction
    public void setScheduleTop(String userId, ScheduleEntity entity) {
        // Order matters: marking first and clearing second would immediately unset this group's
        // rows owned by userId.
        clearTopForUser(userId);
        setTopByGroup(entity.groupId);
    }

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 7 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract Flowable<List<ScheduleEntity>> observeTag7Groups(String userId, long start);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 9 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract Flowable<List<ScheduleEntity>> observeTag9Groups(String userId, long start);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 9 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract List<ScheduleEntity> getTag9Groups(String userId, long start);

    @Query("SELECT * from table_schedule where userId = :userId AND tag = 1 AND (describe is null or describe != :tag1)  ORDER BY todoDate ASC")
    public abstract Flowable<List<ScheduleEntity>> observeTag1SchedulesExcluding(String userId, String tag1);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 2 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract List<ScheduleEntity> getTag2Groups(String userId, long start);

    /**
     * Tag 4 counterpart of observeServerTag3.
     */
    @Query("SELECT * from table_schedule where todoDate >= :start AND tag = 4 AND is_from_server = 1 ORDER BY todoDate ASC")
    public abstract Flowable<List<ScheduleEntity>> observeServerTag4(long start);

    @Query("SELECT * from table_schedule where todoDate >= :start AND tag = 4 AND is_from_server = 1 ORDER BY todoDate ASC")
    public abstract List<ScheduleEntity> getServerTag4(long start);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag != 3 AND tag != 4 AND tag != 1 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract Flowable<List<ScheduleEntity>> observeGroupedNonTag134(String userId, long start);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = :userId AND todoDate >= :start AND tag = 5 GROUP BY groupId ORDER BY minToDoDate ASC")
    @RewriteQueriesToDropUnusedColumns
    public abstract Flowable<List<ScheduleEntity>> observeTag5Groups(String userId, long start);

    @Query("SELECT *,min(todoDate) AS minToDoDate from table_schedule where todoDate>= :startday AND userId = :userId AND groupId = :groupId")
    @RewriteQueriesToDropUnusedColumns
    public abstract ScheduleEntity getFirstScheduleInGroup(long startday, String userId, String groupId);

    @Query("SELECT * from table_schedule where userId = :userId AND todoDate >= :startday AND todoDate <= :endDay ORDER BY todoDate")
    public abstract Flowable<List<ScheduleEntity>> observeSchedulesInRange(String userId, long startday, long endDay);

}
