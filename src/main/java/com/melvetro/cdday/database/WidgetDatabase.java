package com.melvetro.cdday.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.melvetro.cdday.database.entity.WidgetScheduleEntity;

/**
 * Version 1 Room database holding only the widget_schedule_info table, with no schema export.
 */
@Database(entities = {WidgetScheduleEntity.class}, version = 1, exportSchema = false)
public abstract class WidgetDatabase extends RoomDatabase {
    public abstract WidgetScheduleDao instance();
}
