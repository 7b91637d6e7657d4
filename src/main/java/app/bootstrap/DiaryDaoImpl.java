/*
 * Implements the diary data-access interface over a Room database, reading and writing the
 * diary_info table. Write statements are compiled once in the constructor. Each call borrows one
 * with acquire, runs it inside a begin/success/end transaction so an exception rolls the change
 * back, and hands it back with release. Reads bind the user id into a pooled RoomSQLiteQuery and
 * map each cursor row into a DiaryInfo, field by field. Methods returning Completable or Flowable
 * do their work only when subscribed; the other variants run at once on the calling thread.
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

import com.melvetro.cdday.database.DiaryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each SharedSQLiteStatement field is reused across calls; each method that acquires one releases
 * it in a finally block.
 */
public final class DiaryDaoImpl implements DiaryDao {
    /**
     * The database that every statement is compiled against and every transaction is opened on.
     */
    private final RoomDatabase db;

    /**
     * Binds a DiaryInfo into the 13 placeholders of the insert statement, in the column order
     * listed in its createQuery.
     */
    private final EntityInsertionAdapter<DiaryInfo> __insertAdapterOfDiaryInfo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteDiary;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDiary;

    private final SharedSQLiteStatement __preparedStmtOfClearTable;

    public DiaryDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.__insertAdapterOfDiaryInfo = new EntityInsertionAdapter<DiaryInfo>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, DiaryInfo entity) {
                // Position 1 is the id. Through nullif(?, 0) in the query, an id of 0 is stored as
                // NULL, leaving the value to the database, while any other id is written as given.
                statement.bindLong(1, entity.id);
                // A null String field is bound with bindNull and a non-null one with bindString;
                // the same pattern repeats for every text column below.
                if (entity.userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.userId);
                }
                if (entity.mId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.mId);
                }
                if (entity.dId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.dId);
                }
                if (entity.content == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.content);
                }
                if (entity.media == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.media);
                }
                // recordTime and cTime fill positions 7 and 8 as numbers, with no null case.
                statement.bindLong(7, entity.recordTime);
                statement.bindLong(8, entity.cTime);
                if (entity.extra1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.extra1);
                }
                if (entity.extra2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.extra2);
                }
                if (entity.extra3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.extra3);
                }
                if (entity.extra4 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.extra4);
                }
                if (entity.extra5 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.extra5);
                }
            }

            @Override
            public String createQuery() {
                // Example: an entity with id 0 is sent with NULL for id, and one with id 42 keeps
                // 42. Under OR REPLACE, a row that clashes on a unique constraint is deleted
                // before the new row is written.
                return "INSERT OR REPLACE INTO `diary_info` (`id`,`userId`,`mId`,`dId`,`content`,`media`,`recordTime`,`cTime`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteDiary = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Matches on both owner and diary id. A null for either binds NULL, and since NULL
                // = NULL is not true in SQL, such a call deletes nothing.
                final String _query = "DELETE FROM diary_info WHERE userId = ? AND dId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDiary = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Changes every row with the given dId, whatever its userId. Parameters 1 to 5 are
                // bound in this order by updateDiary.
                final String _query = "UPDATE diary_info SET content = ?, recordTime = ?, ctime= ?,media = ? WHERE dId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearTable = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Removes every row of diary_info, for all users.
                final String _query = "DELETE FROM diary_info";
                return _query;
            }
        };
    }

    /**
     * This DAO uses no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clearTable() {
        // Room's check that no suspending transaction is active on this thread; it runs before the
        // statement is borrowed.
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearTable.acquire();
        this.db.beginTransaction();
        try {
            // The number of deleted rows returned here is discarded.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, and otherwise rolls
            // back. The statement goes back to the pool either way.
            this.db.endTransaction();
            this.__preparedStmtOfClearTable.release(_stmt);
        }
    }

    @Override
    public int countDiary(String userId) {
        final String _sql = "SELECT count(id) FROM diary_info WHERE userId = ?";
        // Borrows a query with one argument slot from Room's pool; the finally block hands it
        // back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, which matches no row, so the count comes out 0.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _result;
            // count() yields one row; the else branch keeps the result at 0 when the cursor has
            // none.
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
    public Completable deleteDiary(final String userId, final String dId) {
        // Nothing runs until the Completable is subscribed. The statement is then acquired, bound
        // and executed on the subscribing thread, and an exception is reported through onError.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = DiaryDaoImpl.this.__preparedStmtOfDeleteDiary.acquire();
                int _argIndex = 1;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                // Position 2 is the diary id, the second placeholder of the delete query.
                _argIndex = 2;
                if (dId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, dId);
                }
                DiaryDaoImpl.this.db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DiaryDaoImpl.this.db.setTransactionSuccessful();
                    // fromCallable ignores the returned value; null only ends the Callable.
                    return null;
                } finally {
                    DiaryDaoImpl.this.db.endTransaction();
                    DiaryDaoImpl.this.__preparedStmtOfDeleteDiary.release(_stmt);
                }
            }
        });
    }


    @Override
    public void deleteDiary2(String userId, String dId) {
        // Same delete as deleteDiary, but run at once on the caller's thread. It adds the
        // suspending-transaction check that the Completable form does not make.
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDiary.acquire();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (dId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, dId);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfDeleteDiary.release(_stmt);
        }
    }

    @Override
    public Completable insertDiary(DiaryInfo diaryInfo) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                DiaryDaoImpl.this.db.beginTransaction();
                try {
                    // The adapter binds the entity and runs INSERT OR REPLACE inside this
                    // transaction. diaryInfo is read at subscription time, so its field values at
                    // that moment are what get written.
                    DiaryDaoImpl.this.__insertAdapterOfDiaryInfo.insert(diaryInfo);
                    DiaryDaoImpl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    DiaryDaoImpl.this.db.endTransaction();
                }
            }
        });
    }

    @Override
    public Flowable<List<DiaryInfo>> listDiary(String userId) {
        // Newest recordTime first; a null userId matches nothing, so the emitted list is empty.
        final String _sql = "SELECT * from diary_info where userId = ? ORDER BY recordTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // createFlowable runs call once on subscription and again whenever Room reports a change
        // to diary_info, emitting a fresh list each time. The false argument means the query is
        // not run inside a transaction.
        return RxRoom.createFlowable(this.db, false, new String[]{"diary_info"}, new Callable<List<DiaryInfo>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<DiaryInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(DiaryDaoImpl.this.db, _statement, false, null);
                try {
                    // Column indexes are looked up on each run. getColumnIndexOrThrow throws if a
                    // column is absent, and the Flowable reports that as an error.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
                    final int _cursorIndexOfDId = CursorUtil.getColumnIndexOrThrow(_cursor, "dId");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
                    final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
                    final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cTime");
                    final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
                    final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
                    final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
                    final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
                    final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
                    // The list is sized to the row count, so adding rows does not grow its array.
                    final List<DiaryInfo> _result = new ArrayList<DiaryInfo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DiaryInfo _item;
                        _item = new DiaryInfo();
                        // Each text column is tested with isNull before getString; a NULL becomes
                        // a null field.
                        _item.id = _cursor.getLong(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _item.userId = null;
                        } else {
                            _item.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfMId)) {
                            _item.mId = null;
                        } else {
                            _item.mId = _cursor.getString(_cursorIndexOfMId);
                        }
                        if (_cursor.isNull(_cursorIndexOfDId)) {
                            _item.dId = null;
                        } else {
                            _item.dId = _cursor.getString(_cursorIndexOfDId);
                        }
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _item.content = null;
                        } else {
                            _item.content = _cursor.getString(_cursorIndexOfContent);
                        }
                        if (_cursor.isNull(_cursorIndexOfMedia)) {
                            _item.media = null;
                        } else {
                            _item.media = _cursor.getString(_cursorIndexOfMedia);
                        }
                        // recordTime and cTime are read with getLong, with no null test.
                        _item.recordTime = _cursor.getLong(_cursorIndexOfRecordTime);
                        _item.cTime = _cursor.getLong(_cursorIndexOfCTime);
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
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run, while the statement stays bound for the
                    // next one.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Blocking form of listDiary: one query on the calling thread, with the same order and row
     * mapping.
     */
    @Override
    public List<DiaryInfo> listDiary2(String userId) {
        final String _sql = "SELECT * from diary_info where userId = ? ORDER BY recordTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
            final int _cursorIndexOfDId = CursorUtil.getColumnIndexOrThrow(_cursor, "dId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
            final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cTime");
            final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
            final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
            final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
            final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
            final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra5");
            // Capacity equals the number of rows, the same as in listDiary.
            final List<DiaryInfo> _result = new ArrayList<DiaryInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DiaryInfo _item;
                _item = new DiaryInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfMId)) {
                    _item.mId = null;
                } else {
                    _item.mId = _cursor.getString(_cursorIndexOfMId);
                }
                if (_cursor.isNull(_cursorIndexOfDId)) {
                    _item.dId = null;
                } else {
                    _item.dId = _cursor.getString(_cursorIndexOfDId);
                }
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }
                if (_cursor.isNull(_cursorIndexOfMedia)) {
                    _item.media = null;
                } else {
                    _item.media = _cursor.getString(_cursorIndexOfMedia);
                }
                _item.recordTime = _cursor.getLong(_cursorIndexOfRecordTime);
                _item.cTime = _cursor.getLong(_cursorIndexOfCTime);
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
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the Flowable form, the statement is not reused, so it goes back to the pool
            // right after the single query.
            _statement.release();
        }
    }

    @Override
    public Completable updateDiary(final String dId, final String content, final long recordTime,
                                   final long cTime, final String media) {
        // Binding follows the UPDATE text. For example, updateDiary("d1", "hi", 100, 200, null)
        // sets content to hi, recordTime to 100, ctime to 200 and media to NULL on every row whose
        // dId is d1.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = DiaryDaoImpl.this.__preparedStmtOfUpdateDiary.acquire();
                int _argIndex = 1;
                if (content == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, content);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, recordTime);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, cTime);
                _argIndex = 4;
                if (media == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, media);
                }
                _argIndex = 5;
                // A null dId binds NULL, so no row is updated.
                if (dId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, dId);
                }
                DiaryDaoImpl.this.db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    DiaryDaoImpl.this.db.setTransactionSuccessful();
                    return null;
                } finally {
                    DiaryDaoImpl.this.db.endTransaction();
                    // The update statement is handed back whether or not the transaction
                    // committed.
                    DiaryDaoImpl.this.__preparedStmtOfUpdateDiary.release(_stmt);
                }
            }
        });
    }

}
