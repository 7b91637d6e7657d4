/*
 * Room data access for table_sub_task_detail. It inserts or replaces rows, deletes rows by user,
 * group, task and sub-task keys, reads one row's isFinished value, and rewrites userId to move
 * rows between users, with the string '0' handled separately. Every statement is compiled once in
 * the constructor and reused. Each write acquires its statement, binds arguments, runs inside a
 * transaction and releases the statement in a finally block. insertDetail and deleteSubTask return
 * Completables that work only when subscribed; the other methods run at once on the calling
 * thread.
 */
package app.bootstrap;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import io.reactivex.Completable;

import com.melvetro.cdday.database.entity.SubTaskDetailEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SubTaskDetailDao extends SubTaskDetailDaoBase {
    private final RoomDatabase database;

    /**
     * bind fills parameters 1 to 11 in the order of the INSERT column list, so the two must change
     * together.
     */
    private final EntityInsertionAdapter<SubTaskDetailEntity> insertAdapter;

    private final SharedSQLiteStatement deleteSubTaskStatement;

    private final SharedSQLiteStatement deleteUserGroupStatement;

    private final SharedSQLiteStatement reassignGroupStatement;

    private final SharedSQLiteStatement reassignDefaultStatement;

    private final SharedSQLiteStatement deleteNonDefaultStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public SubTaskDetailDao(RoomDatabase roomDatabase) {
        database = roomDatabase;
        insertAdapter = new EntityInsertionAdapter<SubTaskDetailEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL instead of 0, while OR REPLACE makes a
                // clash on an existing key overwrite the old row rather than fail. For example, id
                // 0 is written as NULL, and id 7 when row 7 exists replaces that row.
                return "INSERT OR REPLACE INTO `table_sub_task_detail` (`id`,`taskId`,`subTaskId`,`groupId`,`userId`,`isFinished`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SubTaskDetailEntity entity) {
                // id and isFinished are primitives, so they are always bound as numbers, while
                // each String column binds SQL NULL when its field is null.
                statement.bindLong(1, entity.id);
                if (entity.taskId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.taskId);
                }
                if (entity.subTaskId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.subTaskId);
                }
                if (entity.groupId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.groupId);
                }
                if (entity.userId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.userId);
                }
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
        };
        // A SharedSQLiteStatement lends out one cached compiled statement at a time, so each
        // acquire must be matched by release or later calls compile fresh statements instead of
        // reusing it.
        this.deleteSubTaskStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // A null argument binds NULL, and userId = NULL is never true in SQL, so null for
                // any key deletes nothing.
                return "DELETE FROM table_sub_task_detail WHERE userId = ? AND groupId = ? AND taskId = ? AND subTaskId = ?";
            }
        };
        this.deleteUserGroupStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_sub_task_detail WHERE userId = ? AND groupId = ?";
            }
        };
        this.reassignGroupStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Every row of the group gets the new userId, whatever user it had before.
                return "UPDATE table_sub_task_detail SET userId = ? WHERE groupId = ?";
            }
        };
        this.reassignDefaultStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // '0' is compared as text, so only rows whose userId is the string 0 move, and a
                // null argument sets their userId to NULL.
                return "UPDATE table_sub_task_detail SET userId = ? WHERE userId = '0' ";
            }
        };
        this.deleteNonDefaultStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Rows with a NULL userId also survive, because NULL != '0' is not true, so only
                // non-null userIds other than '0' are deleted.
                return "DELETE FROM table_sub_task_detail WHERE userId != '0' ";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_sub_task_detail";
            }
        };
    }

    /**
     * Each subscription runs the insert again, on whatever Scheduler the subscriber picks, and
     * unlike the blocking methods it never calls assertNotSuspendingTransaction.
     */
    @Override
    public Completable insertDetail(SubTaskDetailEntity entity) {
        // This method itself writes nothing. The insert happens when Completable invokes the
        // callable.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped, endTransaction rolls
                    // back, and the exception reaches the subscriber as onError.
                    insertAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public void insertAll(List<SubTaskDetailEntity> entities) {
        // Room's check that this blocking call is not made inside a suspending coroutine
        // transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes through one transaction, so a failure on any entity rolls back
            // those written before it.
            insertAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Completable deleteSubTask(String userId, String groupId, String taskId, String subTaskId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // Arguments are bound when the Completable runs, not when deleteSubTask is called;
                // the captured Strings cannot change in between.
                SupportSQLiteStatement supportSQLiteStatementAcquire = deleteSubTaskStatement.acquire();
                if (userId == null) {
                    supportSQLiteStatementAcquire.bindNull(1);
                } else {
                    supportSQLiteStatementAcquire.bindString(1, userId);
                }
                if (groupId == null) {
                    supportSQLiteStatementAcquire.bindNull(2);
                } else {
                    supportSQLiteStatementAcquire.bindString(2, groupId);
                }
                if (taskId == null) {
                    supportSQLiteStatementAcquire.bindNull(3);
                } else {
                    supportSQLiteStatementAcquire.bindString(3, taskId);
                }
                if (subTaskId == null) {
                    supportSQLiteStatementAcquire.bindNull(4);
                } else {
                    supportSQLiteStatementAcquire.bindString(4, subTaskId);
                }
                database.beginTransaction();
                try {
                    supportSQLiteStatementAcquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    // Released after endTransaction and inside finally, so the shared statement
                    // returns to the cache even when the delete throws.
                    deleteSubTaskStatement.release(supportSQLiteStatementAcquire);
                }
            }
        });
    }

    @Override
    public void deleteByUserAndGroup(String userId, String groupId) {
        database.assertNotSuspendingTransaction();
        // Deletes every row of this user in this group, whatever its taskId and subTaskId; null
        // for either key deletes nothing.
        SupportSQLiteStatement supportSQLiteStatementAcquire = deleteUserGroupStatement.acquire();
        if (userId == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, userId);
        }
        if (groupId == null) {
            supportSQLiteStatementAcquire.bindNull(2);
        } else {
            supportSQLiteStatementAcquire.bindString(2, groupId);
        }
        database.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteUserGroupStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public int getIsFinished(String userId, String groupId, String taskId, String subTaskId) {
        // Takes a pooled query object sized for four arguments, which the finally block below
        // gives back.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT isFinished FROM table_sub_task_detail WHERE userId = ? AND groupId = ? AND taskId = ? AND subTaskId = ?", 4);
        if (userId == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, userId);
        }
        if (groupId == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, groupId);
        }
        if (taskId == null) {
            roomSQLiteQueryAcquire.bindNull(3);
        } else {
            roomSQLiteQueryAcquire.bindString(3, taskId);
        }
        if (subTaskId == null) {
            roomSQLiteQueryAcquire.bindNull(4);
        } else {
            roomSQLiteQueryAcquire.bindString(4, subTaskId);
        }
        database.assertNotSuspendingTransaction();
        // The false and null arguments mean the cursor is not copied into memory and no
        // cancellation signal is used.
        Cursor cursorQuery = DBUtil.query(database, roomSQLiteQueryAcquire, false, null);
        try {
            // Only the first matching row is read, and no match returns 0, the same as a stored 0,
            // so an unknown subTaskId cannot be told apart from a row holding 0.
            return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
        } finally {
            // The cursor is closed before the query is released back to RoomSQLiteQuery.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public void reassignGroupUser(String userId, String groupId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatementAcquire = reassignGroupStatement.acquire();
        if (userId == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, userId);
        }
        if (groupId == null) {
            supportSQLiteStatementAcquire.bindNull(2);
        } else {
            supportSQLiteStatementAcquire.bindString(2, groupId);
        }
        database.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            reassignGroupStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public void reassignDefaultUser(String userId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatementAcquire = reassignDefaultStatement.acquire();
        if (userId == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, userId);
        }
        database.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            reassignDefaultStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public void deleteNonDefaultUsers() {
        database.assertNotSuspendingTransaction();
        // The statement has no parameters, so nothing is bound between acquire and execute.
        SupportSQLiteStatement supportSQLiteStatementAcquire = deleteNonDefaultStatement.acquire();
        database.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteNonDefaultStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Removes every row, including the '0' rows that deleteNonDefaultUsers keeps.
        SupportSQLiteStatement supportSQLiteStatementAcquire = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
