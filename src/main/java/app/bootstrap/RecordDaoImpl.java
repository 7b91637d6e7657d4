/*
 * Stores and reads rows of table_record through Room by implementing RecordDao, with one reusable
 * prepared statement for each UPDATE or DELETE and a pooled RoomSQLiteQuery for each read. Every
 * write first runs Room's suspending-transaction check, then binds its arguments in the order of
 * the SQL placeholders, runs inside its own transaction, and in the update and delete methods
 * returns the shared statement afterward. Every read binds its arguments, runs through
 * DBUtil.query and maps the cursor into a RecordEntity, a RecordBgEntity or a single value, then
 * closes the cursor and releases the query in a finally block. Most statements match a row on
 * userId and groupId together, but several match on groupId alone and touch that row whatever its
 * owner. The literal owner '0' marks rows that updateUser reassigns, listRecordsNoLogin returns
 * and deleteDataInNoLogin keeps, and several edits reset isSyncSuccess to 0 so the unsynced
 * queries pick those rows up.
 */
package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melvetro.cdday.database.RecordDao;
import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.main.entity.RecordBgEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one RoomDatabase plus one prepared write per UPDATE or DELETE, all built once in the
 * constructor and kept for the object's life, while each read builds its query on every call.
 */
public final class RecordDaoImpl implements RecordDao {
  /**
   * Shared by every method: it begins and ends the transactions, runs the queries, and is the
   * database each statement and the insert adapter are bound to.
   */
  private final RoomDatabase database;

  /**
   * Used by both insertRecord and insertRecords; it binds the 22 columns of a RecordEntity into
   * the INSERT OR REPLACE built in the constructor.
   */
  private final EntityInsertionAdapter<RecordEntity> insertAdapter;

  /**
   * Backs the eight-argument updateRecord, which edits six fields of one row and forces
   * isSyncSuccess to 0.
   */
  private final SharedSQLiteStatement updateRecordFieldsStatement;

  /**
   * Backs updateRecord(title, isSyncSuccess, userId, groupId), where the caller supplies the sync
   * flag.
   */
  private final SharedSQLiteStatement updateRecordTitleSyncStatement;

  private final SharedSQLiteStatement updateSyncStatusStatement;

  /**
   * Backs updateRecord(isSyncSuccess, localBgPath, userId, groupId), the overload whose int comes
   * first.
   */
  private final SharedSQLiteStatement updateSyncLocalBgStatement;

  private final SharedSQLiteStatement updateLocalBgStatement;

  /**
   * Backs the three-argument updateRecordSync; despite the field name, its WHERE matches groupId
   * only and it rewrites userId.
   */
  private final SharedSQLiteStatement updateUserSyncStatement;

  /**
   * Backs the four-argument updateRecordSync, which also matches on groupId only.
   */
  private final SharedSQLiteStatement updateServerBgSyncStatement;

  /**
   * Backs updateServerPath, whose SET list matches the previous field's statement minus userId,
   * but which matches on both keys.
   */
  private final SharedSQLiteStatement updateServerPathStatement;

  private final SharedSQLiteStatement deleteRecordStatement;

  /**
   * Backs clearRecordTop; pairs with updateTopStatement, which sets the flag that this one clears.
   */
  private final SharedSQLiteStatement clearTopStatement;

  private final SharedSQLiteStatement updateTopStatement;

  private final SharedSQLiteStatement updateBgStatement;

  private final SharedSQLiteStatement updateUserStatement;

  /**
   * Backs deleteDataInNoLogin; see its SQL for which owner's rows it keeps.
   */
  private final SharedSQLiteStatement deleteNoLoginStatement;

  private final SharedSQLiteStatement clearTableStatement;

  private final SharedSQLiteStatement updateDragSortStatement;

  /**
   * Only builds objects and runs no SQL. Each SharedSQLiteStatement compiles its query when first
   * acquired and then hands back that same compiled statement whenever it is not already checked
   * out, so the query strings below stay fixed for the object's life.
   */
  public RecordDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<RecordEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final RecordEntity entity) {
        // Binding slots follow the column list in createQuery one for one, so slot 1 is id and
        // slot 22 is dragSort; adding or reordering a column means changing both places together.
        statement.bindLong(1, entity.id);
        // Each text field binds SQL NULL when the Java value is null, because Android's bindString
        // rejects a null argument.
        if (entity.groupId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.groupId);
        }
        if (entity.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        if (entity.describe == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.describe);
        }
        if (entity.repeatRule == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.repeatRule);
        }
        // Numeric fields are bound with bindLong and have no null branch; the int-valued ones are
        // widened to long.
        statement.bindLong(6, entity.clockTime);
        statement.bindLong(7, entity.startTime);
        statement.bindLong(8, entity.tag);
        statement.bindLong(9, entity.isTop);
        statement.bindLong(10, entity.isLunar);
        if (entity.userId == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.userId);
        }
        // The sync flag is stored exactly as the entity carries it; inserting does not reset it to
        // 0 the way several updates do.
        statement.bindLong(12, entity.isSyncSuccess);
        if (entity.localBgPath == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.localBgPath);
        }
        if (entity.serverBgPath == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.serverBgPath);
        }
        if (entity.bgData == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.bgData);
        }
        statement.bindLong(16, entity.remindType);
        if (entity.extra1 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.extra1);
        }
        if (entity.extra2 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.extra2);
        }
        if (entity.extra3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.extra3);
        }
        if (entity.extra4 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.extra4);
        }
        if (entity.extra5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.extra5);
        }
        statement.bindLong(22, entity.dragSort);
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a fresh entity with id 0 is stored without a
        // fixed key, and the database assigns one when id is its integer primary key. Any other id
        // is kept. OR REPLACE deletes an existing row that clashes on a unique or primary key
        // before inserting, so re-inserting an entity with id 7 overwrites stored row 7 as a
        // whole, including any fields the new entity leaves null.
        return "INSERT OR REPLACE INTO `table_record` (`id`,`groupId`,`title`,`describe`,`repeatRule`,`clockTime`,`startTime`,`tag`,`isTop`,`isLunar`,`userId`,`isSyncSuccess`,`localBgPath`,`serverBgPath`,`bgData`,`remindType`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`,`dragSort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.updateRecordFieldsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // updateRecord binds the eight placeholders in this order: title, clockTime, isTop,
        // isLunar, startTime, tag, userId, groupId. isSyncSuccess is fixed at 0 in the SQL itself,
        // so every edit through this statement marks the row unsynced.
        final String _query = "UPDATE table_record SET title = ?,clockTime = ?,isTop = ?,isLunar = ?,startTime = ?,tag = ?,isSyncSuccess = 0 WHERE userId = ? AND groupId = ? ";
        return _query;
      }
    };
    this.updateRecordTitleSyncStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholders: title, isSyncSuccess, userId, groupId; unlike the statement above, the
        // flag is a bound value.
        final String _query = "UPDATE table_record SET title = ?,isSyncSuccess = ? WHERE userId = ? AND groupId = ? ";
        return _query;
      }
    };
    this.updateSyncStatusStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_record SET isSyncSuccess = ? WHERE userId = ? AND groupId = ? ";
        return _query;
      }
    };
    this.updateSyncLocalBgStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholders run isSyncSuccess, localBgPath, userId, groupId, so the int is bound first
        // and the path second.
        final String _query = "UPDATE table_record SET isSyncSuccess = ?,localBgPath = ? WHERE userId = ? AND groupId = ? ";
        return _query;
      }
    };
    this.updateLocalBgStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_record SET localBgPath = ? WHERE userId = ? AND groupId = ? ";
        return _query;
      }
    };
    this.updateUserSyncStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The WHERE has only groupId, so the row is found whatever its current userId, and its
        // owner is overwritten; placeholders are isSyncSuccess, userId, groupId.
        final String _query = "UPDATE table_record SET isSyncSuccess = ?,userId = ? WHERE groupId = ?";
        return _query;
      }
    };
    this.updateServerBgSyncStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Four placeholders: isSyncSuccess, serverBgPath, userId, groupId; unlike
        // updateServerPathStatement below, userId is written here rather than matched.
        final String _query = "UPDATE table_record SET isSyncSuccess = ?,serverBgPath = ?,userId = ? WHERE groupId = ?";
        return _query;
      }
    };
    this.updateServerPathStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Same SET list as the previous statement without userId, and userId is matched instead,
        // so a row with this groupId owned by a different user is left alone.
        final String _query = "UPDATE table_record SET isSyncSuccess = ?,serverBgPath = ? WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.deleteRecordStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Needs both keys; if either is bound as NULL, `= NULL` is never true in SQL and no row is
        // deleted.
        final String _query = "DELETE FROM table_record WHERE userId = ? AND groupId = ?";
        return _query;
      }
    };
    this.clearTopStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Clears the flag only on this owner's rows that have it and marks each cleared row
        // unsynced; rows already at isTop 0 keep their sync flag because the WHERE skips them.
        final String _query = "UPDATE table_record SET isTop = 0,isSyncSuccess = 0 WHERE userId = ? AND isTop = 1";
        return _query;
      }
    };
    this.updateTopStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Sets the top flag by groupId alone, for whichever user owns that row, and marks it
        // unsynced. It does not clear other rows, so unless clearRecordTop ran first, several rows
        // can carry isTop = 1 at once.
        final String _query = "UPDATE table_record SET isTop = 1,isSyncSuccess = 0 WHERE groupId = ?";
        return _query;
      }
    };
    this.updateBgStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Replaces all three background fields together; a null argument writes NULL, so passing
        // only a local path clears serverBgPath and bgData on that row.
        final String _query = "UPDATE table_record SET localBgPath = ?,serverBgPath = ?,bgData = ?,isSyncSuccess = 0 WHERE userId = ? AND groupId = ? ";
        return _query;
      }
    };
    this.updateUserStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Hands every row stored under the literal owner '0' to the bound userId and leaves rows
        // of other owners untouched. Bound with null, it writes NULL owners, which no `userId = ?`
        // query in this class can match afterward.
        final String _query = "UPDATE table_record SET userId = ? WHERE userId = '0' ";
        return _query;
      }
    };
    this.deleteNoLoginStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row whose owner is not the literal '0' and keeps the '0' rows. A row with
        // a NULL userId is kept too, because NULL != '0' evaluates to NULL rather than true.
        final String _query = "DELETE FROM table_record WHERE userId != '0' ";
        return _query;
      }
    };
    this.clearTableStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause: removes the rows of every owner, while the table itself remains.
        final String _query = "DELETE FROM table_record";
        return _query;
      }
    };
    this.updateDragSortStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches by groupId alone, so every row with that groupId, under any owner, receives the
        // same dragSort.
        final String _query = "UPDATE table_record SET dragSort = ? WHERE groupId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns Collections.emptyList(), the shared immutable empty list, so callers receive no
   * classes and cannot add any to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Drops the top flag from this owner's rows; a null userId matches nothing and changes no row.
   */
  @Override
  public void clearRecordTop(final String userId) {
    // Room's check that throws, instead of running, when a suspending transaction is in a state
    // that forbids this blocking call.
    database.assertNotSuspendingTransaction();
    // Binding happens before the transaction begins, and the statement stays checked out until the
    // finally block releases it.
    final SupportSQLiteStatement _stmt = clearTopStatement.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Skipped when executeUpdateDelete throws, so endTransaction then rolls the change back and
      // the exception still reaches the caller.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction and inside finally, so the compiled statement can be reused
      // by the next caller even after a failed write.
      clearTopStatement.release(_stmt);
    }
  }

  /**
   * Empties the table in one transaction; as in the other update and delete methods, the row count
   * from executeUpdateDelete is discarded.
   */
  @Override
  public void clearTable() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearTableStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearTableStatement.release(_stmt);
    }
  }

  /**
   * Counts rows across all owners; count(id) counts only rows whose id is not NULL.
   */
  @Override
  public long countRecord() {
    // The second argument is the placeholder count, here 0; acquire can reuse a pooled query
    // object, and release in the finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(id) FROM table_record", 0);
    database.assertNotSuspendingTransaction();
    // With false, DBUtil.query does not copy the cursor, and with null it passes no cancellation
    // signal, so the live cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      // An aggregate without GROUP BY always yields one row, so the 0L branch is only a guard; an
      // empty table returns a row holding 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts this owner's rows whose flag is exactly 0; rows holding any other value are not
   * counted, and a null userId returns 0 because `userId = NULL` never matches.
   */
  @Override
  public int countRecordsUnSyncSuc(final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(id) FROM table_record WHERE userId = ? AND isSyncSuccess = 0", 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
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

  /**
   * Runs one DELETE across all non-'0' owners inside a single transaction, so either all of those
   * rows go or none do.
   */
  @Override
  public void deleteDataInNoLogin() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteNoLoginStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteNoLoginStatement.release(_stmt);
    }
  }

  /**
   * Removes every row that matches both keys; when none match, nothing changes and no error is
   * raised.
   */
  @Override
  public void deleteRecord(final String userId, final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteRecordStatement.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The index is set explicitly before each bind, so each value lands on the placeholder number
    // it has in the SQL, counting from 1.
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteRecordStatement.release(_stmt);
    }
  }

  /**
   * Looks at the rows of every owner. On an empty table max() still returns one row, holding NULL,
   * and getInt reads that NULL as 0 on Android's SQLite cursor; with rows at dragSort 3 and 9 it
   * returns 9.
   */
  @Override
  public int getMaxDragSort() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT max(dragSort) FROM table_record", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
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

  /**
   * Reads only the three background columns. The SQL renames each with a 2 suffix so the cursor's
   * column names match RecordBgEntity's fields, which getColumnIndexOrThrow looks up by name;
   * changing an alias there makes that lookup throw.
   */
  @Override
  public RecordBgEntity getRecordBgEntity(final String userId, final String groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT localBgPath AS localBgPath2, bgData AS bgData2, serverBgPath AS serverBgPath2  FROM table_record WHERE userId = ? AND groupId = ?", 2);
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
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOflocalBgPath2 = CursorUtil.getColumnIndexOrThrow(_cursor, "localBgPath2");
      final int _cursorIndexOfbgData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "bgData2");
      final int _cursorIndexOfserverBgPath2 = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBgPath2");
      final RecordBgEntity _result;
      // Only the first matching row is mapped. With no match the method returns null rather than
      // an empty RecordBgEntity, so a caller that reads fields without checking gets a
      // NullPointerException.
      if (_cursor.moveToFirst()) {
        _result = new RecordBgEntity();
        if (_cursor.isNull(_cursorIndexOflocalBgPath2)) {
          _result.localBgPath2 = null;
        } else {
          _result.localBgPath2 = _cursor.getString(_cursorIndexOflocalBgPath2);
        }
        if (_cursor.isNull(_cursorIndexOfbgData2)) {
          _result.bgData2 = null;
        } else {
          _result.bgData2 = _cursor.getString(_cursorIndexOfbgData2);
        }
        if (_cursor.isNull(_cursorIndexOfserverBgPath2)) {
          _result.serverBgPath2 = null;
        } else {
          _result.serverBgPath2 = _cursor.getString(_cursorIndexOfserverBgPath2);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the first row that matches both keys, or returns null when none does. If several rows
   * share the pair, which one comes first is not fixed, because the query has no ORDER BY.
   */
  @Override
  public RecordEntity getRecordEntity(final String userId, final String groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_record WHERE userId = ? AND groupId = ?", 2);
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
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Positions are found by column name because SELECT * returns the table's own column order;
      // a missing column throws IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSyncSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncSuccess");
      final int _cursorIndexOfLocalBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBgPath");
      final int _cursorIndexOfServerBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBgPath");
      final int _cursorIndexOfBgData = CursorUtil.getColumnIndexOrThrow(_cursor, "bgData");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      final RecordEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new RecordEntity();
        // Text columns get an isNull check so that a SQL NULL stays null in Java; numeric columns
        // are read directly, so a NULL there reads as 0.
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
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
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _result.repeatRule = null;
        } else {
          _result.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _result.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.tag = _cursor.getInt(_cursorIndexOfTag);
        _result.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _result.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.isSyncSuccess = _cursor.getInt(_cursorIndexOfIsSyncSuccess);
        if (_cursor.isNull(_cursorIndexOfLocalBgPath)) {
          _result.localBgPath = null;
        } else {
          _result.localBgPath = _cursor.getString(_cursorIndexOfLocalBgPath);
        }
        if (_cursor.isNull(_cursorIndexOfServerBgPath)) {
          _result.serverBgPath = null;
        } else {
          _result.serverBgPath = _cursor.getString(_cursorIndexOfServerBgPath);
        }
        if (_cursor.isNull(_cursorIndexOfBgData)) {
          _result.bgData = null;
        } else {
          _result.bgData = _cursor.getString(_cursorIndexOfBgData);
        }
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the flag of the first row that matches both keys, or 0 when no row matches, so a
   * missing record and an unsynced one give the same answer.
   */
  @Override
  public int getSyncStatus(final String userId, final String groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT isSyncSuccess FROM table_record WHERE userId = ? AND groupId = ? ", 2);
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
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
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

  /**
   * Searches across all owners, not one userId. It returns the groupId of the first row with isTop
   * = 1, or null when no row is marked or that row's groupId is NULL; with two marked rows only
   * one comes back, in no fixed order.
   */
  @Override
  public String getTopRecordGroupId() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT groupId FROM table_record WHERE isTop = 1", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes one entity through insertAdapter inside its own transaction; per createQuery, id 0 is
   * sent as NULL, while a nonzero id replaces any stored row it clashes with.
   */
  @Override
  public void insertRecord(final RecordEntity user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so if any row fails, endTransaction rolls back all
   * of them; a list of three whose third row fails leaves none stored. Entries are written in list
   * order, so of two entries sharing an id, the later one wins.
   */
  @Override
  public void insertRecords(final List<RecordEntity> user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the unsynced rows stored under the literal owner '0' as a new list, which is empty
   * rather than null when none match.
   */
  @Override
  public List<RecordEntity> listRecordsNoLogin() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_record WHERE userId = '0' AND isSyncSuccess = 0", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSyncSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncSuccess");
      final int _cursorIndexOfLocalBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBgPath");
      final int _cursorIndexOfServerBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBgPath");
      final int _cursorIndexOfBgData = CursorUtil.getColumnIndexOrThrow(_cursor, "bgData");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      // Sized from the cursor's row count so the list need not grow while rows are added.
      final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, in
      // whatever order SQLite returns them.
      while (_cursor.moveToNext()) {
        final RecordEntity _item;
        _item = new RecordEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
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
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.isSyncSuccess = _cursor.getInt(_cursorIndexOfIsSyncSuccess);
        if (_cursor.isNull(_cursorIndexOfLocalBgPath)) {
          _item.localBgPath = null;
        } else {
          _item.localBgPath = _cursor.getString(_cursorIndexOfLocalBgPath);
        }
        if (_cursor.isNull(_cursorIndexOfServerBgPath)) {
          _item.serverBgPath = null;
        } else {
          _item.serverBgPath = _cursor.getString(_cursorIndexOfServerBgPath);
        }
        if (_cursor.isNull(_cursorIndexOfBgData)) {
          _item.bgData = null;
        } else {
          _item.bgData = _cursor.getString(_cursorIndexOfBgData);
        }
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
   * Maps rows the same way as listRecordsNoLogin but for the given owner; a null userId yields an
   * empty list, and rows whose flag is anything but 0 are left out.
   */
  @Override
  public List<RecordEntity> listRecordsUnSyncSuc(final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_record WHERE userId = ? AND isSyncSuccess = 0", 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatRule");
      final int _cursorIndexOfClockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clockTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSyncSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncSuccess");
      final int _cursorIndexOfLocalBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBgPath");
      final int _cursorIndexOfServerBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBgPath");
      final int _cursorIndexOfBgData = CursorUtil.getColumnIndexOrThrow(_cursor, "bgData");
      final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final int _cursorIndexOfDragSort = CursorUtil.getColumnIndexOrThrow(_cursor, "dragSort");
      final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecordEntity _item;
        _item = new RecordEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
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
        if (_cursor.isNull(_cursorIndexOfRepeatRule)) {
          _item.repeatRule = null;
        } else {
          _item.repeatRule = _cursor.getString(_cursorIndexOfRepeatRule);
        }
        _item.clockTime = _cursor.getLong(_cursorIndexOfClockTime);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.tag = _cursor.getInt(_cursorIndexOfTag);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _item.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.isSyncSuccess = _cursor.getInt(_cursorIndexOfIsSyncSuccess);
        if (_cursor.isNull(_cursorIndexOfLocalBgPath)) {
          _item.localBgPath = null;
        } else {
          _item.localBgPath = _cursor.getString(_cursorIndexOfLocalBgPath);
        }
        if (_cursor.isNull(_cursorIndexOfServerBgPath)) {
          _item.serverBgPath = null;
        } else {
          _item.serverBgPath = _cursor.getString(_cursorIndexOfServerBgPath);
        }
        if (_cursor.isNull(_cursorIndexOfBgData)) {
          _item.bgData = null;
        } else {
          _item.bgData = _cursor.getString(_cursorIndexOfBgData);
        }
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
   * Binds five values in SQL order: the three background values first, then userId and groupId as
   * the match.
   */
  @Override
  public void updateBg(final String localBgPath, final String serverBgPath, final String bgData,
      final String userId, final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateBgStatement.acquire();
    int _argIndex = 1;
    if (localBgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localBgPath);
    }
    _argIndex = 2;
    if (serverBgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverBgPath);
    }
    _argIndex = 3;
    if (bgData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bgData);
    }
    _argIndex = 4;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateBgStatement.release(_stmt);
    }
  }

  /**
   * dragSort is bound first because it is the SET value, with groupId, the match, second.
   * isSyncSuccess is not touched, so reordering leaves each row's sync flag as it was.
   */
  @Override
  public void updateDragSort(final String groupId, final int dragSort) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDragSortStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dragSort);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateDragSortStatement.release(_stmt);
    }
  }

  /**
   * Overwrites title, clockTime, isTop, isLunar, startTime and tag on the row that matches both
   * keys and marks it unsynced. Other columns such as describe and repeatRule keep their values,
   * and setting isTop to 1 here does not clear the flag on other rows.
   */
  @Override
  public void updateRecord(final String title, final long clockTime, final int isTop,
      final int isLunar, final long startTime, final int tag, final String userId,
      final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateRecordFieldsStatement.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, clockTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, isTop);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, isLunar);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, tag);
    _argIndex = 7;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 8;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateRecordFieldsStatement.release(_stmt);
    }
  }

  /**
   * Matches by groupId only and rewrites the owner: a row stored as ('0', g1), passed userId u5,
   * becomes (u5, g1) with the given flag.
   */
  @Override
  public void updateRecordSync(final int isSyncSuccess, final String userId,
      final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateUserSyncStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isSyncSuccess);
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateUserSyncStatement.release(_stmt);
    }
  }

  /**
   * Affects every row with this groupId whatever its owner; a null groupId matches none.
   */
  @Override
  public void updateRecordTop(final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTopStatement.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTopStatement.release(_stmt);
    }
  }

  /**
   * Writes the flag and server path only where userId and groupId both match; the four-argument
   * updateRecordSync takes the same arguments but matches on groupId alone.
   */
  @Override
  public void updateServerPath(final int isSyncSuccess, final String serverBgPath,
      final String userId, final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateServerPathStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isSyncSuccess);
    _argIndex = 2;
    if (serverBgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverBgPath);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateServerPathStatement.release(_stmt);
    }
  }

  /**
   * Moves all '0' rows to the new owner in one UPDATE inside one transaction, so either all move
   * or none do.
   */
  @Override
  public void updateUser(final String userId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateUserStatement.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateUserStatement.release(_stmt);
    }
  }

  /**
   * Takes serverBgPath before userId, the order of RecordDao and of its SQL. It
   * matches on groupId alone and moves every matching row to the given userId, whatever owner the
   * row had before.
   */
  @Override
  public void updateRecordSync(final int isSyncSuccess, final String serverBgPath,
      final String userId, final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateServerBgSyncStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isSyncSuccess);
    _argIndex = 2;
    if (serverBgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverBgPath);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateServerBgSyncStatement.release(_stmt);
    }
  }

  /**
   * Unlike the eight-argument overload, the flag comes from the caller, so a title edit stored
   * with a nonzero flag stays out of listRecordsUnSyncSuc.
   */
  @Override
  public void updateRecord(final String title, final int isSyncSuccess, final String userId,
      final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateRecordTitleSyncStatement.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, isSyncSuccess);
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateRecordTitleSyncStatement.release(_stmt);
    }
  }

  /**
   * Sets only the flag on the row that matches both keys; a nonzero value removes it from
   * countRecordsUnSyncSuc and listRecordsUnSyncSuc, and 0 brings it back.
   */
  @Override
  public void updateRecord(final int isSyncSuccess, final String userId, final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSyncStatusStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isSyncSuccess);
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateSyncStatusStatement.release(_stmt);
    }
  }

  /**
   * Told apart from updateRecord(String, int, String, String) only by parameter order: here the
   * int comes first, and the string after it is written to localBgPath, not to title.
   */
  @Override
  public void updateRecord(final int isSyncSuccess, final String localBgPath, final String userId,
      final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSyncLocalBgStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isSyncSuccess);
    _argIndex = 2;
    if (localBgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localBgPath);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateSyncLocalBgStatement.release(_stmt);
    }
  }

  /**
   * Changes localBgPath alone and keeps the stored flag, unlike updateBg, which also rewrites
   * serverBgPath and bgData and resets isSyncSuccess to 0.
   */
  @Override
  public void updateRecord(final String localBgPath, final String userId, final String groupId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateLocalBgStatement.acquire();
    int _argIndex = 1;
    if (localBgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localBgPath);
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateLocalBgStatement.release(_stmt);
    }
  }
}
