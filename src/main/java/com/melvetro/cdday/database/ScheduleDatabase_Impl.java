/*
 * Implements ScheduleDatabase on Room by building the SQLite open helper that creates, drops,
 * opens and validates four tables. It also sets up change tracking for those tables and hands out
 * one lazily built DAO per getter. createOpenHelper wires a RoomOpenHelper delegate whose CREATE
 * statements and onValidateSchema column maps describe the same tables, so both must change
 * together with the version number. The four DAO getters share this object's monitor and pass
 * `this` into each DAO. clearAllTables empties every table in one transaction before compacting
 * the file.
 */
package com.melvetro.cdday.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;

import app.bootstrap.RecordDaoImpl;
import app.bootstrap.ScheduleDao;
import app.bootstrap.ScheduleDaoImpl;
import app.bootstrap.SubTaskDao;
import app.bootstrap.SubTaskDaoBase;
import app.bootstrap.SubTaskDetailDao;
import app.bootstrap.SubTaskDetailDaoBase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScheduleDatabase_Impl extends ScheduleDatabase {
  /**
   * Each DAO field is volatile so that the unlocked first read in its getter sees a fully built
   * instance published by another thread. Each field stays null until its getter is first called.
   */
  private volatile ScheduleDao _scheduleDao;

  private volatile SubTaskDaoBase _subTaskDao;

  private volatile SubTaskDetailDaoBase _subTaskDetailDao;

  private volatile RecordDao _recordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) carries schema version 2; RoomOpenHelper compares it with the file's version to
    // decide between creating, migrating or opening, and calls the delegate methods below for each
    // case. The two strings passed after the delegate are the expected identity hash, which
    // matches the value createAllTables writes, and a legacy hash that is also accepted.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column lists here must match the maps in onValidateSchema exactly, including NOT
        // NULL on each INTEGER column and nullable TEXT columns, or a later open of this file
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` TEXT, `taskId` TEXT, `title` TEXT, `describe` TEXT, `isComplete` INTEGER NOT NULL, `repeatRule` TEXT, `todoDate` INTEGER NOT NULL, `clockTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `tag` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isLunar` INTEGER NOT NULL, `userId` TEXT, `calendarEventId` INTEGER NOT NULL, `is_from_server` INTEGER NOT NULL, `remindType` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT, `dragSort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_sub_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `userId` TEXT, `groupId` TEXT, `subTaskId` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isSyncSuccess` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_sub_task_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `subTaskId` TEXT, `groupId` TEXT, `userId` TEXT, `isFinished` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` TEXT, `title` TEXT, `describe` TEXT, `repeatRule` TEXT, `clockTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `tag` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isLunar` INTEGER NOT NULL, `userId` TEXT, `isSyncSuccess` INTEGER NOT NULL, `localBgPath` TEXT, `serverBgPath` TEXT, `bgData` TEXT, `remindType` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT, `dragSort` INTEGER NOT NULL)");
        // room_master_table keeps the schema identity hash under the fixed row id 42; INSERT OR
        // REPLACE overwrites that one row when createAllTables runs again after a destructive
        // drop.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7622d1b880c32b8e9e98f585168157fe')");
      }

      // Runs on destructive migration: only the four entity tables are dropped, room_master_table
      // is left for createAllTables to overwrite, and then each registered callback is told.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_schedule`");
        _db.execSQL("DROP TABLE IF EXISTS `table_sub_task`");
        _db.execSQL("DROP TABLE IF EXISTS `table_sub_task_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `table_record`");
        // mCallbacks is null when no callbacks were registered, hence the guard; the indexed loop
        // notifies callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once after createAllTables on a fresh file, so callbacks can seed rows into tables
      // that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker initialised before any callback runs,
        // so a callback that queries or observes tables finds the database ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty, so migrations run with no extra steps before or after them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each expected table layout with the one found on disk.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 24 equals the column count. Each Column takes a name, a declared type,
        // a notNull flag, a primary-key position (1 for id, 0 otherwise), no default value and a
        // created-from value of 1. For example, isComplete is INTEGER NOT NULL so notNull is true,
        // while title is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsTableSchedule = new HashMap<String, TableInfo.Column>(24);
        _columnsTableSchedule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableSchedule.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("describe", new TableInfo.Column("describe", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("repeatRule", new TableInfo.Column("repeatRule", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("todoDate", new TableInfo.Column("todoDate", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("clockTime", new TableInfo.Column("clockTime", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("tag", new TableInfo.Column("tag", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("isLunar", new TableInfo.Column("isLunar", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("calendarEventId", new TableInfo.Column("calendarEventId", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("is_from_server", new TableInfo.Column("is_from_server", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("remindType", new TableInfo.Column("remindType", "INTEGER", true, 0, null, 1));
        _columnsTableSchedule.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        _columnsTableSchedule.put("dragSort", new TableInfo.Column("dragSort", "INTEGER", true, 0, null, 1));
        // Empty sets record that this table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSchedule = new TableInfo("table_schedule", _columnsTableSchedule, _foreignKeysTableSchedule, _indicesTableSchedule);
        // TableInfo.read inspects the table as it exists on disk. A missing table, a missing
        // column, or a column whose type or nullability differs makes the comparison fail.
        final TableInfo _existingTableSchedule = TableInfo.read(_db, "table_schedule");
        if (!_infoTableSchedule.equals(_existingTableSchedule)) {
          // Validation stops at the first mismatching table, checked in the order schedule, sub
          // task, sub task detail, record. RoomOpenHelper then fails the open with this message
          // naming the table, its entity class, and the expected and found layouts.
          return new RoomOpenHelper.ValidationResult(false, "table_schedule(com.melvetro.cdday.database.entity.ScheduleEntity).\n"
                  + " Expected:\n" + _infoTableSchedule + "\n"
                  + " Found:\n" + _existingTableSchedule);
        }
        // 13 columns, with the same Column layout as the schedule table; only id is a primary key.
        final HashMap<String, TableInfo.Column> _columnsTableSubTask = new HashMap<String, TableInfo.Column>(13);
        _columnsTableSubTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableSubTask.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsTableSubTask.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsTableSubTask.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columnsTableSubTask.put("subTaskId", new TableInfo.Column("subTaskId", "TEXT", false, 0, null, 1));
        _columnsTableSubTask.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsTableSubTask.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsTableSubTask.put("isSyncSuccess", new TableInfo.Column("isSyncSuccess", "INTEGER", true, 0, null, 1));
        _columnsTableSubTask.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsTableSubTask.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsTableSubTask.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columnsTableSubTask.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columnsTableSubTask.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSubTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSubTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSubTask = new TableInfo("table_sub_task", _columnsTableSubTask, _foreignKeysTableSubTask, _indicesTableSubTask);
        final TableInfo _existingTableSubTask = TableInfo.read(_db, "table_sub_task");
        if (!_infoTableSubTask.equals(_existingTableSubTask)) {
          return new RoomOpenHelper.ValidationResult(false, "table_sub_task(com.melvetro.cdday.database.entity.SubTaskEntity).\n"
                  + " Expected:\n" + _infoTableSubTask + "\n"
                  + " Found:\n" + _existingTableSubTask);
        }
        // 11 columns; isFinished is the only NOT NULL column besides id.
        final HashMap<String, TableInfo.Column> _columnsTableSubTaskDetail = new HashMap<String, TableInfo.Column>(11);
        _columnsTableSubTaskDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableSubTaskDetail.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, 1));
        _columnsTableSubTaskDetail.put("subTaskId", new TableInfo.Column("subTaskId", "TEXT", false, 0, null, 1));
        _columnsTableSubTaskDetail.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columnsTableSubTaskDetail.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsTableSubTaskDetail.put("isFinished", new TableInfo.Column("isFinished", "INTEGER", true, 0, null, 1));
        _columnsTableSubTaskDetail.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsTableSubTaskDetail.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsTableSubTaskDetail.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columnsTableSubTaskDetail.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columnsTableSubTaskDetail.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSubTaskDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSubTaskDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSubTaskDetail = new TableInfo("table_sub_task_detail", _columnsTableSubTaskDetail, _foreignKeysTableSubTaskDetail, _indicesTableSubTaskDetail);
        final TableInfo _existingTableSubTaskDetail = TableInfo.read(_db, "table_sub_task_detail");
        if (!_infoTableSubTaskDetail.equals(_existingTableSubTaskDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "table_sub_task_detail(com.melvetro.cdday.database.entity.SubTaskDetailEntity).\n"
                  + " Expected:\n" + _infoTableSubTaskDetail + "\n"
                  + " Found:\n" + _existingTableSubTaskDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsTableRecord = new HashMap<String, TableInfo.Column>(22);
        _columnsTableRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableRecord.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("describe", new TableInfo.Column("describe", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("repeatRule", new TableInfo.Column("repeatRule", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("clockTime", new TableInfo.Column("clockTime", "INTEGER", true, 0, null, 1));
        _columnsTableRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsTableRecord.put("tag", new TableInfo.Column("tag", "INTEGER", true, 0, null, 1));
        _columnsTableRecord.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, 1));
        _columnsTableRecord.put("isLunar", new TableInfo.Column("isLunar", "INTEGER", true, 0, null, 1));
        _columnsTableRecord.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("isSyncSuccess", new TableInfo.Column("isSyncSuccess", "INTEGER", true, 0, null, 1));
        _columnsTableRecord.put("localBgPath", new TableInfo.Column("localBgPath", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("serverBgPath", new TableInfo.Column("serverBgPath", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("bgData", new TableInfo.Column("bgData", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("remindType", new TableInfo.Column("remindType", "INTEGER", true, 0, null, 1));
        _columnsTableRecord.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        _columnsTableRecord.put("dragSort", new TableInfo.Column("dragSort", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableRecord = new TableInfo("table_record", _columnsTableRecord, _foreignKeysTableRecord, _indicesTableRecord);
        final TableInfo _existingTableRecord = TableInfo.read(_db, "table_record");
        if (!_infoTableRecord.equals(_existingTableRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "table_record(com.melvetro.cdday.database.entity.RecordEntity).\n"
                  + " Expected:\n" + _infoTableRecord + "\n"
                  + " Found:\n" + _existingTableRecord);
        }
        // Reached only when all four tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7622d1b880c32b8e9e98f585168157fe", "b3ea9082a711bb6ee2ad5fea5d0fbe4a");
    // The helper gets the context and database name from the Room configuration and uses the
    // RoomOpenHelper above as its callback, so every create, upgrade and open goes through that
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whoever builds the database chooses the SQLite
    // implementation, not this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty. The four names listed must
    // match the created tables for observers to be notified of writes to them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_schedule","table_sub_task","table_sub_task_detail","table_record");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the deletes, checkpoint and VACUUM all do disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls all of them back, while the finally block still runs.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_schedule`");
      _db.execSQL("DELETE FROM `table_sub_task`");
      _db.execSQL("DELETE FROM `table_sub_task_detail`");
      _db.execSQL("DELETE FROM `table_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Flush the write-ahead log and reclaim the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations, so version changes rely only on migrations supplied through the
    // DatabaseConfiguration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set because no AutoMigrationSpec classes are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes it requires, so Room can check that those
    // converters were supplied. The lists come from static methods on the DAO classes.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScheduleDao.class, ScheduleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SubTaskDetailDaoBase.class, SubTaskDetailDao.emptyClassList());
    _typeConvertersMap.put(SubTaskDaoBase.class, SubTaskDao.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation: the unlocked read returns an existing DAO cheaply, and the
   * locked re-check ensures that two threads racing on first use build only one ScheduleDaoImpl.
   * All four getters lock on this same object, so first use of one briefly blocks the others.
   */
  @Override
  public ScheduleDao scheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDaoImpl(this);
        }
        return _scheduleDao;
      }
    }
  }

  /**
   * Same pattern as scheduleDao; the field is typed SubTaskDaoBase but holds a SubTaskDao built
   * with this database.
   */
  @Override
  public SubTaskDaoBase subTaskDao() {
    if (_subTaskDao != null) {
      return _subTaskDao;
    } else {
      synchronized(this) {
        if(_subTaskDao == null) {
          _subTaskDao = new SubTaskDao(this);
        }
        return _subTaskDao;
      }
    }
  }

  /**
   * Same pattern; the field holds a SubTaskDetailDao built with this database.
   */
  @Override
  public SubTaskDetailDaoBase subTaskDetailDao() {
    if (_subTaskDetailDao != null) {
      return _subTaskDetailDao;
    } else {
      synchronized(this) {
        if(_subTaskDetailDao == null) {
          _subTaskDetailDao = new SubTaskDetailDao(this);
        }
        return _subTaskDetailDao;
      }
    }
  }

  /**
   * Same pattern; the field holds a RecordDaoImpl built with this database.
   */
  @Override
  public RecordDao recordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }
}
