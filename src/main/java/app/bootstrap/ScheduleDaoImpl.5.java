package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed access to table_schedule. Every write here runs in its own transaction. A call made
 * inside a caller's transaction joins that transaction, and any failure inside it rolls back the
 * whole outer transaction. The shared statements are reused across calls, so each acquire must be
 * paired with a release.
 */
public final class ScheduleDaoImpl extends ScheduleDao {
  /**
   * Every query, statement and transaction in this class runs on this database.
   */
  private final RoomDatabase __db;

  /**
   * Maps each ScheduleEntity to the insert statement. Both insert methods share this adapter.
   */
  private final EntityInsertionAdapter<ScheduleEntity> __insertionAdapterOfScheduleEntity;

  /**
   * Compiled once and reused across calls. Arguments bound by one call stay set until the next
   * call binds over them.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateWithArgument;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserSchedules;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNonSyncedSchedules;

  private final SharedSQLiteStatement __preparedStmtOfDeleteServerSchedules;

  private final SharedSQLiteStatement __preparedStmtOfSetTopByGroup;

  private final SharedSQLiteStatement __preparedStmtOfMigrateGuestSchedules;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScheduleByGroup;

  private final SharedSQLiteStatement __preparedStmtOfChangeUserIdForGroup;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDragSortById;

  private final SharedSQLiteStatement __preparedStmtOfSetExtra1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleFields;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleFieldsWithTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleFieldsWithEvent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScheduleFieldsWithTimeAndEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteServerTag4;

  @Override
  public List<ScheduleEntity> getAllServerSchedules() {
    final String _sql = "SELECT * from table_schedule where is_from_server = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called inside a suspending transaction, because this blocking query must not
    // run on that path.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop. A missing column throws here, so the
      // entity mapping and the table schema must change together.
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
      // Sized from the row count. A query with no match returns an empty list, never null.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_columnIndexOfId);
        // Text columns are checked with isNull first, so a NULL in the database stays null in the
        // entity instead of being read through getString.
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
        // Primitive fields cannot hold null, so these integer columns are read without an isNull
        // check.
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
      // Closing the cursor and releasing the query happen in finally, so both run even when
      // mapping throws. The query object must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getAllCalendarEventIds() {
    // Rows whose userId is NULL are excluded as well, because comparing NULL with '0' is never
    // true. The list keeps duplicates and holds a null entry for every matching row whose
    // calendarEventId is NULL.
    final String _sql = "SELECT calendarEventId FROM table_schedule WHERE userId != '0' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // The column can be NULL, so it is boxed and null is kept rather than read as a number.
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
  public void updateDragSortById(final String id, final int order) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDragSortById.acquire();
    // order goes to index 1 and id to index 2, the reverse of the parameter order, because binding
    // follows the placeholders of the statement.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, order);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The update runs in a transaction. If executeUpdateDelete throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally, so the shared statement is handed
      // back even when the update fails.
      __preparedStmtOfUpdateDragSortById.release(_stmt);
    }
  }

  @Override
  public void updateDragSorts(final List<String> ids, final List<Integer> orders) {
    // Everything callSuperUpdateDragSorts writes shares one transaction. If it throws,
    // endTransaction runs without the success mark and all of those writes roll back. Unlike the
    // single-statement writers, this method does not call assertNotSuspendingTransaction.
    __db.beginTransaction();
    try {
      callSuperUpdateDragSorts(this, ids, orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setExtra1(final String id, final String userId, final String groupId) {
    __db.assertNotSuspendingTransaction();
    // Positions 1 to 3 take id, userId and groupId in parameter order. A null argument binds NULL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetExtra1.acquire();
    int _argIndex = 1;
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
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetExtra1.release(_stmt);
    }
  }

  @Override
  public void updateScheduleFields(final String id, final long todoDate, final int tag,
      final int remindType, final int isCompleted, final String repeatRule, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduleFields.acquire();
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
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScheduleFields.release(_stmt);
    }
  }

  @Override
  public void updateScheduleFieldsWithTime(final String id, final long todoDate, final int tag,
      final int remindType, final long clockTime, final long tLong, final int isCompleted,
      final String repeatRule, final String title) {
    __db.assertNotSuspendingTransaction();
    // tLong sits at 6, between clockTime at 5 and isCompleted at 7. Swapping two long arguments
    // here would not fail to compile, but it would write the wrong columns.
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
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScheduleFieldsWithTime.release(_stmt);
    }
  }

  @Override
  public void updateScheduleFieldsWithEvent(final String id, final long todoDate, final int tag,
      final int remindType, final long calendarEventId, final int isCompleted,
      final String repeatRule, final String title) {
    __db.assertNotSuspendingTransaction();
    // calendarEventId takes position 5, which pushes isCompleted to 6, repeatRule to 7 and title
    // to 8.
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScheduleFieldsWithTimeAndEvent.acquire();
    // Indexes must match the placeholder order of this statement's SQL. Here calendarEventId is 5,
    // clockTime 6, tLong 7, isCompleted 8, repeatRule 9 and title 10. The other variants put
    // isCompleted at 5, 6 and 7, so each method must keep its own statement.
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

  @Override
  public void updateSchedule(final String updateTaskId, final long updateTime, final int updateTag,
      final int updateRemindType, final int updateIsComplete, final String updateRepeatRule,
      final String taskId) {
    // One transaction wraps the whole call, so all writes made by callSuperUpdateSchedule commit
    // together or not at all. The same applies to the three variants below.
    __db.beginTransaction();
    try {
      callSuperUpdateSchedule(this, updateTaskId, updateTime, updateTag, updateRemindType, updateIsComplete, updateRepeatRule, taskId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateScheduleWithEvent(final String updateTaskId, final long updateTime,
      final int updateTag, final int updateRemindType, final long updateCalendarEventId,
      final int updateIsComplete, final String updateRepeatRule, final String taskId) {
    __db.beginTransaction();
    try {
      callSuperUpdateScheduleWithEvent(this, updateTaskId, updateTime, updateTag, updateRemindType, updateCalendarEventId, updateIsComplete, updateRepeatRule, taskId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWithArgument(final String argument) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWithArgument.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL rather than skipped, so the statement still runs.
    if (argument == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, argument);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWithArgument.release(_stmt);
    }
  }

  @Override
  public void updateScheduleWithTime(final String updateTaskId, final long updateTime,
      final int updateTag, final int updateRemindType, final long updateClockTime,
      final long updateStartTime, final int updateIsComplete, final String updateRepeatRule,
      final String taskId) {
    __db.beginTransaction();
    try {
      callSuperUpdateScheduleWithTime(this, updateTaskId, updateTime, updateTag, updateRemindType, updateClockTime, updateStartTime, updateIsComplete, updateRepeatRule, taskId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateScheduleWithTimeAndEvent(final String updateTaskId, final long updateTime,
      final int updateTag, final int updateRemindType, final long updateCalendarEventId,
      final long updateClockTime, final long updateStartTime, final int updateIsComplete,
      final String updateRepeatRule, final String taskId) {
    __db.beginTransaction();
    try {
      callSuperUpdateScheduleWithTimeAndEvent(this, updateTaskId, updateTime, updateTag, updateRemindType, updateCalendarEventId, updateClockTime, updateStartTime, updateIsComplete, updateRepeatRule, taskId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNonSyncedSchedules() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonSyncedSchedules.acquire();
    // The statement takes no arguments, so the rows it removes depend only on its SQL and on the
    // current table contents. Running it again on an already emptied set is a no-op.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNonSyncedSchedules.release(_stmt);
    }
  }

  @Override
  public void deleteServerSchedules() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public void changeUserIdForGroup(final String userId, final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeUserIdForGroup.acquire();
    int _argIndex = 1;
    // userId is bound before groupId, the same as the parameter order. A null value in either
    // binds NULL.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfChangeUserIdForGroup.release(_stmt);
    }
  }

  @Override
  public void deleteUserSchedules() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public void setTopByGroup(final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTopByGroup.acquire();
    int _argIndex = 1;
    // A null groupId binds NULL rather than throwing.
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

  @Override
  public void deleteScheduleByGroup(final String groupId, final String taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScheduleByGroup.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    // Both arguments are bound, and a null in either binds NULL.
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

  @Override
  public void applySchedules(final List<ScheduleEntity> schedules) {
    // The whole list is applied inside one transaction, so a failure partway through leaves the
    // table as it was before the call.
    __db.beginTransaction();
    try {
      callSuperApplySchedules(this, schedules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteServerTag4() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public void migrateGuestSchedules(final String yearMonthPrefix) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateGuestSchedules.acquire();
    int _argIndex = 1;
    // The prefix is bound as a plain string argument, never joined into the SQL text. A null
    // prefix binds NULL.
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

  @Override
  public void setScheduleTop(final String userId, final ScheduleEntity schedule) {
    // userId and schedule are passed through unchanged. Everything the call writes commits in a
    // single transaction.
    __db.beginTransaction();
    try {
      callSuperSetScheduleTop(this, userId, schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countDragSorted() {
    final String _sql = "SELECT count(id) FROM table_schedule WHERE dragSort > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count() always returns exactly one row, so the 0 branch only covers an empty cursor. Rows
      // whose dragSort is 0, negative or NULL are not counted.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ScheduleEntity getScheduleByTagAndGroup(final int tag, final String groupId) {
    // A null groupId binds NULL, and "groupId = NULL" is never true in SQL, so a null argument
    // always returns null. If several rows match, only the first is mapped, and with no ORDER BY
    // which row comes first is not fixed.
    final String _sql = "SELECT * from table_schedule where tag = ? AND groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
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
      // Only the first row is mapped, and an empty cursor returns null. Callers must handle a null
      // result.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertSchedule(final ScheduleEntity schedule) {
    __db.assertNotSuspendingTransaction();
    // The insert is wrapped in a transaction, so a failing insert leaves no partial row behind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduleEntity.insert(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSchedules(final List<ScheduleEntity> schedules) {
    __db.assertNotSuspendingTransaction();
    // All rows in the list share one transaction. If any insert throws, none of them are kept. An
    // empty list inserts nothing and commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduleEntity.insert(schedules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
