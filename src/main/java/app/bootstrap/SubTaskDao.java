/*
 * Implements every query of SubTaskDaoBase by hand on the given RoomDatabase. Inserts go through
 * insertAdapter; the other writes go through execute with positional arguments. Reads go through
 * query, which maps each cursor row to a new SubTaskEntity by column name. insert and update
 * return deferred Completables, while the other methods run at once on the calling thread.
 * observeList re-runs the same SELECT whenever Room reports that table_sub_task changed.
 */
package app.bootstrap;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvetro.cdday.database.entity.SubTaskEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of SubTaskDaoBase over table_sub_task. Each write runs in its own
 * transaction, so observers of the table see it.
 */
public final class SubTaskDao extends SubTaskDaoBase {
    /**
     * Shared by list and observeList, so both return a group's sub-tasks oldest first by
     * createTime; the two placeholders are bound as userId, then groupId.
     */
    private static final String SELECT_BY_GROUP = "SELECT * FROM table_sub_task WHERE userId = ? AND groupId = ? ORDER BY createTime ASC";

    private final RoomDatabase database;

    private final EntityInsertionAdapter<SubTaskEntity> insertAdapter;

    public SubTaskDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SubTaskEntity>(database) {
            @Override
            public String createQuery() {
                // The column list, the thirteen values in bind and the fields read in query must
                // keep the same columns, and bind must keep this order. nullif(?, 0) writes an id
                // of 0 as NULL, and OR REPLACE replaces a row that collides on a unique key
                // instead of failing.
                return "INSERT OR REPLACE INTO `table_sub_task` (`id`,`content`,`userId`,`groupId`,`subTaskId`,`createTime`,`updateTime`,`isSyncSuccess`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SubTaskEntity entity) {
                // Values are bound to placeholders 1 to 13 in array order; a null field is bound
                // as SQL NULL.
                SimpleSQLiteQuery.bind(statement, new Object[]{entity.id, entity.content, entity.userId, entity.groupId,
                        entity.subTaskId, entity.createTime, entity.updateTime, entity.isSyncSuccess, entity.extra1,
                        entity.extra2, entity.extra3, entity.extra4, entity.extra5});
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable insert(SubTaskEntity entity) {
        // Nothing runs until the Completable is subscribed; each subscription inserts the entity
        // again in a new transaction.
        return Completable.fromAction(() -> database.runInTransaction(() -> insertAdapter.insert(entity)));
    }

    @Override
    public void insertAll(List<SubTaskEntity> entities) {
        database.assertNotSuspendingTransaction();
        // All entities go in one transaction, so a failure on any of them rolls back the whole
        // list.
        database.runInTransaction(() -> insertAdapter.insert(entities));
    }

    @Override
    public Completable update(String content, String userId, String groupId, String subTaskId) {
        // Only content changes; keys that match no row still complete without error.
        return Completable.fromAction(() -> execute("UPDATE table_sub_task SET content = ? WHERE userId = ? AND groupId = ? AND subTaskId = ?",
                content, userId, groupId, subTaskId));
    }

    @Override
    public List<SubTaskEntity> list(String userId, String groupId) {
        database.assertNotSuspendingTransaction();
        // Blocking read on the calling thread; an empty group yields an empty list, not null.
        return query(SELECT_BY_GROUP, userId, groupId);
    }

    @Override
    public Flowable<List<SubTaskEntity>> observeList(String userId, String groupId) {
        Callable<List<SubTaskEntity>> subTasks = () -> query(SELECT_BY_GROUP, userId, groupId);
        // The Flowable emits the list on subscription and again after each change Room records on
        // table_sub_task; false means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(database, false, new String[]{"table_sub_task"}, subTasks);
    }

    @Override
    public void delete(String userId, String groupId) {
        execute("DELETE FROM table_sub_task WHERE userId = ? AND groupId = ?", userId, groupId);
    }

    @Override
    public void deleteOne(String userId, String groupId, String subTaskId) {
        execute("DELETE FROM table_sub_task WHERE userId = ? AND groupId = ? AND subTaskId = ?", userId, groupId, subTaskId);
    }

    @Override
    public void updateUser(String newUserId) {
        // Rows stored under userId '0' get newUserId; rows of other users are untouched.
        execute("UPDATE table_sub_task SET userId = ? WHERE userId = '0' ", newUserId);
    }

    @Override
    public void deleteDataInNoLogin() {
        execute("DELETE FROM table_sub_task WHERE userId != '0' ");
    }

    @Override
    public void clearTable() {
        execute("DELETE FROM table_sub_task");
    }

    /**
     * Runs one write with its arguments bound, inside a transaction.
     */
    private void execute(String sql, Object... args) {
        RoomWrites.execute(database, sql, args);
    }

    /**
     * Column indexes are looked up by name on every row, so a missing column throws
     * IllegalArgumentException; the finally block closes the cursor even then.
     */
    private List<SubTaskEntity> query(String sql, Object... args) {
        Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery(sql, args), false, null);
        try {
            List<SubTaskEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SubTaskEntity item = new SubTaskEntity();
                item.id = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
                item.content = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content"));
                item.userId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "userId"));
                item.groupId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "groupId"));
                item.subTaskId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "subTaskId"));
                item.createTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "createTime"));
                item.updateTime = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "updateTime"));
                item.isSyncSuccess = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isSyncSuccess"));
                item.extra1 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra1"));
                item.extra2 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra2"));
                item.extra3 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra3"));
                item.extra4 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra4"));
                item.extra5 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra5"));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
