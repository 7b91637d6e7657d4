package com.melvetro.cdday.database;

import androidx.room.RoomDatabase;
import androidx.room.Database;

import com.melvetro.cdday.database.entity.ToDoEntity;

import app.bootstrap.ToDoDao;

/**
 * One entity at schema version 1; exportSchema false writes no schema file.
 */
@Database(entities = {ToDoEntity.class}, version = 1, exportSchema = false)
public abstract class ToDoDatabase extends RoomDatabase {

    public abstract ToDoDao instance();
}
