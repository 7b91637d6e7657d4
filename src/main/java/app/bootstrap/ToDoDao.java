package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Completable;

import com.melvetro.cdday.database.entity.ToDoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ToDoDao extends AbstractToDoDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteByPIdStatement;
    private final EntityInsertionAdapter<ToDoEntity> insertionAdapter;

    public ToDoDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ToDoEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ToDoEntity entity) {
                // nullif(?, 0) in the query sends id 0 to the table as NULL; any other id is
                // inserted as given or, on a conflict, replaces the row that has it.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.pId);
                if (entity.content == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.content);
                }
                // Bind positions 1 to 11 must match the column order in createQuery below.
                statement.bindLong(4, entity.createTime);
                statement.bindLong(5, entity.modifyTime);
                statement.bindLong(6, entity.isFinished);
                if (entity.extra1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.extra1);
                }
                if (entity.extra2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.extra2);
                }
                if (entity.extra3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.extra3);
                }
                if (entity.extra4 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.extra4);
                }
                if (entity.extra5 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.extra5);
                }
            }

            @Override
            public String createQuery() {
                // On a key conflict, OR REPLACE removes the old row and inserts this one, so every
                // column is overwritten, nulls included.
                return "INSERT OR REPLACE INTO `todo_table` (`id`,`pId`,`content`,`create_time`,`modify_time`,`isFinished`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Shared statements are compiled on first use and reused; if another call already holds
        // one, acquire hands out a separate statement.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM todo_table WHERE id = ?";
            }
        };
        this.deleteByPIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM todo_table WHERE pId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM todo_table";
            }
        };
    }

    /**
     * No type converters are needed because every column maps to an int, long or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable deleteById(final int id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                // The shared statement is acquired per run and released in finally, after the
                // transaction ends, so it is returned even when the delete throws.
                SupportSQLiteStatement statement = ToDoDao.this.deleteByIdStatement.acquire();
                // Binding again on a reused statement overwrites the previous id.
                statement.bindLong(1, id);
                ToDoDao.this.database.beginTransaction();
                try {
                    // setTransactionSuccessful is reached only if the delete returns; otherwise
                    // endTransaction rolls back.
                    statement.executeUpdateDelete();
                    ToDoDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    ToDoDao.this.database.endTransaction();
                    ToDoDao.this.deleteByIdStatement.release(statement);
                }
            }
        });
    }

    /**
     * Deletes every row whose pId equals the argument, following the same acquire, transaction and
     * release steps as deleteById; matching no rows is not an error.
     */
    @Override
    public Completable deleteByPId(final int pId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                SupportSQLiteStatement statement = ToDoDao.this.deleteByPIdStatement.acquire();
                statement.bindLong(1, pId);
                ToDoDao.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ToDoDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    ToDoDao.this.database.endTransaction();
                    ToDoDao.this.deleteByPIdStatement.release(statement);
                }
            }
        });
    }

    @Override
    public Completable markDone(final int id) {
        // Compiles a fresh statement on each run and closes it in finally instead of using a
        // shared one. runInTransaction commits when the lambda returns and rolls back if it
        // throws.
        return Completable.fromAction(() -> {
            SupportSQLiteStatement statement = database.compileStatement("UPDATE todo_table SET isFinished = 1 WHERE id = ?");
            try {
                statement.bindLong(1, id);
                database.runInTransaction(() -> {
                    statement.executeUpdateDelete();
                });
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public List<ToDoEntity> getByPId(int pId) {
        // Returns the rows for one pId, newest create_time first; 1 is the number of bind
        // arguments. An empty result gives an empty list, never null.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM todo_table WHERE pId = ? ORDER by create_time DESC", 1);
        roomQuery.bindLong(1, pId);
        // Throws if called inside a suspending transaction; unlike the Completable methods, this
        // query blocks the calling thread.
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Column indexes are looked up once by name, so the column order of SELECT * does not
            // matter; a missing column throws IllegalArgumentException.
            int id = CursorUtil.getColumnIndexOrThrow(query, "id");
            int parentId = CursorUtil.getColumnIndexOrThrow(query, "pId");
            int content = CursorUtil.getColumnIndexOrThrow(query, "content");
            int createTime = CursorUtil.getColumnIndexOrThrow(query, "create_time");
            int modifyTime = CursorUtil.getColumnIndexOrThrow(query, "modify_time");
            int isFinished = CursorUtil.getColumnIndexOrThrow(query, "isFinished");
            int extra1 = CursorUtil.getColumnIndexOrThrow(query, "extra1");
            int extra2 = CursorUtil.getColumnIndexOrThrow(query, "extra2");
            int extra3 = CursorUtil.getColumnIndexOrThrow(query, "extra3");
            int extra4 = CursorUtil.getColumnIndexOrThrow(query, "extra4");
            int extra5 = CursorUtil.getColumnIndexOrThrow(query, "extra5");
            ArrayList<ToDoEntity> items = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // A fresh entity per row, with every field overwritten from the cursor.
                ToDoEntity item = new ToDoEntity();
                item.id = query.getInt(id);
                item.pId = query.getInt(parentId);
                // Null checks keep SQL NULL in the string columns as Java null.
                if (query.isNull(content)) {
                    item.content = null;
                } else {
                    item.content = query.getString(content);
                }
                item.createTime = query.getLong(createTime);
                item.modifyTime = query.getLong(modifyTime);
                // isFinished is read as an int; markDone sets it to 1.
                item.isFinished = query.getInt(isFinished);
                if (query.isNull(extra1)) {
                    item.extra1 = null;
                } else {
                    item.extra1 = query.getString(extra1);
                }
                if (query.isNull(extra2)) {
                    item.extra2 = null;
                } else {
                    item.extra2 = query.getString(extra2);
                }
                if (query.isNull(extra3)) {
                    item.extra3 = null;
                } else {
                    item.extra3 = query.getString(extra3);
                }
                if (query.isNull(extra4)) {
                    item.extra4 = null;
                } else {
                    item.extra4 = query.getString(extra4);
                }
                if (query.isNull(extra5)) {
                    item.extra5 = null;
                } else {
                    item.extra5 = query.getString(extra5);
                }
                items.add(item);
            }
            return items;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    /**
     * Unlike insert, this waits for subscription and skips the suspending-transaction check.
     */
    @Override
    public Completable insertAsync(final ToDoEntity data) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                // Wrapping the insert in begin, set-successful and end means a failed insert
                // leaves the table unchanged.
                ToDoDao.this.database.beginTransaction();
                try {
                    ToDoDao.this.insertionAdapter.insert(data);
                    ToDoDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    ToDoDao.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    /**
     * Synchronous counterpart of insertAsync, with the same replace-on-conflict behavior.
     */
    @Override
    public void insert(ToDoEntity data) {
        // Throws when called from inside a suspending transaction, as getByPId does; the write
        // runs on the calling thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
