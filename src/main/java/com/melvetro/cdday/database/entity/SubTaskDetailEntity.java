package com.melvetro.cdday.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.melvetro.cdday.keep.INoProguard;

import java.io.Serializable;

/**
 * Whether one sub-task is finished for one task of its group (table_sub_task_detail). content and
 * createTime are copied from the sub-task for display and are not stored here.
 */
@Entity(tableName = "table_sub_task_detail")
public class SubTaskDetailEntity implements INoProguard, Serializable {

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "taskId")
    public String taskId;

    @ColumnInfo(name = "subTaskId")
    public String subTaskId;

    @ColumnInfo(name = "groupId")
    public String groupId;

    @ColumnInfo(name = "userId")
    public String userId;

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

    @Ignore
    public String content;

    @Ignore
    public long createTime;
}
