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
 * ScheduleDao backed by table_schedule. Every query maps each row into a fresh ScheduleEntity
 * field by field. The observed variants hand their Callable to xk.a with the table name, while the
 * blocking one queries inline.
 */
public final class ScheduleDaoImpl extends ScheduleDao {
  private final RoomDatabase __db;

  private final al __insertionAdapterOfScheduleEntity;

  private final al __deletionAdapterOfScheduleEntity;

  @Override
  public yh1<List<ScheduleEntity>> observeTag9Groups(final String userId,
      final long todoDate) {
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 9 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    // A null userId binds SQL NULL, and `userId = NULL` is never true in SQL. The result is then
    // an empty list, not the rows that have no owner.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    return xk.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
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
          // The list is presized to the row count. No match gives an empty list, never null.
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            // String columns keep SQL NULL as Java null. The numeric columns below go straight
            // into primitives without this check.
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
          // Closing in finally releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form of observeTag9Groups, with the same SQL, binding and row mapping. It runs once
   * on the calling thread and returns the list directly.
   */
  @Override
  public List<ScheduleEntity> getTag9Groups(final String userId, final long todoDate) {
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 9 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    // Room rejects this blocking query when the current thread is inside a suspending transaction,
    // failing before any cursor is opened.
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
      // Closing in finally releases the cursor even when mapping a row throws.
      _cursor.close();
      // f() runs here because this statement belongs to this single call. It runs after the cursor
      // is closed and on every exit path, including an exception while mapping.
      _statement.f();
    }
  }

  @Override
  public yh1<List<ScheduleEntity>> observeSchedulesOnDay(final String userId,
      final long todoDate) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND todoDate = ?";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    // A null userId binds SQL NULL, which no row matches, so the emitted list is empty.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    return xk.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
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
          // Closing in finally releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public yh1<List<ScheduleEntity>> observeTag6GroupsFrom(final String userId,
      final long todoDate) {
    // This is the same grouping as the tag 9 queries, filtered on tag = 6. Example: rows of one
    // group at 100 and 300, queried with 200, yield only the row at 300.
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 6 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    // A null userId binds SQL NULL, which no row matches, so the emitted list is empty.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    return xk.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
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
          // Closing in finally releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }
    });
  }
}
