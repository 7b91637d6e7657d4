/*
 * Room maps every public field to the table_sub_task column named in its annotation. Serializable
 * lets a sub-task be passed as a whole object.
 */
package com.melvetro.cdday.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.melvetro.cdday.keep.INoProguard;

import java.io.Serializable;

/**
 * A to-do line under one schedule group (table_sub_task); its done state per task lives in
 * SubTaskDetailEntity.
 */
@Entity(tableName = "table_sub_task")
public class SubTaskEntity implements INoProguard, Serializable {

    /**
     * Leave id at 0 when inserting so Room assigns a new one.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "userId")
    public String userId;

    @ColumnInfo(name = "groupId")
    public String groupId;

    /**
     * This string identifier is separate from the numeric id. SubTaskDetailEntity rows carry the
     * same-named subTaskId field.
     */
    @ColumnInfo(name = "subTaskId")
    public String subTaskId;

    @ColumnInfo(name = "createTime")
    public long createTime;

    @ColumnInfo(name = "updateTime")
    public long updateTime;

    /**
     * Stored as an int flag, because the column type is INTEGER.
     */
    @ColumnInfo(name = "isSyncSuccess")
    public int isSyncSuccess;

    /**
     * The extra columns carry no fixed meaning in this code.
     */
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
