package com.melvetro.cdday.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.melvetro.cdday.keep.INoProguard;

/**
 * A to-do item of a day reminder (todo_table); pId is the id of its DayEntity.
 */
@Entity(tableName = "todo_table")
public class ToDoEntity implements INoProguard {

    /**
     * Inserting with id 0 lets SQLite assign one. The table's AUTOINCREMENT keeps ids from being
     * reused after a delete.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "pId")
    public int pId;

    @ColumnInfo(name = "content")
    public String content;

    /**
     * Queries have to use the column names, create_time and modify_time, not these field names.
     */
    @ColumnInfo(name = "create_time")
    public long createTime;

    @ColumnInfo(name = "modify_time")
    public long modifyTime;

    /**
     * The column is NOT NULL, so an item whose flag was never set is stored as 0.
     */
    @ColumnInfo(name = "isFinished")
    public int isFinished;

    @ColumnInfo(name = "extra1")
    public String extra1;

    @ColumnInfo(name = "extra2")
    public String extra2;

    @ColumnInfo(name = "extra3")
    public String extra3;

    @ColumnInfo(name = "extra4")
    public String extra4;

    @ColumnInfo(name = "extra5")
    public String extra5;
}
