/*
 * Room access to diary_info rows, most filtered by userId. Completable writes run when subscribed,
 * the Flowable list re-emits whenever the table changes, and the plain synchronous variants must
 * be called off the main thread.
 */
package com.melvetro.cdday.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import app.bootstrap.DiaryInfo;

import java.util.List;

@Dao
public interface DiaryDao {

    /**
     * Conflict strategy 1 is Room's REPLACE, so a row with the same key is replaced.
     */
    @Insert(onConflict = 1)
    Completable insertDiary(DiaryInfo diaryInfo);

    @Query("DELETE FROM diary_info WHERE userId = :userId AND dId = :dId")
    Completable deleteDiary(String userId, String dId);
    @Query("DELETE FROM diary_info WHERE userId = :userId AND dId = :dId")
    void deleteDiary2(String userId, String dId);
    /**
     * Matches on dId alone, unlike the deletes, which also require userId.
     */
    @Query("UPDATE diary_info SET content = :content, recordTime = :recordTime, ctime= :ctime,media = :media WHERE dId = :dId")
    Completable updateDiary(String dId, String content, long recordTime, long ctime, String media);

    /**
     * Newest recordTime first.
     */
    @Query("SELECT * from diary_info where userId = :userId ORDER BY recordTime DESC")
    Flowable<List<DiaryInfo>> listDiary(String userId);
    @Query("SELECT * from diary_info where userId = :userId ORDER BY recordTime DESC")
    List<DiaryInfo> listDiary2(String userId);
    /**
     * count(id) counts rows whose id is not null.
     */
    @Query("SELECT count(id) FROM diary_info WHERE userId = :userId")
    int countDiary(String userId);

    @Query("DELETE FROM diary_info")
    void clearTable();

}
