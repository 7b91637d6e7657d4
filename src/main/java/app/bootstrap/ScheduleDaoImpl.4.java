package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import app.bootstrap.al;
import app.bootstrap.yh1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads rows of table_schedule into ScheduleEntity objects. Every query here yields the same 24
 * columns, and each method maps them one by one by name, so a column added to the table reaches
 * the entity only if the mapping names it too.
 */
public final class ScheduleDaoImpl extends ScheduleDao {
  private final RoomDatabase __db;

  private final al __deleteAdapter;

  private final al __sharedStatement;

  /**
   * Returns, for one user, a single row per groupId among tag 8 rows dated today or later, ordered
   * by each group's earliest such date. Runs on the calling thread and returns an empty list,
   * never null, when nothing matches.
   */
  @Override
  public List<ScheduleEntity> getTag8Groups(final String userId, final long today) {
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 8 GROUP BY groupId ORDER BY minToDoDate ASC)";
    // Two placeholders: userId first, then today. The _argIndex values must follow the order of
    // the ? marks in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId is bound as SQL NULL, and userId = NULL is never true, so the result is then
    // always empty rather than every user's rows.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    // Room throws here if this blocking query is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.e(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.e(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.e(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.e(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.e(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.e(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.e(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.e(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.e(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.e(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.e(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.e(_cursor, "calendarEventId");
      // The column is named is_from_server while the field is isFromServer, so a rename must touch
      // both this lookup and the SQL.
      final int _cursorIndexOfIsFromServer = CursorUtil.e(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.e(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.e(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.e(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.e(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.e(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.e(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.e(_cursor, "dragSort");
      // Capacity comes from the row count, so the list is not regrown while filling.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        // Numeric fields such as id have no null branch, unlike the string fields, which are set
        // to null when their column is NULL.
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
      // The cursor is closed on every path, including when mapping a row throws.
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Same filter and mapping as getServerTag4, but the query is not run here: it runs in call() of
   * the Callable handed to RxRoom.a, with table_schedule as the listed table.
   */
  @Override
  public yh1<List<ScheduleEntity>> observeServerTag4(final long today) {
    final String _sql = "SELECT * from table_schedule where todoDate >= ? AND tag = 4 AND is_from_server = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, today);
    // The statement bound above is captured by the Callable and reused on every run; only the
    // cursor is closed per run, while _statement.f() is left to finalize() below.
    return RxRoom.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
        _statement.f();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // call() may run more than once against the same bound statement, so nothing in it changes
        // the bindings.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.e(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.e(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.e(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.e(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.e(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.e(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.e(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.e(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.e(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.e(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.e(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.e(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.e(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.e(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.e(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.e(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.e(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.e(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.e(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.e(_cursor, "dragSort");
          // An empty result gives an empty list, never null.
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
          // Unlike the blocking methods, this finally block closes only the cursor, so the
          // statement stays usable for the next call().
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form of observeServerTag4: same SQL and mapping, run once on the calling thread.
   */
  @Override
  public List<ScheduleEntity> getServerTag4(final long today) {
    final String _sql = "SELECT * from table_schedule where todoDate >= ? AND tag = 4 AND is_from_server = 1 ORDER BY todoDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, today);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.e(_cursor, "groupId");
      final int _cursorIndexOfTaskId = CursorUtil.e(_cursor, "taskId");
      final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.e(_cursor, "describe");
      final int _cursorIndexOfIsComplete = CursorUtil.e(_cursor, "isComplete");
      final int _cursorIndexOfRepeatRule = CursorUtil.e(_cursor, "repeatRule");
      final int _cursorIndexOfTodoDate = CursorUtil.e(_cursor, "todoDate");
      final int _cursorIndexOfClockTime = CursorUtil.e(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.e(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
      final int _cursorIndexOfTag = CursorUtil.e(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.e(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.e(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "userId");
      final int _cursorIndexOfCalendarEventId = CursorUtil.e(_cursor, "calendarEventId");
      final int _cursorIndexOfIsFromServer = CursorUtil.e(_cursor, "is_from_server");
      final int _cursorIndexOfRemindType = CursorUtil.e(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.e(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.e(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.e(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.e(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.e(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.e(_cursor, "dragSort");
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
      _statement.f();
    }
  }

  /**
   * Tag 7 counterpart of getTag8Groups, but deferred: the query runs in call() of the Callable
   * passed to RxRoom.a, not when this method returns.
   */
  @Override
  public yh1<List<ScheduleEntity>> observeTag7Groups(final String userId, final long today) {
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 7 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId matches no rows, as in getTag8Groups.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    // The bindings made above are fixed for every run of call(); its f() call sits in finalize(),
    // not in call().
    return RxRoom.a(__db, false, new String[]{"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public void finalize() {
        _statement.f();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.e(_cursor, "groupId");
          final int _cursorIndexOfTaskId = CursorUtil.e(_cursor, "taskId");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
          final int _cursorIndexOfDescribe = CursorUtil.e(_cursor, "describe");
          final int _cursorIndexOfIsComplete = CursorUtil.e(_cursor, "isComplete");
          final int _cursorIndexOfRepeatRule = CursorUtil.e(_cursor, "repeatRule");
          final int _cursorIndexOfTodoDate = CursorUtil.e(_cursor, "todoDate");
          final int _cursorIndexOfClockTime = CursorUtil.e(_cursor, "clockTime");
          final int _cursorIndexOfStartTime = CursorUtil.e(_cursor, "startTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.e(_cursor, "updateTime");
          final int _cursorIndexOfTag = CursorUtil.e(_cursor, "tag");
          final int _cursorIndexOfIsTop = CursorUtil.e(_cursor, "isTop");
          final int _cursorIndexOfIsLunar = CursorUtil.e(_cursor, "isLunar");
          final int _cursorIndexOfUserId = CursorUtil.e(_cursor, "userId");
          final int _cursorIndexOfCalendarEventId = CursorUtil.e(_cursor, "calendarEventId");
          final int _cursorIndexOfIsFromServer = CursorUtil.e(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = CursorUtil.e(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = CursorUtil.e(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.e(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.e(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.e(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.e(_cursor, "extra5");
          final int _cursorIndexOfDragSort = CursorUtil.e(_cursor, "dragSort");
          // An empty result gives an empty list, never null.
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

}
