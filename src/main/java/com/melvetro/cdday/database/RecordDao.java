/*
 * Declares Room queries on table_record, where most statements pick a row by userId together with
 * groupId. Rows stored with userId '0' are handled separately: they are listed on their own,
 * handed over to a real user by updateUser, and kept by deleteDataInNoLogin. Most content edits
 * also reset isSyncSuccess to 0 so the row appears in the unsynced lists, and the sync updates
 * later write back the status and the server path.
 */
package com.melvetro.cdday.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.main.entity.RecordBgEntity;


import java.util.List;

@Dao
public interface RecordDao {

    /**
     * onConflict 1 is Room's REPLACE strategy: an insert that clashes with an existing primary key
     * deletes the old row and writes the new one.
     */
    @Insert(onConflict = 1)
    void insertRecord(RecordEntity recordEntity);

    @Insert(onConflict = 1)
    void insertRecords(List<RecordEntity> list);

    /**
     * Matches on groupId alone, across all users, and moves the matching rows to newUserId while
     * recording the sync result.
     */
    @Query("UPDATE table_record SET isSyncSuccess = :isSyncSuccess,serverBgPath = :url,userId = :newUserId WHERE groupId = :groupId")
    void updateRecordSync(int isSyncSuccess, String url, String newUserId, String groupId);

    @Query("UPDATE table_record SET isSyncSuccess = :isSyncSuccess,userId = :newUserId WHERE groupId = :groupId")
    void updateRecordSync(int isSyncSuccess, String newUserId, String groupId);

    @Query("UPDATE table_record SET dragSort = :dragSort WHERE groupId = :groupId")
    void updateDragSort(String groupId, int dragSort);

    /**
     * Takes the highest dragSort over every user's rows, not just one user's.
     */
    @Query("SELECT max(dragSort) FROM table_record")
    int getMaxDragSort();

    @Query("UPDATE table_record SET isSyncSuccess = :isSyncSuccess,serverBgPath = :serverPath WHERE userId = :userid AND groupId = :groupId")
    void updateServerPath(int isSyncSuccess, String serverPath, String userid, String groupId);

    @Query("UPDATE table_record SET isSyncSuccess = :isSyncSuccess WHERE userId = :userId AND groupId = :groupId ")
    void updateRecord(int isSyncSuccess, String userId, String groupId);

    /**
     * Deletes every row whose userId is not '0'. Rows with a NULL userId also stay, because NULL
     * != '0' is never true in SQL.
     */
    @Query("DELETE FROM table_record WHERE userId != '0' ")
    void deleteDataInNoLogin();

    @Query("DELETE FROM table_record WHERE userId = :userId AND groupId = :groupId")
    void deleteRecord(String userId, String groupId);

    @Query("SELECT * FROM table_record WHERE userId = :userId AND groupId = :groupId")
    RecordEntity getRecordEntity(String userId, String groupId);

    /**
     * Returns null when no row has isTop = 1; if several do, Room uses the first row SQLite
     * returns.
     */
    @Query("SELECT groupId FROM table_record WHERE isTop = 1")
    String getTopRecordGroupId();

    @Query("SELECT * FROM table_record WHERE userId = :userId AND isSyncSuccess = 0")
    List<RecordEntity> listRecordsUnSyncSuc(String userId);

    @Query("SELECT * FROM table_record WHERE userId = '0' AND isSyncSuccess = 0")
    List<RecordEntity> listRecordsNoLogin();

    @Query("SELECT count(id) FROM table_record WHERE userId = :userId AND isSyncSuccess = 0")
    int countRecordsUnSyncSuc(String userId);

    @Query("SELECT isSyncSuccess FROM table_record WHERE userId = :userId AND groupId = :groupId ")
    int getSyncStatus(String userId, String groupId);

    @Query("SELECT count(id) FROM table_record")
    long countRecord();

    @Query("UPDATE table_record SET isSyncSuccess = :isSyncSuccess,localBgPath = :localBgPath WHERE userId = :userId AND groupId = :groupId ")
    void updateRecord(int isSyncSuccess, String localBgPath, String userId, String groupId);

    @Query("UPDATE table_record SET localBgPath = :localBgPath WHERE userId = :userId AND groupId = :groupId ")
    void updateRecord(String localBgPath, String userId, String groupId);

    @Query("UPDATE table_record SET localBgPath = :localBgPath,serverBgPath = :serverBgPath,bgData = :bgData,isSyncSuccess = 0 WHERE userId = :userId AND groupId = :groupId ")
    void updateBg(String localBgPath, String serverBgPath, String bgData, String userId, String groupId);

    /**
     * Matches groupId across all users and marks the row unsynced. Other rows keep their isTop
     * flag, so one top row per user depends on calling clearRecordTop first.
     */
    @Query("UPDATE table_record SET isTop = 1,isSyncSuccess = 0 WHERE groupId = :groupId")
    void updateRecordTop(String groupId);

    @Query("UPDATE table_record SET isTop = 0,isSyncSuccess = 0 WHERE userId = :userId AND isTop = 1")
    void clearRecordTop(String userId);

    @Query("UPDATE table_record SET title = :title,isSyncSuccess = :isSyncSuccess WHERE userId = :userId AND groupId = :groupId ")
    void updateRecord(String title, int isSyncSuccess, String userId, String groupId);

    /**
     * Rewrites every editable field at once and always resets isSyncSuccess to 0, whatever its
     * earlier value.
     */
    @Query("UPDATE table_record SET title = :title,clockTime = :clockTime,isTop = :isTop,isLunar = :isLunar,startTime = :startTime,tag = :tag,isSyncSuccess = 0 WHERE userId = :userId AND groupId = :groupId ")
    void updateRecord(String title, long clockTime, int isTop, int isLunar, long startTime, int tag, String userId, String groupId);

    @Query("UPDATE table_record SET userId = :newUserId WHERE userId = '0' ")
    void updateUser(String newUserId);

    @Query("DELETE FROM table_record")
    void clearTable();

    /**
     * The columns are renamed to the ...2 aliases so Room can fill the RecordBgEntity fields with
     * those names.
     */
    @Query("SELECT localBgPath AS localBgPath2, bgData AS bgData2, serverBgPath AS serverBgPath2  FROM table_record WHERE userId = :userId AND groupId = :groupId")
    RecordBgEntity getRecordBgEntity(String userId, String groupId);
}
