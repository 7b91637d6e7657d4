/*
 * Implements MatterDao over the matter_info table of a Room database. The constructor prepares one
 * insertion adapter and five reusable update or delete statements. Each write method acquires its
 * statement, binds parameters by position, runs it inside a transaction and releases it in a
 * finally block. insertMatter defers its work into a Completable, while the other writes run at
 * once on the caller's thread. Reads select rows by userId and map only the first row onto a
 * MatterEntity, either once (getMatter2, getMatterUn) or repeatedly through a Flowable that
 * re-queries when matter_info changes.
 */
package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Completable;
import io.reactivex.Flowable;

import com.melvetro.cdday.database.MatterDao;
import com.melvetro.cdday.database.entity.MatterEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MatterDaoImpl implements MatterDao {
  /**
   * Database shared by every statement and query here; all transactions are begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole MatterEntity as one row; its bind order must match the column list in its
   * INSERT text.
   */
  private final EntityInsertionAdapter<MatterEntity> __insertAdapterOfMatterEntity;

  /**
   * Each SharedSQLiteStatement holds one compiled statement for reuse; callers must pair acquire
   * with release so the next caller can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFull;

  private final SharedSQLiteStatement __preparedStmtOfClearBg;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBg;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Only builds the statement holders; no SQL runs here, each query text is compiled when its
   * statement is first acquired.
   */
  public MatterDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMatterEntity = new EntityInsertionAdapter<MatterEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final MatterEntity entity) {
        // Positions 1 to 16 follow the column order in createQuery, so adding or moving a column
        // means shifting every index after it.
        statement.bindLong(1, entity.id);
        // Nullable String fields are bound with bindNull when null, so they are stored as SQL NULL
        // rather than as text.
        if (entity.mId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.mId);
        }
        if (entity.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        // date, isLunar, isSyncSuccess and isChanged are primitives and so are always bound as
        // numbers, never NULL.
        statement.bindLong(4, entity.date);
        statement.bindLong(5, entity.isLunar);
        statement.bindLong(6, entity.isSyncSuccess);
        if (entity.userId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.userId);
        }
        if (entity.localBgPath == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.localBgPath);
        }
        if (entity.serverBgPath == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.serverBgPath);
        }
        if (entity.bgData == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.bgData);
        }
        statement.bindLong(11, entity.isChanged);
        if (entity.extra1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.extra1);
        }
        if (entity.extra2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.extra2);
        }
        if (entity.extra3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.extra3);
        }
        if (entity.extra4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.extra4);
        }
        if (entity.extra5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.extra5);
        }
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a fresh entity with the default id 0 is not
        // stored with id 0; an id of 7 is bound as 7. OR REPLACE deletes any existing row that
        // conflicts on a unique constraint and writes this one in its place.
        return "INSERT OR REPLACE INTO `matter_info` (`id`,`mId`,`title`,`date`,`isLunar`,`isSyncSuccess`,`userId`,`localBgPath`,`serverBgPath`,`bgData`,`isChanged`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfUpdateInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every update here also sets isChanged to 1, so any edit through this DAO leaves the row
        // flagged as changed.
        final String _query = "UPDATE matter_info SET title = ?,date = ?,isLunar = ?,isChanged = 1 WHERE mId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFull = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the info update, but also overwrites localBgPath and bgData; serverBgPath is left
        // as it was.
        final String _query = "UPDATE matter_info SET title = ?,date = ?,isLunar = ?,isChanged = 1,localBgPath = ?,bgData = ? WHERE mId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearBg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clearing writes empty strings, not NULL, to the three background columns, so readers see
        // "" for a cleared row.
        final String _query = "UPDATE matter_info SET bgData = '',localBgPath = '',serverBgPath = '',isChanged = 1 WHERE mId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the local background fields; title, date and serverBgPath keep their
        // values.
        final String _query = "UPDATE matter_info SET localBgPath = ?,bgData = ?,isChanged = 1 WHERE mId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row for every userId, with no WHERE clause.
        final String _query = "DELETE FROM matter_info";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every mapped field is a long, an int or a String, which the
   * cursor and statement read and bind directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Nothing touches the database until the Completable is subscribed; each subscription repeats
   * the insert.
   */
  @Override
  public Completable insertMatter(final MatterEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction wraps the adapter call so the insert commits only after
        // setTransactionSuccessful; an exception skips that call, the finally ends the transaction
        // without committing, and the Completable reports the error.
        __db.beginTransaction();
        try {
          __insertAdapterOfMatterEntity.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Example: updateMatter("Trip", 42, 1, "m1") binds ?1 = "Trip", ?2 = 42, ?3 = 1 and ?4 = "m1",
   * then updates every row whose mId is "m1".
   */
  @Override
  public void updateMatter(final String title, final long date, final int isLunar, final String mId) {
    // Checked before acquiring the statement, so a rejected call never holds the shared statement.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInfo.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, date);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, isLunar);
    _argIndex = 4;
    // A null mId binds NULL, and "mId = NULL" is never true in SQL, so the update then changes no
    // rows.
    if (mId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mId);
    }
    // The update runs in its own transaction; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the same finally, so the statement goes back for
      // reuse even when the update fails.
      __preparedStmtOfUpdateInfo.release(_stmt);
    }
  }

  /**
   * Binds ?1 localBgPath, ?2 bgData, ?3 mId, matching the order of the placeholders in the
   * UpdateBg text.
   */
  @Override
  public void updateMatterBg(final String localBgPath, final String bgData, final String mId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBg.acquire();
    int _argIndex = 1;
    if (localBgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localBgPath);
    }
    _argIndex = 2;
    if (bgData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bgData);
    }
    _argIndex = 3;
    // As in the other updates, a null mId matches no row, so nothing changes.
    if (mId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBg.release(_stmt);
    }
  }

  /**
   * Binds six values in the order title, date, isLunar, localBgPath, bgData, mId; isChanged is
   * fixed to 1 in the SQL itself.
   */
  @Override
  public void updateMatter(final String title, final long date, final int isLunar, final String localBgPath,
      final String bgData, final String mId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFull.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, date);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, isLunar);
    _argIndex = 4;
    // Null background values are stored as NULL here, unlike clearMatterBg, which writes empty
    // strings.
    if (localBgPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localBgPath);
    }
    _argIndex = 5;
    if (bgData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bgData);
    }
    _argIndex = 6;
    if (mId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mId);
    }
    // The same acquire, bind, transaction and release pattern as the shorter update, so a failure
    // leaves the row untouched.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFull.release(_stmt);
    }
  }

  /**
   * Only the key is bound; the empty strings and the isChanged flag are fixed in the statement
   * text.
   */
  @Override
  public void clearMatterBg(final String mId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBg.acquire();
    int _argIndex = 1;
    if (mId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBg.release(_stmt);
    }
  }

  /**
   * No parameters are bound; the row count from executeUpdateDelete is discarded, as in every
   * write here.
   */
  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  /**
   * The query is bound once here and reused every time the Flowable re-runs it, so userId is fixed
   * for the life of this stream.
   */
  @Override
  public Flowable<MatterEntity> getMatter(final String userId) {
    final String _sql = "SELECT * from matter_info where userId = ?";
    // Acquires a pooled query object sized for one bind argument, which must be given back with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Watches the matter_info table, so any committed write through the methods above makes the
    // callable run again; false means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"matter_info"}, new Callable<MatterEntity>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public MatterEntity call() throws Exception {
        // Each run opens a new cursor over the shared bound query; the cursor is closed in the
        // finally, the query is not.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run and throw if a column is missing,
          // so mapping does not rely on the SELECT * order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
          final int _cursorIndexOfIsSyncSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncSuccess");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfLocalBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBgPath");
          final int _cursorIndexOfServerBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBgPath");
          final int _cursorIndexOfBgData = CursorUtil.getColumnIndexOrThrow(_cursor, "bgData");
          final int _cursorIndexOfIsChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "isChanged");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
          final MatterEntity _result;
          // Only the first row is mapped; if several rows share the userId the rest are ignored,
          // and if none match the result is null.
          if (_cursor.moveToFirst()) {
            _result = new MatterEntity();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            // Nullable text columns are checked with isNull so a stored NULL reaches the entity as
            // null.
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _result.mId = null;
            } else {
              _result.mId = _cursor.getString(_cursorIndexOfMId);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _result.title = null;
            } else {
              _result.title = _cursor.getString(_cursorIndexOfTitle);
            }
            // Primitive fields are read without a null check.
            _result.date = _cursor.getLong(_cursorIndexOfDate);
            _result.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
            _result.isSyncSuccess = _cursor.getInt(_cursorIndexOfIsSyncSuccess);
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.userId = null;
            } else {
              _result.userId = _cursor.getString(_cursorIndexOfUserId);
            }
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
            _result.isChanged = _cursor.getInt(_cursorIndexOfIsChanged);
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
          } else {
            // An empty result set yields null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws, so a failed run leaves no cursor open.
          _cursor.close();
        }
      }
    });
  }

  /**
   * A synchronous one-time form of getMatter: it runs the same query on the caller's thread and
   * returns the first matching row or null.
   */
  @Override
  public MatterEntity getMatter2(final String userId) {
    final String _sql = "SELECT * from matter_info where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Checked after binding but before the query runs.
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is used directly without copying and without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfIsSyncSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncSuccess");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLocalBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBgPath");
      final int _cursorIndexOfServerBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBgPath");
      final int _cursorIndexOfBgData = CursorUtil.getColumnIndexOrThrow(_cursor, "bgData");
      final int _cursorIndexOfIsChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "isChanged");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final MatterEntity _result;
      // As in getMatter, the first matching row wins; with no match the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new MatterEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _result.mId = null;
        } else {
          _result.mId = _cursor.getString(_cursorIndexOfMId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        _result.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        _result.isSyncSuccess = _cursor.getInt(_cursorIndexOfIsSyncSuccess);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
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
        _result.isChanged = _cursor.getInt(_cursorIndexOfIsChanged);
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable form, the query is used once, so it is released right after the cursor
      // closes.
      _statement.release();
    }
  }

  /**
   * Runs the same SQL and mapping as getMatter2, returning the first row for userId or null.
   */
  @Override
  public MatterEntity getMatterUn(final String userId) {
    final String _sql = "SELECT * from matter_info where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread and blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfIsLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunar");
      final int _cursorIndexOfIsSyncSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncSuccess");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLocalBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localBgPath");
      final int _cursorIndexOfServerBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBgPath");
      final int _cursorIndexOfBgData = CursorUtil.getColumnIndexOrThrow(_cursor, "bgData");
      final int _cursorIndexOfIsChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "isChanged");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
      final MatterEntity _result;
      // With no row for the userId the method returns null rather than an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new MatterEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _result.mId = null;
        } else {
          _result.mId = _cursor.getString(_cursorIndexOfMId);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        _result.isLunar = _cursor.getInt(_cursorIndexOfIsLunar);
        _result.isSyncSuccess = _cursor.getInt(_cursorIndexOfIsSyncSuccess);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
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
        _result.isChanged = _cursor.getInt(_cursorIndexOfIsChanged);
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are freed in the finally, whether mapping succeeded
      // or threw.
      _statement.release();
    }
  }
}
