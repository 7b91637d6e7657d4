/*
 * Room implementation of DayDatabase. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates the day_info table and room_master_table, and on each open checks that the table matches
 * the expected columns. The two hash strings passed with the delegate are compared by
 * RoomOpenHelper with the one stored in room_master_table to detect schema changes. The
 * invalidation tracker watches day_info so observers are told about writes. clearAllTables empties
 * the table, and instance() lazily builds one shared DayInfoDaoImpl.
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
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.bootstrap.DayInfoDaoBase;
import app.bootstrap.DayInfoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DayDatabase_Impl extends DayDatabase {
  /**
   * volatile so the double-checked locking in instance() never hands another thread a partly built
   * object.
   */
  private volatile DayInfoDaoBase _dayDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must equal the @Database version. Otherwise a migration path is required.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `day_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `target_date` INTEGER NOT NULL, `create_date` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `is_lunar` INTEGER NOT NULL, `repeat_type` INTEGER NOT NULL, `repeat_value` INTEGER NOT NULL, `is_from_server` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 stores the identity hash, which RoomOpenHelper reads on open to
        // decide whether the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '311837a3f29414a8f1b3607d504f616b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table first, then notifies each registered callback of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `day_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // The database is stored and the tracker initialised before the user callbacks run, so
        // their queries work and are observed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDayInfo = new HashMap<String, TableInfo.Column>(15);
        // Column arguments are name, type, notNull, primary key position, default value and
        // origin. Only id is NOT NULL with key position 1; every other column has position 0.
        _columnsDayInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDayInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDayInfo.put("target_date", new TableInfo.Column("target_date", "INTEGER", true, 0, null, 1));
        _columnsDayInfo.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, 1));
        _columnsDayInfo.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, 1));
        _columnsDayInfo.put("is_lunar", new TableInfo.Column("is_lunar", "INTEGER", true, 0, null, 1));
        _columnsDayInfo.put("repeat_type", new TableInfo.Column("repeat_type", "INTEGER", true, 0, null, 1));
        _columnsDayInfo.put("repeat_value", new TableInfo.Column("repeat_value", "INTEGER", true, 0, null, 1));
        _columnsDayInfo.put("is_from_server", new TableInfo.Column("is_from_server", "INTEGER", true, 0, null, 1));
        _columnsDayInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsDayInfo.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsDayInfo.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsDayInfo.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columnsDayInfo.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columnsDayInfo.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDayInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDayInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDayInfo = new TableInfo("day_info", _columnsDayInfo, _foreignKeysDayInfo, _indicesDayInfo);
        final TableInfo _existingDayInfo = TableInfo.read(_db, "day_info");
        // TableInfo equality covers columns, foreign keys and indices. Any missing, extra or
        // retyped column fails the open with the expected and found schemas.
        if (! _infoDayInfo.equals(_existingDayInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "day_info(com.melvetro.cdday.database.entity.DayEntity).\n"
                  + " Expected:\n" + _infoDayInfo + "\n"
                  + " Found:\n" + _existingDayInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "311837a3f29414a8f1b3607d504f616b", "6520aebfaa87f56c17577547a90051d6");
    // The file name comes from configuration.name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only day_info is tracked, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "day_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction. After it ends, a full WAL checkpoint runs, and
      // VACUUM runs only when no outer transaction is still open, because SQLite rejects VACUUM
      // inside one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `day_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations, and no auto-migration specs are required.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's type converters are declared so that Room can supply them.
    _typeConvertersMap.put(DayInfoDaoBase.class, DayInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DayInfoDaoBase instance() {
    // The fast path skips locking once the DAO exists. The second null check inside the lock stops
    // two threads from each creating one.
    if (_dayDao != null) {
      return _dayDao;
    } else {
      synchronized(this) {
        if(_dayDao == null) {
          _dayDao = new DayInfoDaoImpl(this);
        }
        return _dayDao;
      }
    }
  }
}
