package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.melvetro.cdday.database.entity.ScheduleEntity;

import app.bootstrap.al;
import app.bootstrap.ll;
import app.bootstrap.ml;
import app.bootstrap.rj;
import app.bootstrap.uk;
import app.bootstrap.xk;
import app.bootstrap.yh1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

// Room data access for table_schedule: the insert adapter, the shared statements and the schedule queries.
public final class ScheduleDaoImpl extends ScheduleDao {
  private final RoomDatabase __db;

  private final rj<ScheduleEntity> __insertAdapterOfScheduleEntity;

  /**
   * Each of these holds one fixed SQL text returned by d(). Its bind positions follow the order of
   * the ? marks in that text.
   */
  private final al __preparedStmtOfDeleteByGroup;

  private final al __preparedStmtOfUpdateBasicByUserAndGroup;

  private final al __preparedStmtOfUpdateBasicWithEventId;

  private final al __preparedStmtOfUpdateSchedule;

  private final al __preparedStmtOfUpdateScheduleByParam;

  private final al __preparedStmtOfDeleteFromServer;

  private final al __preparedStmtOfClearTopByUser;

  private final al __preparedStmtOfSetTopByGroup;

  private final al __preparedStmtOfUpdateUserIdByGroup;

  private final al __preparedStmtOfAssignLocalUserId;

  private final al __preparedStmtOfUpdateExtra1;

  private final al __preparedStmtOfDeleteNonLocal;

  private final al __preparedStmtOfDeleteServerTagFour;

  private final al __preparedStmtOfDeleteExceptTagThreeAndFour;

  private final al __preparedStmtOfUpdateDragSort;

  public ScheduleDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfScheduleEntity = new rj<ScheduleEntity>(__db) {
      @Override
      public void g(final SupportSQLiteStatement statement,
          final ScheduleEntity entity) {
        // Positions 1 to 24 follow the column order of the INSERT text in d(). Adding or moving a
        // column means renumbering every bind after it. Nullable strings bind SQL NULL explicitly,
        // and numeric fields are always bound as values.
        statement.bindLong(1, entity.id);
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
        if (entity.userId == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.userId);
        }
        statement.bindLong(16, entity.calendarEventId);
        statement.bindLong(17, entity.isFromServer);
        statement.bindLong(18, entity.remindType);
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
        statement.bindLong(24, entity.dragSort);
      }

      @Override
      public String d() {
        // An id of 0 is inserted as NULL through nullif, so the database assigns the key. Any
        // other id keeps its value, and OR REPLACE overwrites a row that conflicts with it. This
        // column list fixes the bind positions used in g.
        return "INSERT OR REPLACE INTO `table_schedule` (`id`,`groupId`,`taskId`,`title`,`describe`,`isComplete`,`repeatRule`,`todoDate`,`clockTime`,`startTime`,`updateTime`,`tag`,`isTop`,`isLunar`,`userId`,`calendarEventId`,`is_from_server`,`remindType`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`,`dragSort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteByGroup = new al(__db) {
      @Override
      public String d() {
        // Removes the group for this user only. Rows with the same groupId under another userId
        // remain.
        final String _query = "DELETE FROM table_schedule WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBasicByUserAndGroup = new al(__db) {
      @Override
      public String d() {
        // Placeholders bind in text order: title, clockTime, isTop, isLunar and tag, then userId
        // and groupId for the WHERE clause. Every row of that group for that user gets the same
        // values.
        final String _query = "UPDATE table_schedule SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,tag = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBasicWithEventId = new al(__db) {
      @Override
      public String d() {
        // Same as UpdateBasicByUserAndGroup, but calendarEventId is bound fifth, and tag moves to
        // sixth.
        final String _query = "UPDATE table_schedule SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,calendarEventId = ?,tag = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSchedule = new al(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE table_schedule SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,startTime = ?,todoDate = ?,tag = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScheduleByParam = new al(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE table_schedule SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,startTime = ?,todoDate = ?,calendarEventId = ?,tag = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromServer = new al(__db) {
      @Override
      public String d() {
        // Applies to every user's rows, not just the current one.
        final String _query = "DELETE FROM table_schedule where is_from_server = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClearTopByUser = new al(__db) {
      @Override
      public String d() {
        // The isTop = 1 condition means rows that are already 0 are not touched. Only this user's
        // rows change.
        final String _query = "UPDATE table_schedule SET isTop = 0 WHERE userId = ? AND isTop = 1";
        return _query;
      }
    };
    this.__preparedStmtOfSetTopByGroup = new al(__db) {
      @Override
      public String d() {
        // This has no userId filter, unlike ClearTopByUser. Every row of the group is marked,
        // whichever user it belongs to.
        final String _query = "UPDATE table_schedule SET isTop = 1 WHERE groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserIdByGroup = new al(__db) {
      @Override
      public String d() {
        // Moves every row of the group to the bound userId, whatever userId each row holds now.
        final String _query = "UPDATE table_schedule SET userId = ? WHERE groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAssignLocalUserId = new al(__db) {
      @Override
      public String d() {
        // userId is compared with the text '0', and every such row is reassigned to the bound
        // userId. A second run changes nothing until another '0' row exists.
        final String _query = "UPDATE table_schedule SET userId = ? WHERE userId = '0' ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExtra1 = new al(__db) {
      @Override
      public String d() {
        // Both taskId and groupId must match. A null for either binds NULL, and then no row is
        // updated.
        final String _query = "UPDATE table_schedule SET extra1 = ? WHERE taskId = ? AND groupId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNonLocal = new al(__db) {
      @Override
      public String d() {
        // Rows with a NULL userId are kept as well, since NULL != '0' is not true. Only rows
        // holding a userId other than '0' are deleted.
        final String _query = "DELETE FROM table_schedule WHERE userId != '0' ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteServerTagFour = new al(__db) {
      @Override
      public String d() {
        // Both conditions must hold. Tag 4 rows whose is_from_server is not 1 are kept.
        final String _query = "DELETE FROM table_schedule WHERE tag = 4 and is_from_server = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExceptTagThreeAndFour = new al(__db) {
      @Override
      public String d() {
        // Only tag 3 and tag 4 rows survive. Every other tag is deleted for all users.
        final String _query = "DELETE FROM table_schedule WHERE tag != 3 AND tag != 4";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDragSort = new al(__db) {
      @Override
      public String d() {
        // Every row of the group gets the same dragSort, regardless of userId.
        final String _query = "UPDATE table_schedule SET dragSort = ? WHERE groupId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps to a String, int or long field.
    return Collections.emptyList();
  }

  @Override
  public List<ScheduleEntity> getTag6GroupsFrom(final String userId, final long todoDate) {
    final String _sql = "SELECT `id`, `groupId`, `taskId`, `title`, `describe`, `isComplete`, `repeatRule`, `todoDate`, `clockTime`, `startTime`, `updateTime`, `tag`, `isTop`, `isLunar`, `userId`, `calendarEventId`, `is_from_server`, `remindType`, `extra1`, `extra2`, `extra3`, `extra4`, `extra5`, `dragSort` FROM (SELECT *,min(todoDate) AS minToDoDate from table_schedule where userId = ? AND todoDate >= ? AND tag = 6 GROUP BY groupId ORDER BY minToDoDate ASC)";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    // A null userId binds NULL, and "userId = NULL" is never true in SQL. The result is then an
    // empty list, not the rows without a user.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    // Room throws here if the call is made inside a suspending transaction, where this blocking
    // query could deadlock.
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
      final int _cursorIndexOfTop = ll.e(_cursor, "isTop");
      final int _cursorIndexOfLunar = ll.e(_cursor, "isLunar");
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
      // The list is presized to the cursor's row count, so it never grows while rows are added.
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = new ScheduleEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // Text columns are checked with isNull first so that NULL stays null. Numeric columns are
        // read directly, and the Android cursor yields 0 for a NULL there.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  @Override
  public List<ScheduleEntity> getSchedulesByGroup(final String userId, final String groupId) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND groupId = ?";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    // If either argument is null, the comparison fails for every row and an empty list is
    // returned.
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
      final int _cursorIndexOfTop = ll.e(_cursor, "isTop");
      final int _cursorIndexOfLunar = ll.e(_cursor, "isLunar");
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
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  @Override
  public yh1<List<ScheduleEntity>> observePastSchedules(final String userId,
      final long todoDate) {
    final String _sql = "SELECT * from table_schedule where userId = ? AND todoDate < ? AND tag != 1 AND tag != 3 And tag != 4 AND repeatRule == '' ORDER BY todoDate DESC LIMIT 300";
    final uk _statement = uk.a(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, todoDate);
    return xk.a(__db, false, new String[] {"table_schedule"}, new Callable<List<ScheduleEntity>>() {
      @Override
      public List<ScheduleEntity> call() throws Exception {
        // A cursor is opened and closed on each run of call(), while _statement and its bound
        // values are kept for the next run.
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
          final int _cursorIndexOfTop = ll.e(_cursor, "isTop");
          final int _cursorIndexOfLunar = ll.e(_cursor, "isLunar");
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
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement.f() is called here rather than in the finally block of call(). This keeps the
      // bound statement usable for every later run of call(), and it is reached only when this
      // callable is finalized.
      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }
}
