/*
 * Room database at version 1 holding MatterEntity and DiaryInfo, and exposing a DAO for each.
 */
package com.melvetro.cdday.database;

import androidx.room.RoomDatabase;
import androidx.room.Database;

import com.melvetro.cdday.database.entity.MatterEntity;

import app.bootstrap.DiaryInfo;

@Database(entities = {MatterEntity.class, DiaryInfo.class}, version = 1, exportSchema = false)
public abstract class MeetDatabase extends RoomDatabase {
    public abstract MatterDao matterDao();
    public abstract DiaryDao diaryDao();

}
