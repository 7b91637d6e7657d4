package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.melvetro.cdday.database.entity.CalendarEventEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import app.bootstrap.al;
import app.bootstrap.ll;
import app.bootstrap.ml;
import app.bootstrap.uk;
import app.bootstrap.xk;
import app.bootstrap.yh1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hand-written row mapping for the schedule queries on table_schedule. Each tag query exists in
 * two forms, observed and one-shot, that share the same SQL text. A change to one SQL string must
 * be copied to its twin, or the observed list and the blocking read will disagree.
 */
public final class ScheduleDaoImpl extends ScheduleDao {
  private final RoomDatabase __db;

  private final al __firstStatement;

  private final al __secondStatement;

  private final al __thirdStatement;

  @Override
  public yh1<List<ScheduleEntity>> observeTag2Groups(String userId, long todoTime) {
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 2 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final int _argCount = 2;
    final uk _statement = uk.a(_sql, _argCount);
    int _argIndex = 1;
    // A null userId binds NULL, and "userId = NULL" matches no row, so the result is an empty list
    // rather than an error.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoTime);
    // The array names the only table the query reads. Keep it in step with the FROM clause if the
    // query ever reads more tables.
    return xk.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      // The query is released once the observed callable is collected.
      @Override
      public void finalize() {
        // f() is left to finalize because call() may run many times against this same bound
        // statement. Releasing the statement in call()'s finally would break the next run.
        _statement.f();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // Unlike the one-shot variants, this path makes no assertNotSuspendingTransaction check
        // before querying.
        final Cursor _cursor = ml.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once per query, not per row. The outer select
          // lists columns explicitly, so minToDoDate never reaches the cursor and has no entity
          // field.
          final int _cursorIndexOfId = ll.e(_cursor, "id");
          final int _cursorIndexOfGroupId = ll.e(_cursor, "groupId");
          final int _cursorIndexOfTaskId = ll.e(_cursor, "taskId");
          final int _cursorIndexOfTitle = ll.e(_cursor, "title");
          final int _cursorIndexOfDescribe = ll.e(_cursor, "describe");
          final int _cursorIndexOfIsComplete = ll.e(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = ll.e(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = ll.e(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = ll.e(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = ll.e(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = ll.e(_cursor, "updateTime");
          final int _cursorIndexOfTag = ll.e(_cursor, "tag");
          final int _cursorIndexOfIsTop = ll.e(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = ll.e(_cursor, "isLunar");
          final int _cursorIndexOfUserId = ll.e(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = ll.e(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = ll.e(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = ll.e(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = ll.e(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = ll.e(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = ll.e(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = ll.e(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = ll.e(_cursor, "extra5");
          final int _cursorIndexOfDragSort = ll.e(_cursor, "dragSort");
          // Presized to the row count, which is at most one row per distinct groupId.
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            final long _tmpId;
            // Numeric columns are read without an isNull check, so these entity fields never carry
            // null. Only the String columns keep NULL apart from a value.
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
          // Only the cursor is closed per run; the statement outlives it.
          _cursor.close();
        }
      }
    });
  }

  /**
   * One-shot version of observeTag2Groups, with the same SQL, filter and group ordering. It blocks
   * the calling thread.
   */
  @Override
  public List<ScheduleEntity> getTag2Groups(String userId, long todoTime) {
    // This must stay identical to the SQL in observeTag2Groups. It is grouped and ordered the same
    // way, with tag = 2 fixed in the text rather than bound.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 2 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final int _argCount = 2;
    final uk _statement = uk.a(_sql, _argCount);
    int _argIndex = 1;
    // A null userId binds NULL and yields an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoTime);
    // The check runs before the query so that a blocking read is refused inside a suspending
    // transaction rather than issued from it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = ml.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = ll.e(_cursor, "id");
      final int _cursorIndexOfGroupId = ll.e(_cursor, "groupId");
      final int _cursorIndexOfTaskId = ll.e(_cursor, "taskId");
      final int _cursorIndexOfTitle = ll.e(_cursor, "title");
      final int _cursorIndexOfDescribe = ll.e(_cursor, "describe");
      final int _cursorIndexOfIsComplete = ll.e(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = ll.e(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = ll.e(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = ll.e(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = ll.e(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = ll.e(_cursor, "updateTime");
      final int _cursorIndexOfTag = ll.e(_cursor, "tag");
      final int _cursorIndexOfIsTop = ll.e(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = ll.e(_cursor, "isLunar");
      final int _cursorIndexOfUserId = ll.e(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = ll.e(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = ll.e(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = ll.e(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = ll.e(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = ll.e(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = ll.e(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = ll.e(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = ll.e(_cursor, "extra5");
      final int _cursorIndexOfDragSort = ll.e(_cursor, "dragSort");
      // Rows arrive already in ascending minToDoDate order from the inner ORDER BY. The outer
      // select adds no ordering of its own.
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
      _statement.f();
    }
  }

  @Override
  public List<CalendarEventEntity> getCalendarEventTimes(String userId, String groupId) {
    // The aliases eventId and calendarTodoTime are the names the index lookups below search for.
    // Renaming an alias here means renaming it in the lookup too.
    final String _sql = "SELECT calendarEventId AS eventId,todoDate AS calendarTodoTime FROM table_schedule WHERE userId = ? AND groupId = ?";
    final int _argCount = 2;
    final uk _statement = uk.a(_sql, _argCount);
    int _argIndex = 1;
    // A null userId or groupId binds NULL. Since "= NULL" never matches, either null gives an
    // empty list. Rows with a null groupId are therefore unreachable through this method.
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
    final Cursor _cursor = ml.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = ll.e(_cursor, "eventId");
      final int _cursorIndexOfCalendarTodoTime = ll.e(_cursor, "calendarTodoTime");
      final List<CalendarEventEntity> _result = new ArrayList<CalendarEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalendarEventEntity _item;
        _item = new CalendarEventEntity();
        final long _tmpEventId;
        // Both values are read as primitives with no isNull check.
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.eventId = _tmpEventId;
        final long _tmpCalendarTodoTime;
        _tmpCalendarTodoTime = _cursor.getLong(_cursorIndexOfCalendarTodoTime);
        _item.calendarTodoTime = _tmpCalendarTodoTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup order matches the other one-shot queries: cursor first, then the statement.
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Returns one calendarEventId per row of the group. Duplicates are kept and no order is
   * specified.
   */
  @Override
  public List<Long> getCalendarEventIdsByGroup(String userId, String groupId) {
    // A single selected column, so the value is read by position 0 rather than by name. Adding a
    // column before calendarEventId would shift that position.
    final String _sql = "SELECT calendarEventId FROM table_schedule WHERE userId = ? AND groupId = ?";
    final int _argCount = 2;
    final uk _statement = uk.a(_sql, _argCount);
    int _argIndex = 1;
    // A null userId or groupId makes the query match nothing, so the list comes back empty.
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
    final Cursor _cursor = ml.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL calendarEventId is kept as a null element instead of being skipped or turned into
        // 0. Callers unboxing the list must allow for it.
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
      _statement.f();
    }
  }

  @Override
  public yh1<List<ScheduleEntity>> observeTag5Groups(String userId, long todoTime) {
    // The tag value is part of the SQL text, not a bound argument. This is why the tag 2 and tag 5
    // methods are separate copies instead of one method with a parameter.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 5 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final int _argCount = 2;
    final uk _statement = uk.a(_sql, _argCount);
    int _argIndex = 1;
    // A null userId binds NULL and produces an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoTime);
    // The array names the only table the query reads. Keep it in step with the FROM clause.
    return xk.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      // The query is released once the observed callable is collected.
      @Override
      public void finalize() {
        // The statement is kept for repeated runs of call(), so f() is not called in call()'s
        // finally.
        _statement.f();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        final Cursor _cursor = ml.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = ll.e(_cursor, "id");
          final int _cursorIndexOfGroupId = ll.e(_cursor, "groupId");
          final int _cursorIndexOfTaskId = ll.e(_cursor, "taskId");
          final int _cursorIndexOfTitle = ll.e(_cursor, "title");
          final int _cursorIndexOfDescribe = ll.e(_cursor, "describe");
          final int _cursorIndexOfIsComplete = ll.e(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = ll.e(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = ll.e(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = ll.e(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = ll.e(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = ll.e(_cursor, "updateTime");
          final int _cursorIndexOfTag = ll.e(_cursor, "tag");
          final int _cursorIndexOfIsTop = ll.e(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = ll.e(_cursor, "isLunar");
          final int _cursorIndexOfUserId = ll.e(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = ll.e(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = ll.e(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = ll.e(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = ll.e(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = ll.e(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = ll.e(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = ll.e(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = ll.e(_cursor, "extra5");
          final int _cursorIndexOfDragSort = ll.e(_cursor, "dragSort");
          // Presized to the row count, which is at most one per distinct groupId.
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
          // Only the per-run cursor is closed here.
          _cursor.close();
        }
      }
    });
  }

  /**
   * One-shot twin of observeTag5Groups. It blocks the calling thread and must keep SQL identical
   * to the observed version.
   */
  @Override
  public List<ScheduleEntity> getTag5Groups(String userId, long todoTime) {
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 5 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final int _argCount = 2;
    final uk _statement = uk.a(_sql, _argCount);
    int _argIndex = 1;
    // A null userId binds NULL and yields an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoTime);
    // The check runs before the query is issued, matching the other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = ml.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = ll.e(_cursor, "id");
      final int _cursorIndexOfGroupId = ll.e(_cursor, "groupId");
      final int _cursorIndexOfTaskId = ll.e(_cursor, "taskId");
      final int _cursorIndexOfTitle = ll.e(_cursor, "title");
      final int _cursorIndexOfDescribe = ll.e(_cursor, "describe");
      final int _cursorIndexOfIsComplete = ll.e(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = ll.e(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = ll.e(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = ll.e(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = ll.e(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = ll.e(_cursor, "updateTime");
      final int _cursorIndexOfTag = ll.e(_cursor, "tag");
      final int _cursorIndexOfIsTop = ll.e(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = ll.e(_cursor, "isLunar");
      final int _cursorIndexOfUserId = ll.e(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = ll.e(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = ll.e(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = ll.e(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = ll.e(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = ll.e(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = ll.e(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = ll.e(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = ll.e(_cursor, "extra5");
      final int _cursorIndexOfDragSort = ll.e(_cursor, "dragSort");
      // Order comes from the inner ORDER BY on minToDoDate. Ties between groups have no defined
      // order.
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
      // The cursor is closed, then f() is called on the statement, on every exit path.
      _cursor.close();
      _statement.f();
    }
  }
}
