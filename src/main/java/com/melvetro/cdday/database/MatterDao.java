/*
 * Room access to matter_info rows, most keyed by mId, with reads by userId. Every update sets
 * isChanged = 1, so changed rows can be found later. Reads return a single entity, so when several
 * rows share a userId only the first row is used.
 */
package com.melvetro.cdday.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import com.melvetro.cdday.database.entity.MatterEntity;


@Dao
public interface MatterDao {

    @Query("SELECT * from matter_info where userId = :userId")
    Flowable<MatterEntity> getMatter(String userId);
    @Query("SELECT * from matter_info where userId = :userId")
    MatterEntity getMatter2(String userId);
    @Query("SELECT * from matter_info where userId = :userId")
    MatterEntity getMatterUn(String userId);

    /**
     * Strategy 1 is Room's REPLACE: an insert with an existing key replaces that row.
     */
    @Insert(onConflict = 1)
    Completable insertMatter(MatterEntity matter);

    @Query("UPDATE matter_info SET title = :title,date = :date,isLunar = :isLunar,isChanged = 1 WHERE mId = :mId")
    void updateMatter(String title, long date, int isLunar, String mId);
    /**
     * Same as the shorter overload, but also replaces the local background path and the background
     * data.
     */
    @Query("UPDATE matter_info SET title = :title,date = :date,isLunar = :isLunar,isChanged = 1,localBgPath = :localBgPath,bgData = :bgData WHERE mId = :mId")
    void updateMatter(String title, long date, int isLunar, String localBgPath,
                      String bgData, String mId);
    @Query("UPDATE matter_info SET localBgPath = :localBgPath,bgData = :bgData,isChanged = 1 WHERE mId = :mId")
    void updateMatterBg(String localBgPath, String bgData,String mId);
    /**
     * Sets the three background fields to empty strings rather than NULL.
     */
    @Query("UPDATE matter_info SET bgData = '',localBgPath = '',serverBgPath = '',isChanged = 1 WHERE mId = :mId")
    void clearMatterBg(String mId);
    @Query("DELETE FROM matter_info")
    void clearTable();

}
