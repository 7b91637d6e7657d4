/*
 * Room data access for to-do rows grouped by pId. The Completable methods run their delete, insert
 * or mark-done only when subscribed, while getByPId, deleteAll and insert run at once on the
 * calling thread. Both inserts replace a conflicting row instead of failing.
 */
package app.bootstrap;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melvetro.cdday.database.entity.ToDoEntity;

import io.reactivex.Completable;

import java.util.List;

/**
 * Room DAO for todo_table; ToDoDao is its implementation.
 */
@Dao
public abstract class AbstractToDoDao {

    @Query("DELETE FROM todo_table WHERE id = :id")
    public abstract Completable deleteById(int id);

    @Query("DELETE FROM todo_table WHERE pId = :pId")
    public abstract Completable deleteByPId(int pId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Completable insertAsync(ToDoEntity entity);

    /**
     * Newest create_time first; a pId with no rows gives an empty list.
     */
    @Query("SELECT * FROM todo_table WHERE pId = :pId ORDER by create_time DESC")
    public abstract List<ToDoEntity> getByPId(int pId);

    @Query("DELETE FROM todo_table")
    public abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(ToDoEntity entity);

    @Query("UPDATE todo_table SET isFinished = 1 WHERE id = :id")
    public abstract Completable markDone(int id);

    /**
     * The insert replaces the row with the same id.
     */
    public void update(ToDoEntity entity) {
        insert(entity);
    }
}
