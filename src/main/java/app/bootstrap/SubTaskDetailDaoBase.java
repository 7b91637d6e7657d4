/*
 * Declares, through Room annotations, the queries on table_sub_task_detail, which pick rows by
 * userId, groupId, taskId and subTaskId. insertDetail and deleteSubTask return Completables; the
 * other methods are blocking.
 */
package app.bootstrap;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melvetro.cdday.database.entity.SubTaskDetailEntity;

import io.reactivex.Completable;

import java.util.List;

/**
 * Room DAO for table_sub_task_detail; SubTaskDetailDao is its implementation.
 */
@Dao
public abstract class SubTaskDetailDaoBase {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Completable insertDetail(SubTaskDetailEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<SubTaskDetailEntity> entities);

    /**
     * All four keys must match, so only that one sub-task's details are removed.
     */
    @Query("DELETE FROM table_sub_task_detail WHERE userId = :userId AND groupId = :groupId AND taskId = :taskId AND subTaskId = :subTaskId")
    public abstract Completable deleteSubTask(String userId, String groupId, String taskId, String subTaskId);

    @Query("DELETE FROM table_sub_task_detail WHERE userId = :userId AND groupId = :groupId")
    public abstract void deleteByUserAndGroup(String userId, String groupId);

    /**
     * Reads the isFinished column of the detail that matches all four keys.
     */
    @Query("SELECT isFinished FROM table_sub_task_detail WHERE userId = :userId AND groupId = :groupId AND taskId = :taskId AND subTaskId = :subTaskId")
    public abstract int getIsFinished(String userId, String groupId, String taskId, String subTaskId);

    /**
     * Moves every detail of the group to userId, whatever user it had before, unlike
     * reassignDefaultUser, which moves only rows under '0'.
     */
    @Query("UPDATE table_sub_task_detail SET userId = :userId WHERE groupId = :groupId")
    public abstract void reassignGroupUser(String userId, String groupId);

    @Query("UPDATE table_sub_task_detail SET userId = :userId WHERE userId = '0' ")
    public abstract void reassignDefaultUser(String userId);

    /**
     * Keeps only the rows stored under userId '0'.
     */
    @Query("DELETE FROM table_sub_task_detail WHERE userId != '0' ")
    public abstract void deleteNonDefaultUsers();

    @Query("DELETE FROM table_sub_task_detail")
    public abstract void deleteAll();
}
