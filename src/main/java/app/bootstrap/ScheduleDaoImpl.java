/*
 * Maps ScheduleEntity objects to and from the SQLite table table_schedule through Room's runtime
 * classes. The constructor builds one insert adapter and sixteen shared UPDATE or DELETE
 * statements, all tied to the single RoomDatabase kept in __db. Writer methods acquire one of
 * these statements, bind arguments by position, run it inside a transaction and hand it back.
 * Blocking readers acquire a pooled RoomSQLiteQuery, bind it, copy each Cursor row into a new
 * ScheduleEntity and release the query in a finally block. Flowable readers keep their bound query
 * inside a Callable that Room runs again after each change to table_schedule, and release it from
 * finalize(). Methods that delegate to super wrap the inherited logic in one transaction, so its
 * writes commit or roll back together.
 */
package app.bootstrap;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.melvetro.cdday.database.entity.CalendarEventEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

// Room data access for table_schedule: the insert adapter, the shared statements and the schedule queries.
public final class ScheduleDaoImpl extends ScheduleDao {
  /**
   * Every statement, query and transaction in this class runs against this database. It is
   * assigned first in the constructor, before any other statement is built.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole ScheduleEntity rows with the INSERT OR REPLACE text defined in the constructor.
   * insertSchedule and insertSchedules are its only users, and each opens its own transaction
   * around it.
   */
  private final EntityInsertionAdapter<ScheduleEntity> __insertionAdapterOfScheduleEntity;

  /**
   * Each of these holds one fixed SQL text returned by createQuery(). Its bind positions follow the order of
   * the ? marks in that text.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScheduleByGroup;

  /**
   * Holds the UPDATE that rewrites title, clockTime, isTop, isLunar and tag for rows matching a
   * userId and a groupId. Only updateScheduleFields acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleFields;

  /**
   * Same as the plain field update, with calendarEventId added as the fifth column. Only
   * updateScheduleFieldsWithEvent acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleFieldsWithEvent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleFieldsWithTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleFieldsWithTimeAndEvent;

  /**
   * A DELETE with no bind slots that removes every row flagged is_from_server = 1, whatever its
   * user. deleteServerSchedules runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteServerSchedules;

  /**
   * Resets isTop to 0 for one user's rows that currently hold 1. clearTopForUser binds the user
   * into its single slot.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTopByUser;

  /**
   * Writes a calendarEventId onto one row chosen by primary key. setCalendarEventId binds the
   * value first and the id second.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetCalendarEventId;

  /**
   * Sets isTop to 1 on every row of a group. It is not limited to one user. setTopByGroup runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetTopByGroup;

  /**
   * Reassigns the owner of every row in one group. changeUserIdForGroup binds the new userId, then
   * the groupId.
   */
  private final SharedSQLiteStatement __preparedStmtOfChangeUserIdForGroup;

  /**
   * Moves rows whose userId is the literal text '0' to the bound owner. migrateGuestSchedules runs
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMigrateGuestSchedules;

  /**
   * Writes extra1 on rows that match both a taskId and a groupId. setExtra1 fills all three slots.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetExtra1;

  /**
   * Deletes every row whose userId is not the literal '0'. deleteUserSchedules runs it without
   * binding anything.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserSchedules;

  /**
   * Deletes only rows that are both tagged 4 and flagged is_from_server = 1. deleteServerTag4 runs
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteServerTag4;

  /**
   * Deletes every row whose tag is neither 3 nor 4. deleteNonSyncedSchedules runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNonSyncedSchedules;

  /**
   * Writes one dragSort value onto all rows of a group. updateDragSort runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDragSort;

  /**
   * Builds the adapter and all sixteen statement objects once, each with its fixed SQL text and
   * the same database. Methods later acquire and release these objects instead of building SQL on
   * each call. Nothing here touches table rows.
   */
  public ScheduleDaoImpl(final RoomDatabase __db) {
    // Stored before anything else so that every method can reach the database through this field.
    this.__db = __db;
    // The anonymous adapter keeps the INSERT text and the binding code side by side. insert()
    // calls bind() for each entity it writes, then runs the statement.
    this.__insertionAdapterOfScheduleEntity = new EntityInsertionAdapter<ScheduleEntity>(__db) {
      // Receives the statement compiled from createQuery() and one entity. It sets every one of
      // the 24 slots each time, so no value from an earlier entity's bind is left in a slot.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ScheduleEntity entity) {
        // Positions 1 to 24 follow the column order of the INSERT text in createQuery(). Adding or moving a
        // column means renumbering every bind after it. Nullable strings bind SQL NULL explicitly,
        // and numeric fields are always bound as values.
        statement.bindLong(1, entity.id);
        // bindString does not accept a null String in Android's SQLite bindings, so each nullable
        // text field is checked first and sent through bindNull instead.
        if (entity.groupId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.groupId);
        }
        if (entity.taskId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.taskId);
        }
        if (entity.title == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.title);
        }
        if (entity.describe == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.describe);
        }
        // Numeric fields go through bindLong whatever their Java width. The readers below read
        // this flag and tag, isTop, isLunar, isFromServer, remindType and dragSort back with
        // getInt, and the four time fields with getLong.
        statement.bindLong(6, entity.isComplete);
        if (entity.repeatRule == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.repeatRule);
        }
        statement.bindLong(8, entity.todoDate);
        statement.bindLong(9, entity.clockTime);
        statement.bindLong(10, entity.startTime);
        statement.bindLong(11, entity.updateTime);
        statement.bindLong(12, entity.tag);
        statement.bindLong(13, entity.isTop);
        statement.bindLong(14, entity.isLunar);
        // userId is a nullable text column like the ones above. Rows inserted with a null userId
        // are matched by none of the userId = ? queries in this class.
        if (entity.userId == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.userId);
        }
        // calendarEventId goes into slot 16. Slot 17 is the column is_from_server, the only column
        // whose name differs from its Java field, isFromServer.
        statement.bindLong(16, entity.calendarEventId);
        statement.bindLong(17, entity.isFromServer);
        statement.bindLong(18, entity.remindType);
        // The five extra text columns fill slots 19 to 23. setExtra1 is the only method here that
        // later rewrites one of them on its own.
        if (entity.extra1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.extra1);
        }
        if (entity.extra2 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.extra2);
        }
        if (entity.extra3 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.extra3);
        }
        if (entity.extra4 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.extra4);
        }
        if (entity.extra5 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.extra5);
        }
        // dragSort fills slot 24, matching the 24th ? in the VALUES list.
        statement.bindLong(24, entity.dragSort);
      }

      // With OR REPLACE, a write whose id is already present replaces the stored row with the
      // entity's full contents. For example, inserting id 5 with a null title over a row 5 titled
      // "Gym" leaves row 5 with a NULL title.
      @Override
      public String createQuery() {
        // An id of 0 is inserted as NULL through nullif, so the database assigns the key. Any
        // other id keeps its value, and OR REPLACE overwrites a row that conflicts with it. This
        // column list fixes the bind positions used in bind.
        return "INSERT OR REPLACE INTO `table_schedule` (`id`,`groupId`,`taskId`,`title`,`describe`,`isComplete`,`repeatRule`,`todoDate`,`clockTime`,`startTime`,`updateTime`,`tag`,`isTop`,`isLunar`,`userId`,`calendarEventId`,`is_from_server`,`remindType`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`,`dragSort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Two slots: the first ? tests userId and the second tests groupId. deleteScheduleByGroup
    // fills slot 1 from its first parameter and slot 2 from its second.
    this.__preparedStmtOfDeleteScheduleByGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is deleted only when both equalities hold. Binding NULL into either slot matches
        // no row, because = NULL is never true in SQL.
        final String _query = "DELETE FROM table_schedule WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    // Seven slots in text order: the new title, clockTime, isTop, isLunar and tag, then the userId
    // and groupId filters. updateScheduleFields binds its seven parameters into slots 1 to 7 in
    // declaration order.
    this.__preparedStmtOfUpdateScheduleFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,tag = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    // Eight slots: calendarEventId takes slot 5, which moves tag to slot 6 and the two filters to
    // slots 7 and 8.
    this.__preparedStmtOfUpdateScheduleFieldsWithEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,calendarEventId = ?,tag = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScheduleFieldsWithTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,startTime = ?,todoDate = ?,tag = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScheduleFieldsWithTimeAndEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,startTime = ?,todoDate = ?,calendarEventId = ?,tag = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    // No bind slots, so the statement clears server-sourced rows for all users at once.
    this.__preparedStmtOfDeleteServerSchedules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_schedule where is_from_server = 1";
        return _query;
      }
    };
    // One slot, the userId. Only rows whose isTop is exactly 1 change, so any other stored value
    // stays as it is.
    this.__preparedStmtOfClearTopByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET isTop = 0 WHERE userId = ? AND isTop = 1";
        return _query;
      }
    };
    // Slot 1 takes the new calendarEventId and slot 2 the row's primary key, in the order
    // setCalendarEventId binds them.
    this.__preparedStmtOfSetCalendarEventId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the row with that primary key changes; the other rows of its group keep theirs.
        final String _query = "UPDATE table_schedule SET calendarEventId = ? WHERE id = ?";
        return _query;
      }
    };
    // Filters only on groupId, so every user's rows in that group are marked. clearTopForUser is
    // the per-user statement that sets them back to 0.
    this.__preparedStmtOfSetTopByGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET isTop = 1 WHERE groupId = ?";
        return _query;
      }
    };
    // One statement moves every row of the group to the bound userId. Rows of other groups keep
    // their owner.
    this.__preparedStmtOfChangeUserIdForGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET userId = ? WHERE groupId = ?";
        return _query;
      }
    };
    // The '0' is written into the SQL text, so only the new owner is bound. For example, rows
    // owned by '0', '0' and '42' with argument '42' all end up owned by '42'.
    this.__preparedStmtOfMigrateGuestSchedules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET userId = ? WHERE userId = '0' ";
        return _query;
      }
    };
    // Slot 1 is the new extra1, slot 2 matches taskId and slot 3 matches groupId. A row changes
    // only when both filters match.
    this.__preparedStmtOfSetExtra1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET extra1 = ? WHERE taskId = ? AND groupId = ? ";
        return _query;
      }
    };
    // Rows owned by the literal '0' survive. Rows with a NULL userId also survive, because NULL !=
    // '0' does not evaluate to true.
    this.__preparedStmtOfDeleteUserSchedules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_schedule WHERE userId != '0' ";
        return _query;
      }
    };
    // Both conditions must hold. A local row with tag 4, or a server row with any other tag, is
    // kept.
    this.__preparedStmtOfDeleteServerTag4 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_schedule WHERE tag = 4 and is_from_server = 1";
        return _query;
      }
    };
    // Keeps only rows tagged 3 or 4. For example, a table holding tags 1, 3, 4 and 6 is left with
    // the rows tagged 3 and 4.
    this.__preparedStmtOfDeleteNonSyncedSchedules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_schedule WHERE tag != 3 AND tag != 4";
        return _query;
      }
    };
    // Sets one dragSort value on every row of the bound group, so rows within a group cannot
    // differ in order after this runs.
    this.__preparedStmtOfUpdateDragSort = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_schedule SET dragSort = ? WHERE groupId = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps straight to a String or a number through the cursor getters,
   * with no type converter in between.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ScheduleEntity> getTag6GroupsFrom(final String userId, final long todoDate) {
    // The outer SELECT lists the 24 entity columns by name, so the inner query's extra minToDoDate
    // column is dropped and the cursor has the same shape as ScheduleEntity.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 6 GROUP BY groupId ORDER BY minToDoDate ASC)";
    // Two slots for the two ? marks. The pooled query object is returned to the pool by release()
    // in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds SQL NULL. Since userId = NULL matches nothing, the result is then an
    // empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The date bound is a long, so it needs no null branch.
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    // Room's guard against running this blocking read from inside one of its suspending
    // transactions; it throws instead of querying.
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns an open cursor. The try that follows closes it even if mapping
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow fails
      // immediately if a column is absent, for example after a schema change.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // getCount sizes the list to the number of rows, so it does not grow while being filled.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns an
      // empty list, not null.
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        // Each row gets a fresh entity. Text columns are null-checked and numeric columns are read
        // directly.
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // The same isNull test guards each text column below, so a NULL in the table becomes a
        // Java null instead of whatever getString would return.
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        // getInt and getLong read the flag and time columns without a null check.
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        // The four time columns are read with getLong, matching the bindLong calls in the insert
        // adapter.
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // tag decides which of the tag-filtered queries in this class will return the row later.
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        // calendarEventId is read as a primitive long here, while getAllCalendarEventIds reads the
        // same column into boxed Longs that can be null.
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        // dragSort is the last of the 24 columns, mirroring its place as slot 24 in the insert
        // adapter.
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      // Returned from inside the try, so the finally still closes the cursor and releases the
      // query before the caller sees the list.
      return _result;
    } finally {
      // Closes the cursor first, then hands the query back to the pool. Both run on every exit
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with the given userId and groupId. The SQL has no ORDER BY, so the row order
   * is whatever SQLite produces. getScheduleByGroup runs the same text but keeps only the first
   * row.
   */
  @Override
  public List<ScheduleEntity> getSchedulesByGroup(final String userId, final String groupId) {
    // SELECT * works here only because the table has all 24 columns looked up below. A missing one
    // makes getColumnIndexOrThrow throw.
    final String _sql = "SELECT * from table_schedule where userId = ? AND groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both parameters are nullable Strings and get the same null branch. Either one null makes the
    // WHERE clause false for every row.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null groupId binds NULL, which equals no stored groupId, so the list comes back empty.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Checked before the query opens, so a misuse fails without leaving a cursor open.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread. Callers on the main thread block until it finishes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // Capacity is the row count of this user and group.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      // Rows come out in SQLite's own order, since the text has no sort clause.
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        // The primary key is copied as is. It is the value that setCalendarEventId and the insert
        // adapter's slot 1 refer to.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      // An empty list is returned when nothing matches, never null.
      return _result;
    } finally {
      // The query is released after the cursor closes, freeing it for the next acquire of the same
      // size.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ScheduleEntity>> observePastSchedules(final String userId,
      final long todoDate) {
    // A NULL repeatRule equals nothing, so those rows are left out. LIMIT 300 applies after the
    // descending sort, so the 300 most recent dates are the ones kept.
    final String _sql = "SELECT * from table_schedule where userId = ? AND todoDate < ? AND tag != 1 AND tag != 3 And tag != 4 AND repeatRule == '' ORDER BY todoDate DESC LIMIT 300";
    // Acquired once here and kept by the Callable below for the whole life of the stream.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    // createFlowable watches table_schedule and runs the Callable on subscription and again after
    // each invalidation of that table. The false argument means the query is not wrapped in a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public List<ScheduleEntity> call() throws Exception {
        // Unlike the blocking readers, call() does not run assertNotSuspendingTransaction before
        // querying.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up again on every run, because each run opens a new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          // Each emission is a newly built list, not a list reused between runs.
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            // The mapping is the same as in the blocking readers, so an entity read here has the
            // same field values as one read by getSchedulesByGroup.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          // If mapping throws, the exception leaves call() and reaches the Flowable's subscriber
          // as an error.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement.release() is called here rather than in the finally block of call(). This keeps the
      // bound statement usable for every later run of call(), and it is reached only when this
      // callable is finalized.
      @Override
      public void finalize() {
        // Releasing here gives the query back to the pool only after the Callable can no longer
        // run.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ScheduleEntity>> observeSchedulesInRange(final String userId,
      final long startDate, final long endDate) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND todoDate >= ? AND todoDate <= ? ORDER BY todoDate";
    // Three slots: userId, then the lower bound, then the upper bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    // Both bounds are fixed for the life of the stream. A new range needs a new Flowable.
    _statement.bindLong(_argIndex, endDate);
    // Any write to table_schedule triggers a new run, even one outside the bound range, and the
    // list is then emitted again.
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public List<ScheduleEntity> call() throws Exception {
        // Each run opens a new cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          // Capacity comes from this run's row count.
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            // The _tmpId local only stages the value. The effect is the same as the direct
            // assignment used in other methods.
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          // The list goes to the Flowable, which emits it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // This runs at most once, when the garbage collector reclaims the Callable. Until then the
        // query stays out of the pool.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ScheduleEntity>> observeServerTag3(final long todoDate) {
    // All three conditions must hold. Local rows tagged 3 are excluded because they fail
    // is_from_server = 1.
    final String _sql = "SELECT * from table_schedule where todoDate >= ? AND tag = 3 AND is_from_server = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, todoDate);
    // The Callable closes only its cursor on each run and keeps the query for later runs.
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public List<ScheduleEntity> call() throws Exception {
        // The query is the one bound before the Flowable was built.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // At most one release, triggered when this Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * One-shot form of observeServerTag3: the same SQL and bind, with no observation.
   */
  @Override
  public List<ScheduleEntity> getServerTag3(final long todoDate) {
    // Identical text to the observed variant, so both return the same rows for the same bound.
    final String _sql = "SELECT * from table_schedule where todoDate >= ? AND tag = 3 AND is_from_server = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, todoDate);
    // Checked before the blocking read, as in the other blocking readers.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // An empty result gives an empty list.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because nothing keeps this query after the method returns.
      _statement.release();
    }
  }

  /**
   * Returns the first row with the given userId and groupId, or null when there is none. The text
   * has no ORDER BY, so which row is first when several match is up to SQLite.
   */
  @Override
  public ScheduleEntity getScheduleByGroup(final String userId, final String groupId) {
    // Same SQL as getSchedulesByGroup; only the mapping step differs.
    final String _sql = "SELECT * from table_schedule where userId = ? AND groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null groupId binds NULL, which matches no row, so the method returns null.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // Final and assigned on both branches below, so the compiler checks that each path sets it
      // once.
      final ScheduleEntity _result;
      // moveToFirst is false only for an empty result, which leads to the null branch.
      if (_cursor.moveToFirst()) {
        // Only the first row is mapped. Any further matching rows are ignored.
        _result = new ScheduleEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _result.taskId = null;
        } else {
          _result.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _result.describe = null;
        } else {
          _result.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _result.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _result.repeatRule = null;
        } else {
          _result.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _result.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _result.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.tag = _cursor.getInt(_cursorIndexOfTag);
        _result.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _result.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _result.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _result.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _result.extra1 = null;
        } else {
          _result.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _result.extra2 = null;
        } else {
          _result.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _result.extra3 = null;
        } else {
          _result.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _result.extra4 = null;
        } else {
          _result.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _result.extra5 = null;
        } else {
          _result.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _result.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
      } else {
        // null means no row matched, not that a row had empty fields.
        _result = null;
      }
      // The return sits inside the try, so the finally runs before the caller gets the value.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    @Override
    public ScheduleEntity getFirstScheduleInGroup(long todoDate, String userId, String groupId) {
        // The outer SELECT drops minToDoDate by naming the 24 entity columns. The 3 passed to
        // acquire is the number of ? marks.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where todoDate>= ? AND userId = ? AND groupId = ?)",
                3);
        statement.bindLong(1, todoDate);
        // userId is slot 2 in this text, not slot 1 as in the other queries.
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
        // Checked before opening the cursor, as in the other blocking readers.
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        // Declared outside the try so it can be returned after the finally, unlike the readers
        // that return from inside try.
        ScheduleEntity entity;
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
            // Only the first row is read. An aggregate query with no GROUP BY yields a single row
            // whenever it runs.
            if (cursor.moveToFirst()) {
                entity = new ScheduleEntity();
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
                // Set to null only when the cursor has no row at all.
                entity = null;
            }
        } finally {
            cursor.close();
            statement.release();
        }
        // Returned after the cursor is closed and the query released, so the entity holds copied
        // values only.
        return entity;
    }

    /**
     * Groups the user's rows dated on or after time by groupId and keeps every tag except 1, 3 and
     * 4. The tag filter runs before grouping, so a group holding a tag-3 row dated 4 and a tag-2
     * row dated 8, with a bound of 3, contributes the row dated 8.
     */
    @Override
    public Flowable<List<ScheduleEntity>> observeGroupedNonTag134(String userId, long time) {
        // Same shape as the tag-6 query, except that three excluded tags replace a single required
        // tag.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag != 3 AND tag != 4 AND tag != 1 GROUP BY groupId ORDER BY minToDoDate ASC)",
                2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, time);
        // Any insert, update or delete on table_schedule makes Room run call() again with the same
        // bindings.
        return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
            // The query stays acquired as long as the stream may re-run it
            @Override
            public void finalize() {
                statement.release();
            }

            @Override
            public List<ScheduleEntity> call() throws Exception {
                // The cursor uses the query bound above. Nothing in call() changes the bindings.
                Cursor cursor = DBUtil.query(__db, statement, false, null);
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
                    // One entry per group, since GROUP BY collapses each group to a single row.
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
                        // Groups come out ordered by their earliest qualifying date.
                        list.add(entity);
                    }
                } finally {
                    cursor.close();
                }
                // Returned after the finally has closed the cursor. The query stays bound for the
                // next run.
                return list;
            }
        });
    }

    /**
     * One-shot form of observeGroupedNonTag134, with the same SQL, bindings and mapping.
     */
    @Override
    public List<ScheduleEntity> getGroupedNonTag134(String userId, long time) {
        // Identical text to the observed variant.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag != 3 AND tag != 4 AND tag != 1 GROUP BY groupId ORDER BY minToDoDate ASC)",
                2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, time);
        // Checked before the read, as in the other blocking readers.
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        // Declared outside the try so it can be returned after the finally.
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
            cursor.close();
            // Release follows close, and both run even if a column lookup throws.
            statement.release();
        }
        // An empty list when the user has no qualifying rows.
        return list;
    }

    /**
     * Observed tag-8 version of the grouped query: one row per groupId, namely its earliest tag-8
     * row dated on or after time, ordered by that date.
     */
    @Override
    public Flowable<List<ScheduleEntity>> observeTag8Groups(String userId, long time) {
        // Only the tag literal differs from the other grouped queries.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 8 GROUP BY groupId ORDER BY minToDoDate ASC)",
                2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, time);
        // The Callable keeps the bound query, and finalize() below releases it.
        return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
            // The query stays acquired as long as the stream may re-run it
            @Override
            public void finalize() {
                statement.release();
            }

            @Override
            public List<ScheduleEntity> call() throws Exception {
                // Each run opens a new cursor over the same bindings.
                Cursor cursor = DBUtil.query(__db, statement, false, null);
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
                    cursor.close();
                }
                // A new list for each emission.
                return list;
            }
        });
    }

  @Override
  public List<ScheduleEntity> getTag8Groups(final String userId, final long today) {
    // Same text as observeTag8Groups, so both give the same rows for the same bound.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 8 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // The bound is inclusive: a group whose earliest tag-8 row is dated exactly today is included.
    _statement.bindLong(_argIndex, today);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // Capacity equals the number of groups returned.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      // Returned from inside the try, before the finally closes and releases.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits every server row tagged 4 dated on or after today, for all users, earliest first, and
   * emits again after each change to table_schedule.
   */
  @Override
  public Flowable<List<ScheduleEntity>> observeServerTag4(final long today) {
    // Same filter as observeServerTag3 with tag 4 in place of 3.
    final String _sql = "SELECT * from table_schedule where todoDate >= ? AND tag = 4 AND is_from_server = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single slot is the date bound, fixed for the life of the stream.
    _statement.bindLong(_argIndex, today);
    // The statement bound above is captured by the Callable and reused on every run; only the
    // cursor is closed per run, while _statement.release() is left to finalize() below.
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // The query runs with the date bound when the Flowable was created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          // Capacity comes from this run's row count.
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * One-shot read of server rows tagged 4 dated on or after today, earliest first.
   */
  @Override
  public List<ScheduleEntity> getServerTag4(final long today) {
    // Identical text to observeServerTag4.
    final String _sql = "SELECT * from table_schedule where todoDate >= ? AND tag = 4 AND is_from_server = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, today);
    // Checked before the blocking read, as in the other blocking readers.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // An empty result gives an empty list.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released because this call owns the query.
      _statement.release();
    }
  }

  /**
   * Observed tag-7 version of the grouped query: one row per groupId, namely its earliest tag-7
   * row dated on or after today.
   */
  @Override
  public Flowable<List<ScheduleEntity>> observeTag7Groups(final String userId, final long today) {
    // Only the tag literal 7 distinguishes this text from the other grouped queries.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 7 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    // The bindings made above are fixed for every run of call(); its release() call sits in finalize(),
    // not in call().
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // Each run opens a new cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          // A new list for each emission.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<ScheduleEntity> getAllServerSchedules() {
    // Unlike the tag queries, this filters only on is_from_server.
    final String _sql = "SELECT * from table_schedule where is_from_server = 1 ORDER BY todoDate ASC";
    // Zero bind slots, so the pooled query is acquired with 0 and bound with nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _columnIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _columnIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _columnIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _columnIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _columnIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _columnIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _columnIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _columnIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _columnIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _columnIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _columnIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _columnIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _columnIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _columnIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _columnIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _columnIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _columnIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _columnIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _columnIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _columnIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _columnIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _columnIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // Capacity comes from the number of server rows.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_columnIndexOfId);
        if (_cursor.isNull(_columnIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_columnIndexOfGroupId);
        }
        if (_cursor.isNull(_columnIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_columnIndexOfTaskId);
        }
        if (_cursor.isNull(_columnIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_columnIndexOfTitle);
        }
        if (_cursor.isNull(_columnIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_columnIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_columnIndexOfIsComplete);
        if (_cursor.isNull(_columnIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_columnIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_columnIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_columnIndexOfClockTime);
        _item.startTime = _cursor.getLong(_columnIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_columnIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_columnIndexOfTag);
        _item.isTop = _cursor.getInt(_columnIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_columnIndexOfIsLunar);
        if (_cursor.isNull(_columnIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_columnIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_columnIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_columnIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_columnIndexOfRemindType);
        if (_cursor.isNull(_columnIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_columnIndexOfExtra1);
        }
        if (_cursor.isNull(_columnIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_columnIndexOfExtra2);
        }
        if (_cursor.isNull(_columnIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_columnIndexOfExtra3);
        }
        if (_cursor.isNull(_columnIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_columnIndexOfExtra4);
        }
        if (_cursor.isNull(_columnIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_columnIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_columnIndexOfDragSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released on every exit path, as in the other blocking readers.
      _statement.release();
    }
  }

  /**
   * Returns calendarEventId for every row whose userId is not the literal '0'. Rows with a NULL
   * userId are also left out, because NULL != '0' is not true.
   */
  @Override
  public List<Long> getAllCalendarEventIds() {
    // A single-column SELECT, so the value is read at index 0 with no name lookup.
    final String _sql = "SELECT calendarEventId FROM table_schedule WHERE userId != '0' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One Long per qualifying row. Duplicates stay, since the SQL has no DISTINCT.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // A NULL calendarEventId becomes a null element, so callers unboxing these values must
        // check for it.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      // Elements are in SQLite's row order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Slot 1 takes order as the dragSort value and slot 2 takes id as the groupId filter, so every
   * row of that group gets the same dragSort. The statement is bound before the transaction starts
   * and released after it ends.
   */
  @Override
  public void updateDragSort(final String id, final int order) {
    __db.assertNotSuspendingTransaction();
    // acquire hands over the shared compiled statement. Its release must follow in the finally
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDragSort.acquire();
    int _argIndex = 1;
    // order is a Java int and is widened to long for the bind.
    _stmt.bindLong(_argIndex, order);
    _argIndex = 2;
    // A null id binds NULL into the groupId test, so no row is updated.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // A transaction around a single UPDATE. Its success mark is set only after the statement runs
    // without throwing.
    __db.beginTransaction();
    try {
      // The number of rows changed is returned by executeUpdateDelete and ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs even if the update throws, so the shared statement is never left checked out.
      __preparedStmtOfUpdateDragSort.release(_stmt);
    }
  }

  /**
   * Adds only the transaction around super.updateDragSorts. It checks neither list itself.
   */
  @Override
  public void updateDragSorts(final List<String> ids, final List<Integer> orders) {
    // Everything super.updateDragSorts writes shares one transaction. If it throws,
    // endTransaction runs without the success mark and all of those writes roll back. Unlike the
    // single-statement writers, this method does not call assertNotSuspendingTransaction.
    __db.beginTransaction();
    try {
      // Arguments are passed on unchanged.
      super.updateDragSorts(ids, orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds its three parameters in order into slots 1 to 3 of the extra1 UPDATE: the value, the
   * taskId filter and the groupId filter. A row changes only when both filters match.
   */
  @Override
  public void setExtra1(final String id, final String userId, final String groupId) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it is released in the finally even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetExtra1.acquire();
    int _argIndex = 1;
    // Each of the three Strings gets its own null branch. A null value stores SQL NULL in extra1,
    // and a null filter matches nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // The write commits only if executeUpdateDelete returns normally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetExtra1.release(_stmt);
    }
  }

  /**
   * Parameters are bound into slots 1 to 7 in declaration order. The slots follow the UPDATE text:
   * title, clockTime, isTop, isLunar, tag, then the userId filter and the groupId filter.
   */
  @Override
  public void updateScheduleFields(final String id, final long todoDate, final int tag,
      final int remindType, final int isCompleted, final String repeatRule, final String title) {
    __db.assertNotSuspendingTransaction();
    // The shared statement for the seven-slot UPDATE. Its release is in the finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduleFields.acquire();
    // Slot 1 receives the first parameter. The nulls branch keeps bindString from receiving null.
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, todoDate);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tag);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, remindType);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, isCompleted);
    _argIndex = 6;
    // Slots 6 and 7 are the WHERE filters. A null in either leaves every row unchanged.
    if (repeatRule == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, repeatRule);
    }
    _argIndex = 7;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    // One UPDATE in one transaction. A failure rolls it back before endTransaction returns.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handing the statement back lets the next updateScheduleFields reuse it.
      __preparedStmtOfUpdateScheduleFields.release(_stmt);
    }
  }

  @Override
  public void updateScheduleFieldsWithTime(final String id, final long todoDate, final int tag,
      final int remindType, final long clockTime, final long tLong, final int isCompleted,
      final String repeatRule, final String title) {
    __db.assertNotSuspendingTransaction();
    // Uses the nine-slot statement, separate from the seven-slot one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduleFieldsWithTime.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, todoDate);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tag);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, remindType);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, clockTime);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, tLong);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, isCompleted);
    _argIndex = 8;
    if (repeatRule == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, repeatRule);
    }
    _argIndex = 9;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    // A transaction around a single statement. An exception skips the success mark.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScheduleFieldsWithTime.release(_stmt);
    }
  }

  /**
   * Eight parameters go into slots 1 to 8 in declaration order. calendarEventId is the fifth
   * parameter and fills slot 5, the calendarEventId column. The last two slots are the userId and
   * groupId filters.
   */
  @Override
  public void updateScheduleFieldsWithEvent(final String id, final long todoDate, final int tag,
      final int remindType, final long calendarEventId, final int isCompleted,
      final String repeatRule, final String title) {
    __db.assertNotSuspendingTransaction();
    // Uses the eight-slot statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduleFieldsWithEvent.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, todoDate);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tag);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, remindType);
    _argIndex = 5;
    // The only long argument here, bound into the calendarEventId column.
    _stmt.bindLong(_argIndex, calendarEventId);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, isCompleted);
    _argIndex = 7;
    if (repeatRule == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, repeatRule);
    }
    _argIndex = 8;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScheduleFieldsWithEvent.release(_stmt);
    }
  }

  @Override
  public void updateScheduleFieldsWithTimeAndEvent(final String id, final long todoDate,
      final int tag, final int remindType, final long calendarEventId, final long clockTime,
      final long tLong, final int isCompleted, final String repeatRule, final String title) {
    __db.assertNotSuspendingTransaction();
    // Uses the ten-slot statement, the widest of the four.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduleFieldsWithTimeAndEvent.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, todoDate);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tag);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, remindType);
    _argIndex = 5;
    // Slots 5, 6 and 7 take the three long parameters in the order declared.
    _stmt.bindLong(_argIndex, calendarEventId);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, clockTime);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, tLong);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, isCompleted);
    _argIndex = 9;
    if (repeatRule == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, repeatRule);
    }
    _argIndex = 10;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScheduleFieldsWithTimeAndEvent.release(_stmt);
    }
  }

  /**
   * No assertNotSuspendingTransaction here, unlike the single-statement writers. The override only
   * frames super.updateSchedule with begin, success mark and end.
   */
  @Override
  public void updateSchedule(final String updateTaskId, final long updateTime, final int updateTag,
      final int updateRemindType, final int updateIsComplete, final String updateRepeatRule,
      final String taskId) {
    // One transaction wraps the whole call, so all writes made by super.updateSchedule commit
    // together or not at all. The same applies to the three variants below.
    __db.beginTransaction();
    try {
      // All seven arguments are passed on in the order received.
      super.updateSchedule(updateTaskId, updateTime, updateTag, updateRemindType, updateIsComplete, updateRepeatRule, taskId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same framing as updateSchedule. Only the delegated method and its extra calendar event
   * argument differ.
   */
  @Override
  public void updateScheduleWithEvent(final String updateTaskId, final long updateTime,
      final int updateTag, final int updateRemindType, final long updateCalendarEventId,
      final int updateIsComplete, final String updateRepeatRule, final String taskId) {
    __db.beginTransaction();
    try {
      // The success mark is reached only if the inherited method returns normally.
      super.updateScheduleWithEvent(updateTaskId, updateTime, updateTag, updateRemindType, updateCalendarEventId, updateIsComplete, updateRepeatRule, taskId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * argument is the userId. That user's rows with isTop 1 become 0. For example, isTop values 1, 0
   * and 1 all end as 0.
   */
  @Override
  public void clearTopForUser(final String argument) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTopByUser.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and no row changes.
    if (argument == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, argument);
    }
    __db.beginTransaction();
    try {
      // The number of rows changed is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTopByUser.release(_stmt);
    }
  }

  /**
   * Writes calendarEventId onto the single row whose primary key equals id. Both values are longs,
   * so neither needs a null branch.
   */
  @Override
  public void setCalendarEventId(final long calendarEventId, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetCalendarEventId.acquire();
    int _argIndex = 1;
    // Slot 1 is the value being written.
    _stmt.bindLong(_argIndex, calendarEventId);
    _argIndex = 2;
    // Slot 2 is the WHERE id filter. An id that is not present changes nothing and raises no
    // error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetCalendarEventId.release(_stmt);
    }
  }

  /**
   * Same framing as updateSchedule, around the variant that also carries clock and start times.
   */
  @Override
  public void updateScheduleWithTime(final String updateTaskId, final long updateTime,
      final int updateTag, final int updateRemindType, final long updateClockTime,
      final long updateStartTime, final int updateIsComplete, final String updateRepeatRule,
      final String taskId) {
    __db.beginTransaction();
    try {
      // Nine arguments are passed on unchanged.
      super.updateScheduleWithTime(updateTaskId, updateTime, updateTag, updateRemindType, updateClockTime, updateStartTime, updateIsComplete, updateRepeatRule, taskId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same framing as updateSchedule, around the widest variant with both times and the calendar
   * event.
   */
  @Override
  public void updateScheduleWithTimeAndEvent(final String updateTaskId, final long updateTime,
      final int updateTag, final int updateRemindType, final long updateCalendarEventId,
      final long updateClockTime, final long updateStartTime, final int updateIsComplete,
      final String updateRepeatRule, final String taskId) {
    __db.beginTransaction();
    try {
      // Ten arguments are passed on unchanged.
      super.updateScheduleWithTimeAndEvent(updateTaskId, updateTime, updateTag, updateRemindType, updateCalendarEventId, updateClockTime, updateStartTime, updateIsComplete, updateRepeatRule, taskId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose tag is neither 3 nor 4, for all users, in one transaction.
   */
  @Override
  public void deleteNonSyncedSchedules() {
    __db.assertNotSuspendingTransaction();
    // No bind slots, so the statement is acquired and run as it is.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonSyncedSchedules.acquire();
    // The delete commits as a whole or not at all.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNonSyncedSchedules.release(_stmt);
    }
  }

  /**
   * Removes every row with is_from_server = 1, across all users and tags.
   */
  @Override
  public void deleteServerSchedules() {
    __db.assertNotSuspendingTransaction();
    // The shared statement with no bind slots.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServerSchedules.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteServerSchedules.release(_stmt);
    }
  }

  /**
   * Moves every row of groupId to userId, whatever their current owner.
   */
  @Override
  public void changeUserIdForGroup(final String userId, final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeUserIdForGroup.acquire();
    int _argIndex = 1;
    // A null userId writes SQL NULL as the new owner, which no userId = ? query will match
    // afterwards.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      // All rows of the group change in the same committed write.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfChangeUserIdForGroup.release(_stmt);
    }
  }

  /**
   * Deletes every row not owned by the literal '0'. Rows with a NULL userId stay, as the
   * statement's own comment notes.
   */
  @Override
  public void deleteUserSchedules() {
    __db.assertNotSuspendingTransaction();
    // No bindings. The literal '0' is part of the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserSchedules.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserSchedules.release(_stmt);
    }
  }

  /**
   * Marks isTop = 1 on every row of groupId, across users.
   */
  @Override
  public void setTopByGroup(final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTopByGroup.acquire();
    int _argIndex = 1;
    // A null groupId binds NULL and marks nothing.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetTopByGroup.release(_stmt);
    }
  }

  /**
   * The first parameter fills slot 1, the userId test, and the second fills slot 2, the groupId
   * test. A row is deleted only when both match.
   */
  @Override
  public void deleteScheduleByGroup(final String groupId, final String taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScheduleByGroup.acquire();
    int _argIndex = 1;
    // A null first argument binds NULL, which matches no row.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    // The second argument is the groupId test in the SQL.
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScheduleByGroup.release(_stmt);
    }
  }

  /**
   * Wraps super.replaceSchedules in one transaction. Any writer of this class called inside it
   * opens a nested transaction that commits only when this outer one does.
   */
  @Override
  public void replaceSchedules(final List<ScheduleEntity> schedules) {
    __db.beginTransaction();
    try {
      // The list is passed on as received.
      super.replaceSchedules(schedules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes server rows tagged 4 for all users in one transaction.
   */
  @Override
  public void deleteServerTag4() {
    __db.assertNotSuspendingTransaction();
    // No bind slots.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServerTag4.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteServerTag4.release(_stmt);
    }
  }

  /**
   * The value bound as yearMonthPrefix becomes the userId of each row whose userId is the literal
   * '0'. Rows owned by anyone else are left alone.
   */
  @Override
  public void migrateGuestSchedules(final String yearMonthPrefix) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateGuestSchedules.acquire();
    int _argIndex = 1;
    // A null argument writes SQL NULL as the owner of those rows.
    if (yearMonthPrefix == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, yearMonthPrefix);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMigrateGuestSchedules.release(_stmt);
    }
  }

  /**
   * Same framing as the other delegating writers: whatever super.setScheduleTop writes commits
   * together.
   */
  @Override
  public void setScheduleTop(final String userId, final ScheduleEntity schedule) {
    __db.beginTransaction();
    try {
      // userId and schedule are passed on unchanged.
      super.setScheduleTop(userId, schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts rows whose dragSort is above zero, across all users. For example, dragSort values 0, 2
   * and 5 give a count of 2.
   */
  @Override
  public int countDragSorted() {
    // count(id) skips rows with a NULL id. id is read as a primitive long in this class, so each
    // mapped row carries a value.
    final String _sql = "SELECT count(id) FROM table_schedule WHERE dragSort > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate with no GROUP BY returns one row, so moveToFirst normally succeeds.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Covers a cursor with no row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row with the given tag and groupId, or null. It is not filtered by user, so
   * rows of any user in the group can match.
   */
  @Override
  public ScheduleEntity getScheduleByTagAndGroup(final int tag, final String groupId) {
    // No ORDER BY, so when several rows match, which one is first is up to SQLite.
    final String _sql = "SELECT * from table_schedule where tag = ? AND groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // tag is an int and needs no null branch.
    _statement.bindLong(_argIndex, tag);
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _columnIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _columnIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _columnIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _columnIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _columnIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _columnIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _columnIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _columnIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _columnIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _columnIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _columnIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _columnIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _columnIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _columnIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _columnIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _columnIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _columnIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _columnIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _columnIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _columnIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _columnIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _columnIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      final ScheduleEntity _result;
      // Only the first row is mapped. Any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ScheduleEntity();
        _result.id = _cursor.getLong(_columnIndexOfId);
        if (_cursor.isNull(_columnIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_columnIndexOfGroupId);
        }
        if (_cursor.isNull(_columnIndexOfTaskId)) {
          _result.taskId = null;
        } else {
          _result.taskId = _cursor.getString(_columnIndexOfTaskId);
        }
        if (_cursor.isNull(_columnIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_columnIndexOfTitle);
        }
        if (_cursor.isNull(_columnIndexOfDescribe)) {
          _result.describe = null;
        } else {
          _result.describe = _cursor.getString(_columnIndexOfDescribe);
        }
        _result.isComplete = _cursor.getInt(_columnIndexOfIsComplete);
        if (_cursor.isNull(_columnIndexOfRepeatRule)) {
          _result.repeatRule = null;
        } else {
          _result.repeatRule = _cursor.getString(_columnIndexOfRepeatRule);
        }
        _result.todoDate = _cursor.getLong(_columnIndexOfTodoDate);
        _result.clockTime = _cursor.getLong(_columnIndexOfClockTime);
        _result.startTime = _cursor.getLong(_columnIndexOfStartTime);
        _result.updateTime = _cursor.getLong(_columnIndexOfUpdateTime);
        _result.tag = _cursor.getInt(_columnIndexOfTag);
        _result.isTop = _cursor.getInt(_columnIndexOfIsTop);
        _result.isLunar = _cursor.getInt(_columnIndexOfIsLunar);
        if (_cursor.isNull(_columnIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_columnIndexOfUserId);
        }
        _result.calendarEventId = _cursor.getLong(_columnIndexOfCalendarEventId);
        _result.isFromServer = _cursor.getInt(_columnIndexOfIsFromServer);
        _result.remindType = _cursor.getInt(_columnIndexOfRemindType);
        if (_cursor.isNull(_columnIndexOfExtra1)) {
          _result.extra1 = null;
        } else {
          _result.extra1 = _cursor.getString(_columnIndexOfExtra1);
        }
        if (_cursor.isNull(_columnIndexOfExtra2)) {
          _result.extra2 = null;
        } else {
          _result.extra2 = _cursor.getString(_columnIndexOfExtra2);
        }
        if (_cursor.isNull(_columnIndexOfExtra3)) {
          _result.extra3 = null;
        } else {
          _result.extra3 = _cursor.getString(_columnIndexOfExtra3);
        }
        if (_cursor.isNull(_columnIndexOfExtra4)) {
          _result.extra4 = null;
        } else {
          _result.extra4 = _cursor.getString(_columnIndexOfExtra4);
        }
        if (_cursor.isNull(_columnIndexOfExtra5)) {
          _result.extra5 = null;
        } else {
          _result.extra5 = _cursor.getString(_columnIndexOfExtra5);
        }
        _result.dragSort = _cursor.getInt(_columnIndexOfDragSort);
      } else {
        // No row had both the tag and the groupId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * One insert in its own transaction. A non-zero id already in the table replaces that row
   * instead of failing.
   */
  @Override
  public void insertSchedule(final ScheduleEntity schedule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, runs bind() and executes it.
      __insertionAdapterOfScheduleEntity.insert(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities are inserted under one transaction, so an exception on any of them rolls back the
   * whole batch. An empty list commits nothing.
   */
  @Override
  public void insertSchedules(final List<ScheduleEntity> schedules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list and binds each entity into the same statement.
      __insertionAdapterOfScheduleEntity.insert(schedules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<ScheduleEntity>> observeTag1Schedules(final String userId) {
    // Unlike the grouped queries, there is no date bound and no grouping, so every tag-1 row of
    // the user appears.
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The single userId binding is kept for the life of the stream.
    return RxRoom.createFlowable(__db, false, new String[] {"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      // hands the pooled query back once this callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // call() closes only its own cursor and leaves _statement bound, so the same callable can
        // run more than once with the same arguments. Calling _statement.release() here would leave
        // later runs without their statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form of observeTag1Schedules. getPendingTag1Schedules runs the identical SQL as well.
   */
  @Override
  public List<ScheduleEntity> getTag1Schedules(final String userId) {
    // Same text as the observed tag-1 query.
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // Capacity comes from the number of tag-1 rows the user has.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on normal return and on any exception thrown while mapping, so neither the cursor nor
      // the bound statement outlives this call. The cursor is closed before _statement.release() is
      // called.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the user's tag-1 rows except those whose describe equals excludedDescribe, earliest
   * first. For example, describe values null, "a" and "b" with "a" excluded keep the null row and
   * the "b" row.
   */
  @Override
  public Flowable<List<ScheduleEntity>> observeTag1SchedulesExcluding(final String userId,
      final String excludedDescribe) {
    // The describe is null branch keeps rows that a plain != test would drop, because NULL != ? is
    // never true.
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 AND (describe is null or describe != ?)  ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // If excludedDescribe is null, describe != NULL is never true, so only rows with a NULL
    // describe remain.
    if (excludedDescribe == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, excludedDescribe);
    }
    // Both bindings stay fixed while the stream lives.
    return RxRoom.createFlowable(__db, false, new String[] {"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      // hands the pooled query back once this callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form of observeTag1SchedulesExcluding, with the same filter and order.
   */
  @Override
  public List<ScheduleEntity> getTag1SchedulesExcluding(final String userId,
      final String excludedDescribe) {
    // Identical text, including the double space before ORDER BY, which SQLite ignores.
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 AND (describe is null or describe != ?)  ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // As in the observed variant, a null exclusion value narrows the result to rows whose describe
    // is NULL.
    if (excludedDescribe == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, excludedDescribe);
    }
    // Checked before the blocking read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same SQL and bindings as getTag1Schedules. Only the method name differs.
   */
  @Override
  public List<ScheduleEntity> getPendingTag1Schedules(final String userId) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ScheduleEntity>> observeTag2Groups(String userId, long todoTime) {
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 2 GROUP BY groupId ORDER BY minToDoDate ASC)";
    // Named count of ? marks in the text, passed to acquire.
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoTime);
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      // The query is released once the observed callable is collected.
      @Override
      public void finalize() {
        // release() is left to finalize because call() may run many times against this same bound
        // statement. Releasing the statement in call()'s finally would break the next run.
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            // Each column is staged in a _tmp local before assignment. The fields end up the same
            // as with direct assignment.
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            // isComplete is read as an int, as in every mapper here.
            final int _tmpIsComplete;
            _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            _item.isComplete = _tmpIsComplete;
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            final long _tmpTodoDate;
            _tmpTodoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.todoDate = _tmpTodoDate;
            final long _tmpClockTime;
            _tmpClockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.clockTime = _tmpClockTime;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.updateTime = _tmpUpdateTime;
            final int _tmpTag;
            _tmpTag = _cursor.getInt(_cursorIndexOfTag);
            _item.tag = _tmpTag;
            final int _tmpIsTop;
            _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isTop = _tmpIsTop;
            final int _tmpIsLunar;
            _tmpIsLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            _item.isLunar = _tmpIsLunar;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            final long _tmpCalendarEventId;
            _tmpCalendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.calendarEventId = _tmpCalendarEventId;
            final int _tmpIsFromServer;
            _tmpIsFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.isFromServer = _tmpIsFromServer;
            final int _tmpRemindType;
            _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
            _item.remindType = _tmpRemindType;
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            final int _tmpDragSort;
            _tmpDragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _item.dragSort = _tmpDragSort;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form of observeTag2Groups.
   */
  @Override
  public List<ScheduleEntity> getTag2Groups(String userId, long todoTime) {
    // Same grouped text with tag 2.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 2 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoTime);
    // Checked before the blocking read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        // The staging locals change nothing in the result.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        final int _tmpIsComplete;
        _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        _item.isComplete = _tmpIsComplete;
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        final long _tmpTodoDate;
        _tmpTodoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.todoDate = _tmpTodoDate;
        final long _tmpClockTime;
        _tmpClockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.clockTime = _tmpClockTime;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.updateTime = _tmpUpdateTime;
        final int _tmpTag;
        _tmpTag = _cursor.getInt(_cursorIndexOfTag);
        _item.tag = _tmpTag;
        final int _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isTop = _tmpIsTop;
        final int _tmpIsLunar;
        _tmpIsLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        _item.isLunar = _tmpIsLunar;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpCalendarEventId;
        _tmpCalendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.calendarEventId = _tmpCalendarEventId;
        final int _tmpIsFromServer;
        _tmpIsFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.isFromServer = _tmpIsFromServer;
        final int _tmpRemindType;
        _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
        _item.remindType = _tmpRemindType;
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        final int _tmpDragSort;
        _tmpDragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _item.dragSort = _tmpDragSort;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalendarEventEntity> getCalendarEventTimes(String userId, String groupId) {
    // Only two columns are selected, so no ScheduleEntity is built.
    final String _sql = "SELECT calendarEventId AS eventId,todoDate AS calendarTodoTime FROM table_schedule WHERE userId = ? AND groupId = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indices are looked up by alias, not by table column name.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfCalendarTodoTime = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarTodoTime");
      final List<CalendarEventEntity> _result = new ArrayList<CalendarEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalendarEventEntity _item;
        // Only eventId and calendarTodoTime are set on each new CalendarEventEntity.
        _item = new CalendarEventEntity();
        final long _tmpEventId;
        // Read as a primitive long, unlike getCalendarEventIdsByGroup, which keeps NULL as null.
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.eventId = _tmpEventId;
        final long _tmpCalendarTodoTime;
        _tmpCalendarTodoTime = _cursor.getLong(_cursorIndexOfCalendarTodoTime);
        _item.calendarTodoTime = _tmpCalendarTodoTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns calendarEventId for each of the user's rows in groupId, one Long per row, with
   * duplicates kept.
   */
  @Override
  public List<Long> getCalendarEventIdsByGroup(String userId, String groupId) {
    // Same WHERE clause as getCalendarEventTimes, selecting one column.
    final String _sql = "SELECT calendarEventId FROM table_schedule WHERE userId = ? AND groupId = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One element per matching row.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL calendarEventId becomes a null element.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ScheduleEntity>> observeTag5Groups(String userId, long todoTime) {
    // Only the tag literal 5 differs from the other grouped texts.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 5 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoTime);
    // The Callable keeps the query bound for repeated runs, as its finalize comment explains.
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      // The query is released once the observed callable is collected.
      @Override
      public void finalize() {
        // The statement is kept for repeated runs of call(), so release() is not called in call()'s
        // finally.
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            final int _tmpIsComplete;
            _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            _item.isComplete = _tmpIsComplete;
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            final long _tmpTodoDate;
            _tmpTodoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.todoDate = _tmpTodoDate;
            final long _tmpClockTime;
            _tmpClockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.clockTime = _tmpClockTime;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.startTime = _tmpStartTime;
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.updateTime = _tmpUpdateTime;
            final int _tmpTag;
            _tmpTag = _cursor.getInt(_cursorIndexOfTag);
            _item.tag = _tmpTag;
            final int _tmpIsTop;
            _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isTop = _tmpIsTop;
            final int _tmpIsLunar;
            _tmpIsLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            _item.isLunar = _tmpIsLunar;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            final long _tmpCalendarEventId;
            _tmpCalendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.calendarEventId = _tmpCalendarEventId;
            final int _tmpIsFromServer;
            _tmpIsFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.isFromServer = _tmpIsFromServer;
            final int _tmpRemindType;
            _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
            _item.remindType = _tmpRemindType;
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            final int _tmpDragSort;
            _tmpDragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _item.dragSort = _tmpDragSort;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form of observeTag5Groups.
   */
  @Override
  public List<ScheduleEntity> getTag5Groups(String userId, long todoTime) {
    // Same grouped text with tag 5.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 5 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoTime);
    // Checked before the blocking read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        final int _tmpIsComplete;
        _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        _item.isComplete = _tmpIsComplete;
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        final long _tmpTodoDate;
        _tmpTodoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.todoDate = _tmpTodoDate;
        final long _tmpClockTime;
        _tmpClockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.clockTime = _tmpClockTime;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.updateTime = _tmpUpdateTime;
        final int _tmpTag;
        _tmpTag = _cursor.getInt(_cursorIndexOfTag);
        _item.tag = _tmpTag;
        final int _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isTop = _tmpIsTop;
        final int _tmpIsLunar;
        _tmpIsLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        _item.isLunar = _tmpIsLunar;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpCalendarEventId;
        _tmpCalendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.calendarEventId = _tmpCalendarEventId;
        final int _tmpIsFromServer;
        _tmpIsFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.isFromServer = _tmpIsFromServer;
        final int _tmpRemindType;
        _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
        _item.remindType = _tmpRemindType;
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        final int _tmpDragSort;
        _tmpDragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _item.dragSort = _tmpDragSort;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed, then release() is called on the statement, on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ScheduleEntity>> observeTag9Groups(final String userId,
      final long todoDate) {
    // Only the tag literal 9 differs from the other grouped texts.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 9 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    // Emits on subscription and again after each change to table_schedule.
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // Each run opens a new cursor with the fixed bindings.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form of observeTag9Groups.
   */
  @Override
  public List<ScheduleEntity> getTag9Groups(final String userId, final long todoDate) {
    // Same grouped text with tag 9.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 9 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    // Checked before the blocking read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item.taskId = null;
        } else {
          _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _item.describe = null;
        } else {
          _item.describe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
        _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra3 = null;
        } else {
          _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _item.extra4 = null;
        } else {
          _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        if (_cursor.isNull(_cursorIndexOfExtra5)) {
          _item.extra5 = null;
        } else {
          _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
        }
        _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release() runs here because this statement belongs to this single call. It runs after the cursor
      // is closed and on every exit path, including an exception while mapping.
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ScheduleEntity>> observeSchedulesOnDay(final String userId,
      final long todoDate) {
    // Equality instead of a range, so callers must pass the same long that was stored.
    final String _sql = "SELECT * from table_schedule where userId = ? AND todoDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // The value to match is fixed for the life of the stream.
    _statement.bindLong(_argIndex, todoDate);
    // Any write to table_schedule makes the Callable run again with the same value.
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // A new cursor for each emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<ScheduleEntity>> observeTag6GroupsFrom(final String userId,
      final long todoDate) {
    // The same text as getTag6GroupsFrom, so both return the same groups for the same bound.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 6 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    // The Callable keeps the bound query until finalize() releases it.
    return RxRoom.createFlowable(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // Each run reads with the userId and date bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _item.taskId = null;
            } else {
              _item.taskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescribe)) {
              _item.describe = null;
            } else {
              _item.describe = _cursor.getString(_cursorIndexOfDescribe);
            }
            _item.isComplete = _cursor.getInt(_cursorIndexOfIsComplete);
            if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
              _item.repeatRule = null;
            } else {
              _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
            }
            _item.todoDate = _cursor.getLong(_cursorIndexOfTodoDate);
            _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.tag = _cursor.getInt(_cursorIndexOfTag);
            _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
            _item.isFromServer = _cursor.getInt(_cursorIndexOfIsFromServer);
            _item.remindType = _cursor.getInt(_cursorIndexOfRemindType);
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _item.extra1 = null;
            } else {
              _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
            }
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _item.extra2 = null;
            } else {
              _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _item.extra3 = null;
            } else {
              _item.extra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _item.extra4 = null;
            } else {
              _item.extra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            if (_cursor.isNull(_cursorIndexOfExtra5)) {
              _item.extra5 = null;
            } else {
              _item.extra5 = _cursor.getString(_cursorIndexOfExtra5);
            }
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
