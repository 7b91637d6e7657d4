/*
 * Declares a second Room database at version 2, with schema export turned off, that holds
 * schedule, sub-task, sub-task detail and record entities. Room supplies each abstract getter, and
 * each one returns one DAO bound to this database.
 */
package com.melvetro.cdday.database;

import androidx.room.RoomDatabase;
import androidx.room.Database;

import com.melvetro.cdday.database.entity.RecordEntity;
import com.melvetro.cdday.database.entity.ScheduleEntity;
import com.melvetro.cdday.database.entity.SubTaskDetailEntity;
import com.melvetro.cdday.database.entity.SubTaskEntity;

import app.bootstrap.ScheduleDao;
import app.bootstrap.SubTaskDaoBase;
import app.bootstrap.SubTaskDetailDaoBase;

@Database(entities = {ScheduleEntity.class, SubTaskEntity.class, SubTaskDetailEntity.class, RecordEntity.class}, exportSchema = false, version = 2)
public abstract class ScheduleDatabase extends RoomDatabase {
    public abstract ScheduleDao scheduleDao();

    public abstract SubTaskDaoBase subTaskDao();

    public abstract SubTaskDetailDaoBase subTaskDetailDao();

    public abstract RecordDao recordDao();
}
