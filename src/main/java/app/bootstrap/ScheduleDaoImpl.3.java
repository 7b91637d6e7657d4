package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import app.bootstrap.al;
import app.bootstrap.xk;
import app.bootstrap.yh1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over table_schedule. Each query selects the entity's 24 columns by name from a
 * subquery, and each row is mapped onto ScheduleEntity field by field.
 */
public final class ScheduleDaoImpl extends ScheduleDao {
    private final RoomDatabase database;
    private final al firstStatement;
    private final al secondStatement;

    @Override
    public ScheduleEntity getFirstScheduleInGroup(long todoDate, String userId, String groupId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where todoDate>= ? AND userId = ? AND groupId = ?)",
                3);
        statement.bindLong(1, todoDate);
        // A null userId is bound as SQL NULL, and userId = NULL is never true, so no stored row
        // can match. The same holds for groupId below.
        if (userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userId);
        }
        if (groupId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, groupId);
        }
        // This is Room's check that a blocking read is not issued inside a suspending transaction.
        // The observed versions do not make it, since their query runs inside call().
        database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor first, and null passes no cancellation signal,
        // so the read cannot be cancelled once started.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        ScheduleEntity entity;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing from
            // the result. A rename in the SELECT list has to be matched here and in the other
            // three readers.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int describeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "describe");
            int isCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isComplete");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatRule");
            int todoDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "todoDate");
            int clockTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clockTime");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int isTopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
            int isLunarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLunar");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int calendarEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarEventId");
            // The lookup uses the column name is_from_server, not the field name isFromServer.
            int isFromServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_from_server");
            int remindTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindType");
            int extra1Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra1");
            int extra2Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra2");
            int extra3Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra3");
            int extra4Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra4");
            int extra5Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra5");
            int dragSortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dragSort");
            // An aggregate with no GROUP BY yields one row even when nothing matches, with every
            // column NULL, so moveToFirst succeeds in that case too. The else branch runs only
            // when the cursor holds no row at all.
            if (cursor.moveToFirst()) {
                entity = new ScheduleEntity();
                // id and the other primitive fields are read with no isNull check. Only the string
                // fields are set to null from a NULL column.
                entity.id = cursor.getLong(idIndex);
                if (cursor.isNull(groupIdIndex)) {
                    entity.groupId = null;
                } else {
                    entity.groupId = cursor.getString(groupIdIndex);
                }
                if (cursor.isNull(taskIdIndex)) {
                    entity.taskId = null;
                } else {
                    entity.taskId = cursor.getString(taskIdIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    entity.title = null;
                } else {
                    entity.title = cursor.getString(titleIndex);
                }
                if (cursor.isNull(describeIndex)) {
                    entity.describe = null;
                } else {
                    entity.describe = cursor.getString(describeIndex);
                }
                entity.isComplete = cursor.getInt(isCompleteIndex);
                if (cursor.isNull(repeatRuleIndex)) {
                    entity.repeatRule = null;
                } else {
                    entity.repeatRule = cursor.getString(repeatRuleIndex);
                }
                entity.todoDate = cursor.getLong(todoDateIndex);
                entity.clockTime = cursor.getLong(clockTimeIndex);
                entity.startTime = cursor.getLong(startTimeIndex);
                entity.updateTime = cursor.getLong(updateTimeIndex);
                entity.tag = cursor.getInt(tagIndex);
                entity.isTop = cursor.getInt(isTopIndex);
                entity.isLunar = cursor.getInt(isLunarIndex);
                if (cursor.isNull(userIdIndex)) {
                    entity.userId = null;
                } else {
                    entity.userId = cursor.getString(userIdIndex);
                }
                entity.calendarEventId = cursor.getLong(calendarEventIdIndex);
                entity.isFromServer = cursor.getInt(isFromServerIndex);
                entity.remindType = cursor.getInt(remindTypeIndex);
                if (cursor.isNull(extra1Index)) {
                    entity.extra1 = null;
                } else {
                    entity.extra1 = cursor.getString(extra1Index);
                }
                if (cursor.isNull(extra2Index)) {
                    entity.extra2 = null;
                } else {
                    entity.extra2 = cursor.getString(extra2Index);
                }
                if (cursor.isNull(extra3Index)) {
                    entity.extra3 = null;
                } else {
                    entity.extra3 = cursor.getString(extra3Index);
                }
                if (cursor.isNull(extra4Index)) {
                    entity.extra4 = null;
                } else {
                    entity.extra4 = cursor.getString(extra4Index);
                }
                if (cursor.isNull(extra5Index)) {
                    entity.extra5 = null;
                } else {
                    entity.extra5 = cursor.getString(extra5Index);
                }
                entity.dragSort = cursor.getInt(dragSortIndex);
            } else {
                entity = null;
            }
        } finally {
            // The cursor is closed before the statement is released, and both steps run even when
            // a column lookup throws. After release the pooled statement may be rebound by another
            // query, so nothing here may touch it again.
            cursor.close();
            statement.release();
        }
        return entity;
    }

    @Override
    public yh1<List<ScheduleEntity>> observeGroupedNonTag134(String userId, long time) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag != 3 AND tag != 4 AND tag != 1 GROUP BY groupId ORDER BY minToDoDate ASC)",
                2);
        // The placeholder order here is userId first, then time, which is the reverse of
        // getFirstScheduleInGroup. A null userId matches no row, so the list comes back empty.
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, time);
        // The table array names table_schedule, the only table this query reads. Keep it in step
        // with the FROM clause if the query changes.
        return xk.a(this.database, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
            // The query stays acquired as long as the stream may re-run it
            @Override
            public void finalize() {
                statement.release();
            }

            @Override
            public List<ScheduleEntity> call() throws Exception {
                // Every run reads through the same bound statement, so userId and time stay fixed
                // for the life of this Callable. Different arguments need a new call to the DAO
                // method.
                Cursor cursor = DBUtil.query(ScheduleDaoImpl.this.database, statement, false, null);
                List<ScheduleEntity> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int describeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "describe");
                    int isCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isComplete");
                    int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatRule");
                    int todoDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "todoDate");
                    int clockTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clockTime");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
                    int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                    int isTopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                    int isLunarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLunar");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int calendarEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarEventId");
                    int isFromServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_from_server");
                    int remindTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindType");
                    int extra1Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra1");
                    int extra2Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra2");
                    int extra3Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra3");
                    int extra4Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra4");
                    int extra5Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra5");
                    int dragSortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dragSort");
                    // getCount sizes the list up front. An empty result gives an empty list, never
                    // null.
                    list = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // in the order set by ORDER BY minToDoDate.
                    while (cursor.moveToNext()) {
                        ScheduleEntity entity = new ScheduleEntity();
                        entity.id = cursor.getLong(idIndex);
                        if (cursor.isNull(groupIdIndex)) {
                            entity.groupId = null;
                        } else {
                            entity.groupId = cursor.getString(groupIdIndex);
                        }
                        if (cursor.isNull(taskIdIndex)) {
                            entity.taskId = null;
                        } else {
                            entity.taskId = cursor.getString(taskIdIndex);
                        }
                        if (cursor.isNull(titleIndex)) {
                            entity.title = null;
                        } else {
                            entity.title = cursor.getString(titleIndex);
                        }
                        if (cursor.isNull(describeIndex)) {
                            entity.describe = null;
                        } else {
                            entity.describe = cursor.getString(describeIndex);
                        }
                        entity.isComplete = cursor.getInt(isCompleteIndex);
                        if (cursor.isNull(repeatRuleIndex)) {
                            entity.repeatRule = null;
                        } else {
                            entity.repeatRule = cursor.getString(repeatRuleIndex);
                        }
                        entity.todoDate = cursor.getLong(todoDateIndex);
                        entity.clockTime = cursor.getLong(clockTimeIndex);
                        entity.startTime = cursor.getLong(startTimeIndex);
                        entity.updateTime = cursor.getLong(updateTimeIndex);
                        entity.tag = cursor.getInt(tagIndex);
                        entity.isTop = cursor.getInt(isTopIndex);
                        entity.isLunar = cursor.getInt(isLunarIndex);
                        if (cursor.isNull(userIdIndex)) {
                            entity.userId = null;
                        } else {
                            entity.userId = cursor.getString(userIdIndex);
                        }
                        entity.calendarEventId = cursor.getLong(calendarEventIdIndex);
                        entity.isFromServer = cursor.getInt(isFromServerIndex);
                        entity.remindType = cursor.getInt(remindTypeIndex);
                        if (cursor.isNull(extra1Index)) {
                            entity.extra1 = null;
                        } else {
                            entity.extra1 = cursor.getString(extra1Index);
                        }
                        if (cursor.isNull(extra2Index)) {
                            entity.extra2 = null;
                        } else {
                            entity.extra2 = cursor.getString(extra2Index);
                        }
                        if (cursor.isNull(extra3Index)) {
                            entity.extra3 = null;
                        } else {
                            entity.extra3 = cursor.getString(extra3Index);
                        }
                        if (cursor.isNull(extra4Index)) {
                            entity.extra4 = null;
                        } else {
                            entity.extra4 = cursor.getString(extra4Index);
                        }
                        if (cursor.isNull(extra5Index)) {
                            entity.extra5 = null;
                        } else {
                            entity.extra5 = cursor.getString(extra5Index);
                        }
                        entity.dragSort = cursor.getInt(dragSortIndex);
                        list.add(entity);
                    }
                } finally {
                    // Only the cursor is closed after a run. The statement must stay bound for the
                    // next run of call().
                    cursor.close();
                }
                return list;
            }
        });
    }

    @Override
    public List<ScheduleEntity> getGroupedNonTag134(String userId, long time) {
        // This is the same SQL and binding as observeGroupedNonTag134. A change to one query has
        // to be made to both, or the one-shot and observed results will differ.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag != 3 AND tag != 4 AND tag != 1 GROUP BY groupId ORDER BY minToDoDate ASC)",
                2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, time);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        List<ScheduleEntity> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int describeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "describe");
            int isCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isComplete");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatRule");
            int todoDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "todoDate");
            int clockTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clockTime");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int isTopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
            int isLunarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLunar");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int calendarEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarEventId");
            int isFromServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_from_server");
            int remindTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindType");
            int extra1Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra1");
            int extra2Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra2");
            int extra3Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra3");
            int extra4Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra4");
            int extra5Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra5");
            int dragSortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dragSort");
            list = new ArrayList<>(cursor.getCount());
            // Rows arrive already sorted by minToDoDate ascending, and the list keeps that order.
            while (cursor.moveToNext()) {
                ScheduleEntity entity = new ScheduleEntity();
                entity.id = cursor.getLong(idIndex);
                if (cursor.isNull(groupIdIndex)) {
                    entity.groupId = null;
                } else {
                    entity.groupId = cursor.getString(groupIdIndex);
                }
                if (cursor.isNull(taskIdIndex)) {
                    entity.taskId = null;
                } else {
                    entity.taskId = cursor.getString(taskIdIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    entity.title = null;
                } else {
                    entity.title = cursor.getString(titleIndex);
                }
                if (cursor.isNull(describeIndex)) {
                    entity.describe = null;
                } else {
                    entity.describe = cursor.getString(describeIndex);
                }
                entity.isComplete = cursor.getInt(isCompleteIndex);
                if (cursor.isNull(repeatRuleIndex)) {
                    entity.repeatRule = null;
                } else {
                    entity.repeatRule = cursor.getString(repeatRuleIndex);
                }
                entity.todoDate = cursor.getLong(todoDateIndex);
                entity.clockTime = cursor.getLong(clockTimeIndex);
                entity.startTime = cursor.getLong(startTimeIndex);
                entity.updateTime = cursor.getLong(updateTimeIndex);
                entity.tag = cursor.getInt(tagIndex);
                entity.isTop = cursor.getInt(isTopIndex);
                entity.isLunar = cursor.getInt(isLunarIndex);
                if (cursor.isNull(userIdIndex)) {
                    entity.userId = null;
                } else {
                    entity.userId = cursor.getString(userIdIndex);
                }
                entity.calendarEventId = cursor.getLong(calendarEventIdIndex);
                entity.isFromServer = cursor.getInt(isFromServerIndex);
                entity.remindType = cursor.getInt(remindTypeIndex);
                if (cursor.isNull(extra1Index)) {
                    entity.extra1 = null;
                } else {
                    entity.extra1 = cursor.getString(extra1Index);
                }
                if (cursor.isNull(extra2Index)) {
                    entity.extra2 = null;
                } else {
                    entity.extra2 = cursor.getString(extra2Index);
                }
                if (cursor.isNull(extra3Index)) {
                    entity.extra3 = null;
                } else {
                    entity.extra3 = cursor.getString(extra3Index);
                }
                if (cursor.isNull(extra4Index)) {
                    entity.extra4 = null;
                } else {
                    entity.extra4 = cursor.getString(extra4Index);
                }
                if (cursor.isNull(extra5Index)) {
                    entity.extra5 = null;
                } else {
                    entity.extra5 = cursor.getString(extra5Index);
                }
                entity.dragSort = cursor.getInt(dragSortIndex);
                list.add(entity);
            }
        } finally {
            cursor.close();
            // Release comes after close and after every row has been read, and it runs on the
            // exception path too.
            statement.release();
        }
        return list;
    }

    @Override
    public yh1<List<ScheduleEntity>> observeTag8Groups(String userId, long time) {
        // This is the same grouping as the tag-filtered queries, but only tag 8 rows are kept. A
        // group's row is its earliest tag-8 row on or after time, not its earliest row overall. A
        // group with no such row is absent.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 8 GROUP BY groupId ORDER BY minToDoDate ASC)",
                2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, time);
        // As above, table_schedule is the only table the query reads.
        return xk.a(this.database, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
            // The query stays acquired as long as the stream may re-run it
            @Override
            public void finalize() {
                statement.release();
            }

            @Override
            public List<ScheduleEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(ScheduleDaoImpl.this.database, statement, false, null);
                List<ScheduleEntity> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
                    int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int describeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "describe");
                    int isCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isComplete");
                    int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatRule");
                    int todoDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "todoDate");
                    int clockTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clockTime");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
                    int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                    int isTopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTop");
                    int isLunarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLunar");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int calendarEventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarEventId");
                    int isFromServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_from_server");
                    int remindTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remindType");
                    int extra1Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra1");
                    int extra2Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra2");
                    int extra3Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra3");
                    int extra4Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra4");
                    int extra5Index = CursorUtil.getColumnIndexOrThrow(cursor, "extra5");
                    int dragSortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dragSort");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ScheduleEntity entity = new ScheduleEntity();
                        entity.id = cursor.getLong(idIndex);
                        if (cursor.isNull(groupIdIndex)) {
                            entity.groupId = null;
                        } else {
                            entity.groupId = cursor.getString(groupIdIndex);
                        }
                        if (cursor.isNull(taskIdIndex)) {
                            entity.taskId = null;
                        } else {
                            entity.taskId = cursor.getString(taskIdIndex);
                        }
                        if (cursor.isNull(titleIndex)) {
                            entity.title = null;
                        } else {
                            entity.title = cursor.getString(titleIndex);
                        }
                        if (cursor.isNull(describeIndex)) {
                            entity.describe = null;
                        } else {
                            entity.describe = cursor.getString(describeIndex);
                        }
                        entity.isComplete = cursor.getInt(isCompleteIndex);
                        if (cursor.isNull(repeatRuleIndex)) {
                            entity.repeatRule = null;
                        } else {
                            entity.repeatRule = cursor.getString(repeatRuleIndex);
                        }
                        entity.todoDate = cursor.getLong(todoDateIndex);
                        entity.clockTime = cursor.getLong(clockTimeIndex);
                        entity.startTime = cursor.getLong(startTimeIndex);
                        entity.updateTime = cursor.getLong(updateTimeIndex);
                        entity.tag = cursor.getInt(tagIndex);
                        entity.isTop = cursor.getInt(isTopIndex);
                        entity.isLunar = cursor.getInt(isLunarIndex);
                        if (cursor.isNull(userIdIndex)) {
                            entity.userId = null;
                        } else {
                            entity.userId = cursor.getString(userIdIndex);
                        }
                        entity.calendarEventId = cursor.getLong(calendarEventIdIndex);
                        entity.isFromServer = cursor.getInt(isFromServerIndex);
                        entity.remindType = cursor.getInt(remindTypeIndex);
                        if (cursor.isNull(extra1Index)) {
                            entity.extra1 = null;
                        } else {
                            entity.extra1 = cursor.getString(extra1Index);
                        }
                        if (cursor.isNull(extra2Index)) {
                            entity.extra2 = null;
                        } else {
                            entity.extra2 = cursor.getString(extra2Index);
                        }
                        if (cursor.isNull(extra3Index)) {
                            entity.extra3 = null;
                        } else {
                            entity.extra3 = cursor.getString(extra3Index);
                        }
                        if (cursor.isNull(extra4Index)) {
                            entity.extra4 = null;
                        } else {
                            entity.extra4 = cursor.getString(extra4Index);
                        }
                        if (cursor.isNull(extra5Index)) {
                            entity.extra5 = null;
                        } else {
                            entity.extra5 = cursor.getString(extra5Index);
                        }
                        entity.dragSort = cursor.getInt(dragSortIndex);
                        list.add(entity);
                    }
                } finally {
                    // The statement is left acquired here for the same reason: call() may run
                    // again with the same binding.
                    cursor.close();
                }
                return list;
            }
        });
    }
}
