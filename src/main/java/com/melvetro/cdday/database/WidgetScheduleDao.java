/*
 * Reads and writes widget_schedule_info rows by widget id, and can also list rows by groupId or
 * move a row to another group.
 */
package com.melvetro.cdday.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melvetro.cdday.database.entity.WidgetScheduleEntity;

import java.util.List;

/**
 * One row per home-screen widget, keyed by its appWidgetId.
 */
@Dao
public interface WidgetScheduleDao {

    /**
     * widgetId is the primary key, so this count is only ever 0 or 1.
     */
    @Query("SELECT count(widgetId) FROM widget_schedule_info WHERE widgetId = :widgetId")
    long count(int widgetId);

    @Query("DELETE FROM widget_schedule_info WHERE widgetId = :widgetId")
    void delete(int widgetId);

    /**
     * Returns null when the widget has no row.
     */
    @Query("SELECT * FROM widget_schedule_info WHERE widgetId = :widgetId")
    WidgetScheduleEntity getWidgetSchedule(int widgetId);

    /**
     * Inserting with an existing widgetId replaces that widget's whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WidgetScheduleEntity schedule);

    @Query("SELECT * FROM widget_schedule_info WHERE groupId = :groupId")
    List<WidgetScheduleEntity> list(String groupId);

    /**
     * A widgetId with no row makes this update change nothing.
     */
    @Query("UPDATE widget_schedule_info SET groupId = :groupId WHERE widgetId = :widgetId")
    void updateGroupId(int widgetId, String groupId);
}
