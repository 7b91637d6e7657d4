package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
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
 * Maps table_schedule rows to ScheduleEntity for four queries. Every query selects all columns,
 * and each mapper copies the same 24 columns in the same order. A column added to the table needs
 * a matching lookup and read in all four mappers, or the new field stays at its default.
 */
public final class ScheduleDaoImpl extends ScheduleDao {
  /**
   * Every query in this class runs against this database.
   */
  private final RoomDatabase __db;

  private final al __insertionAdapterOfScheduleEntity;

  private final al __insertionAdapterOfScheduleEntity_1;

  @Override
  public yh1<List<ScheduleEntity>> observeSchedulesInRange(final String userId,
      final long startDate, final long endDate) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND todoDate >= ? AND todoDate <= ? ORDER BY todoDate";
    // The 3 equals the number of ? placeholders in _sql. Change the two together.
    final uk _statement = uk.a(_sql, 3);
    int _argIndex = 1;
    // A null userId is bound as SQL NULL, and "userId = NULL" is never true. So a null userId
    // yields an empty list, not the rows that have no user.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Bind indices are 1-based and follow placeholder order: user, then start, then end.
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    // _statement is built once, here, and captured by the Callable. Its bound arguments are fixed
    // when this method returns. The table name passed alongside is the one table the SQL reads.
    return xk.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public List<ScheduleEntity> call() throws Exception {
        // Each call() opens a fresh cursor and closes it in finally, even when mapping a row
        // throws.
        final Cursor _cursor = ml.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop, so each row reads by
          // index. The names must match the table's column names, not the entity's field names.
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
          // The column is is_from_server while the field is isFromServer. This string follows the
          // table.
          final int _cursorIndexOfIsFromServer = ll.e(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = ll.e(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = ll.e(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = ll.e(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = ll.e(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = ll.e(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = ll.e(_cursor, "extra5");
          final int _cursorIndexOfDragSort = ll.e(_cursor, "dragSort");
          // The list is sized from the row count. When no row matches, the result is an empty
          // list, never null.
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            final long _tmpId;
            // id is read as a primitive long with no null check.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            // Text columns are checked for NULL first, so a missing value stays null on the
            // entity.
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
            // Integer and long columns are read without an isNull check. On Android a NULL in such
            // a column reads as 0, so 0 and NULL can't be told apart after mapping.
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

      // The statement is released here, not in call(). call() reuses the same statement on every
      // run and closes only its own cursor.
      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  @Override
  public yh1<List<ScheduleEntity>> observeServerTag3(final long todoDate) {
    // tag = 3 and is_from_server = 1 are fixed in the SQL. Only the lower date bound is a
    // parameter, and it is inclusive. There is no upper bound.
    final String _sql = "SELECT * from table_schedule where todoDate >= ? AND tag = 3 AND is_from_server = 1 ORDER BY todoDate ASC";
    final uk _statement = uk.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, todoDate);
    return xk.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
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
          // An empty match gives an empty list, not null.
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
        // Released only here for the same reason as in observeSchedulesInRange. call() keeps
        // reusing _statement.
        _statement.f();
      }
    });
  }

  /**
   * Blocking form of observeServerTag3. It runs the same query on the calling thread and returns
   * the list directly.
   */
  @Override
  public List<ScheduleEntity> getServerTag3(final long todoDate) {
    final String _sql = "SELECT * from table_schedule where todoDate >= ? AND tag = 3 AND is_from_server = 1 ORDER BY todoDate ASC";
    final uk _statement = uk.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, todoDate);
    // This check runs before any cursor is opened. A call from inside a suspending transaction
    // fails before touching the database.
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
      // With no matching rows this returns an empty list, never null.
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
      // The cursor is closed first, then the statement. Both are released on every exit, including
      // an exception while mapping.
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Returns the schedule for this user and group, or null when no row matches. The SQL has no
   * ORDER BY, so when several rows match, which one comes back is not defined.
   */
  @Override
  public ScheduleEntity getScheduleByGroup(final String userId, final String groupId) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND groupId = ?";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    // A null userId or groupId binds SQL NULL, which never compares equal. The method then returns
    // null even if rows with those columns NULL exist.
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
    // Asserted before the query runs, as in getServerTag3.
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
      final ScheduleEntity _result;
      // Only the first row is mapped. Any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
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
        // No row gives null, not an empty entity. Callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Both are released on every exit, the cursor before the statement.
      _cursor.close();
      _statement.f();
    }
  }

}
