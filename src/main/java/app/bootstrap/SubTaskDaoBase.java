/*
 * Declares the sub-task operations that SubTaskDao implements, with Room annotations giving each
 * one's SQL. Reads and the narrower deletes match on both userId and groupId. updateUser and
 * deleteDataInNoLogin act across the whole table, deciding by whether userId is '0', and
 * clearTable empties it.
 */
package app.bootstrap;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melvetro.cdday.database.entity.SubTaskEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO for table_sub_task; SubTaskDao is its implementation.
 */
@Dao
public abstract class SubTaskDaoBase {

    /**
     * REPLACE: an entity that collides on a unique key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Completable insert(SubTaskEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<SubTaskEntity> entities);

    @Query("UPDATE table_sub_task SET content = :content WHERE userId = :userId AND groupId = :groupId AND subTaskId = :subTaskId")
    public abstract Completable update(String content, String userId, String groupId, String subTaskId);

    /**
     * createTime ascending, so the oldest sub-task comes first.
     */
    @Query("SELECT * FROM table_sub_task WHERE userId = :userId AND groupId = :groupId ORDER BY createTime ASC")
    public abstract List<SubTaskEntity> list(String userId, String groupId);

    @Query("SELECT * FROM table_sub_task WHERE userId = :userId AND groupId = :groupId ORDER BY createTime ASC")
    public abstract Flowable<List<SubTaskEntity>> observeList(String userId, String groupId);

    @Query("DELETE FROM table_sub_task WHERE userId = :userId AND groupId = :groupId")
    public abstract void delete(String userId, String groupId);

    /**
     * The same delete as delete(userId, groupId).
     */
    public void remove(String userId, String groupId) {
        // Runs whatever the implementation of delete does, so callers may use either name.
        delete(userId, groupId);
    }

    /**
     * Narrower than delete: a row must also match subTaskId.
     */
    @Query("DELETE FROM table_sub_task WHERE userId = :userId AND groupId = :groupId AND subTaskId = :subTaskId")
    public abstract void deleteOne(String userId, String groupId, String subTaskId);

    @Query("UPDATE table_sub_task SET userId = :newUserId WHERE userId = '0' ")
    public abstract void updateUser(String newUserId);

    @Query("DELETE FROM table_sub_task WHERE userId != '0' ")
    public abstract void deleteDataInNoLogin();

    @Query("DELETE FROM table_sub_task")
    public abstract void clearTable();
}
