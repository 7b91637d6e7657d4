/*
 * Room database of DayEntity rows at schema version 1. instance() returns the data access object
 * for that table.
 */
package com.melvetro.cdday.database;

import androidx.room.RoomDatabase;
import androidx.room.Database;

import com.melvetro.cdday.database.entity.DayEntity;

import app.bootstrap.DayInfoDaoBase;

@Database(entities = {DayEntity.class}, version = 1, exportSchema = false)
public abstract class DayDatabase extends RoomDatabase {
    public abstract DayInfoDaoBase instance();
}
