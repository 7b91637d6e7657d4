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
 * Reads table_schedule rows into ScheduleEntity objects for one user at a time. Each query binds
 * its arguments, selects every column with "SELECT *", and copies each column into a new entity,
 * so a column added to the table is ignored until a read for it is added here.
 */
public final class ScheduleDaoImpl extends ScheduleDao {
  private final RoomDatabase __db;

  private final al __insertionAdapterOfScheduleEntity;

  private final al __updateAdapterOfScheduleEntity;

  private final al __deletionAdapterOfScheduleEntity;

  private final al __preparedStmtOfUpdateStatus;

  private final al __preparedStmtOfDeleteById;

  private final al __preparedStmtOfClearSchedules;

  private final al __preparedStmtOfSchedule;

  /**
   * Observing form of the tag-1 query for one user. The statement is built and bound once, up
   * front, and each run of the callable below reads it again with the same userId.
   */
  @Override
  public yh1<List<ScheduleEntity>> observeTag1Schedules(final String userId) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 ORDER BY todoDate ASC";
    // The second argument is the placeholder count and must match the single "?" in _sql. Bind
    // positions start at 1.
    final uk _statement = uk.a(_sql, 1);
    int _argIndex = 1;
    // A null userId binds SQL NULL, and "userId = NULL" is never true. A null argument therefore
    // yields an empty list, not the rows that have no user.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return xk.a(__db, false, new String[] {"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      // hands the pooled query back once this callable is collected
      @Override
      public void finalize() {
        _statement.f();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // call() closes only its own cursor and leaves _statement bound, so the same callable can
        // run more than once with the same arguments. Calling _statement.f() here would leave
        // later runs without their statement.
        final Cursor _cursor = ml.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the mapping does not
          // depend on the order "SELECT *" yields. Every row then reads through these indexes.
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
          // The column is named is_from_server while the field is isFromServer. The lookup string
          // must follow the table's column name, not the field name.
          final int _cursorIndexOfIsFromServer = ll.e(_cursor, "is_from_server");
          final int _cursorIndexOfRemindType = ll.e(_cursor, "remindType");
          final int _cursorIndexOfExtra1 = ll.e(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = ll.e(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = ll.e(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = ll.e(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = ll.e(_cursor, "extra5");
          final int _cursorIndexOfDragSort = ll.e(_cursor, "dragSort");
          // Sized from the row count so the list does not grow while filling. With no matching
          // rows it stays empty and is returned as an empty list, never null.
          final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleEntity _item;
            _item = new ScheduleEntity();
            // id and the other numeric fields are primitives with no null state. They are read
            // directly, without the isNull check the String fields get.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            // String columns are checked with isNull first, so an SQL NULL becomes a null field.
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
            // calendarEventId is read as a long, like id and the time columns.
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
            // dragSort is read as an int, so any value outside the int range would not survive the
            // copy.
            _item.dragSort = _cursor.getInt(_cursorIndexOfDragSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws. The statement is left alone so the
          // callable can be run again.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form: runs the query on the calling thread and returns a new list each call. It
   * shares its SQL and row mapping with observeTag1Schedules.
   */
  @Override
  public List<ScheduleEntity> getTag1Schedules(final String userId) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 ORDER BY todoDate ASC";
    final uk _statement = uk.a(_sql, 1);
    int _argIndex = 1;
    // As in the other queries, a null userId matches no row and gives an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room fails fast here if a blocking query is issued from inside a suspending transaction. The
    // check comes before the query, so nothing has been opened when it throws.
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
      // Runs on normal return and on any exception thrown while mapping, so neither the cursor nor
      // the bound statement outlives this call. The cursor is closed before _statement.f() is
      // called.
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Observing form of the filtered query. Both arguments are bound once, and every run of the
   * callable reuses them.
   */
  @Override
  public yh1<List<ScheduleEntity>> observeTag1SchedulesExcluding(final String userId,
      final String excludedDescribe) {
    // A row whose describe is NULL fails "describe != ?", because any comparison with NULL is
    // unknown rather than true. The "is null" branch is what keeps rows without a description. If
    // excludedDescribe is null, the inequality is unknown for every row, so only rows whose
    // describe is null come back.
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 AND (describe is null or describe != ?)  ORDER BY todoDate ASC";
    // Two placeholders: position 1 takes userId and position 2 takes excludedDescribe, in the
    // order they appear in _sql.
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    // A null userId matches no row, whatever excludedDescribe holds.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The second value goes to the "describe != ?" placeholder.
    _argIndex = 2;
    if (excludedDescribe == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, excludedDescribe);
    }
    return xk.a(__db, false, new String[] {"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      // hands the pooled query back once this callable is collected
      @Override
      public void finalize() {
        _statement.f();
      }

      @Override
      public List<ScheduleEntity> call() throws Exception {
        // Only the cursor is closed per run. The bound statement must stay usable for every later
        // run of this callable, so it is not touched here.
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
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking form of the filtered query. It returns a new list and frees the statement before
   * returning.
   */
  @Override
  public List<ScheduleEntity> getTag1SchedulesExcluding(final String userId,
      final String excludedDescribe) {
    // Same filter as the observing variant. Rows with a null describe are always kept, and a null
    // excludedDescribe leaves only those rows.
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 AND (describe is null or describe != ?)  ORDER BY todoDate ASC";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    // A null userId matches no row, whatever excludedDescribe holds.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The second value goes to the "describe != ?" placeholder.
    _argIndex = 2;
    if (excludedDescribe == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, excludedDescribe);
    }
    // Checked before the query, so a failure leaves no open cursor.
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
      // Cursor first, then the statement, on both the normal and the exception path.
      _cursor.close();
      _statement.f();
    }
  }

  /**
   * Rows are matched on userId and tag alone, with the same SQL as getTag1Schedules. isComplete
   * plays no part in which rows come back.
   */
  @Override
  public List<ScheduleEntity> getPendingTag1Schedules(final String userId) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND tag = 1 ORDER BY todoDate ASC";
    final uk _statement = uk.a(_sql, 1);
    int _argIndex = 1;
    // A null userId matches no row and gives an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Checked before the query, so a failure leaves no open cursor.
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
      // Cursor first, then the statement, on both the normal and the exception path.
      _cursor.close();
      _statement.f();
    }
  }
}
