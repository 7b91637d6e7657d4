/*
 * Implements the Room database with two tables, matter_info and diary_info, at schema version 1.
 * createOpenHelper plugs a RoomOpenHelper delegate into the configured SQLite helper factory. The
 * delegate creates or drops the tables, compares the live schema with the expected column sets,
 * and passes open, create and destructive-migration events to registered callbacks.
 * createInvalidationTracker watches the same two tables so that observers can be told about
 * writes. The two DAOs are built lazily, once each, and share this database instance, while
 * clearAllTables empties both tables in one transaction and then compacts the file.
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

import app.bootstrap.DiaryDaoImpl;
import app.bootstrap.MatterDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MeetDatabase_Impl extends MeetDatabase {
  /**
   * Written once, under the lock in diaryDao(); volatile so that a thread reading it without the
   * lock sees a fully constructed DAO.
   */
  private volatile DiaryDao _diaryDao;

  private volatile MatterDao _matterDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 given to the delegate is the schema version. The first string after the delegate is
    // the identity hash, which must match the value createAllTables stores in room_master_table.
    // The second is a legacy hash that is also accepted when the database is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. Columns declared NOT
        // NULL (date, isLunar, isSyncSuccess, isChanged) always need a value, and flags are stored
        // as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `matter_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT, `title` TEXT, `date` INTEGER NOT NULL, `isLunar` INTEGER NOT NULL, `isSyncSuccess` INTEGER NOT NULL, `userId` TEXT, `localBgPath` TEXT, `serverBgPath` TEXT, `bgData` TEXT, `isChanged` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `mId` TEXT, `dId` TEXT, `content` TEXT, `media` TEXT, `recordTime` INTEGER NOT NULL, `cTime` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        // room_master_table holds a single row with id 42 whose identity_hash is checked on open;
        // INSERT OR REPLACE keeps it at one row if the tables are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3be6793d44d0c6fcfe294796e9c22aec')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `matter_info`");
        _db.execSQL("DROP TABLE IF EXISTS `diary_info`");
        // Callbacks are told that all data was thrown away; the list is null-checked because it
        // may be absent when no callbacks were registered.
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
        // The connection is stored and invalidation tracking is set up before any onOpen callback
        // runs, so those callbacks get a database that is already tracked.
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
        // Removes FTS sync triggers before migrating; none of the tables declared here is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of matter_info. The Column arguments are name, SQL type,
        // not-null flag, primary-key position (1 for id, 0 otherwise), default value and the
        // source of the definition. A column added to the CREATE statement above must be added
        // here with matching values, or validation fails.
        final HashMap<String, TableInfo.Column> _columnsMatterInfo = new HashMap<String, TableInfo.Column>(16);
        _columnsMatterInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMatterInfo.put("mId", new TableInfo.Column("mId", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsMatterInfo.put("isLunar", new TableInfo.Column("isLunar", "INTEGER", true, 0, null, 1));
        _columnsMatterInfo.put("isSyncSuccess", new TableInfo.Column("isSyncSuccess", "INTEGER", true, 0, null, 1));
        _columnsMatterInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("localBgPath", new TableInfo.Column("localBgPath", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("serverBgPath", new TableInfo.Column("serverBgPath", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("bgData", new TableInfo.Column("bgData", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("isChanged", new TableInfo.Column("isChanged", "INTEGER", true, 0, null, 1));
        _columnsMatterInfo.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columnsMatterInfo.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatterInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatterInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMatterInfo = new TableInfo("matter_info", _columnsMatterInfo, _foreignKeysMatterInfo, _indicesMatterInfo);
        final TableInfo _existingMatterInfo = TableInfo.read(_db, "matter_info");
        // TableInfo.read inspects the live table. Any difference in columns, foreign keys or
        // indices produces an invalid result whose message lists the expected and found shapes,
        // and opening does not succeed.
        if (! _infoMatterInfo.equals(_existingMatterInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "matter_info(com.melvetro.cdday.database.entity.MatterEntity).\n"
                  + " Expected:\n" + _infoMatterInfo + "\n"
                  + " Found:\n" + _existingMatterInfo);
        }
        // diary_info is checked only after matter_info has passed, so when both tables differ,
        // only matter_info is reported.
        final HashMap<String, TableInfo.Column> _columnsDiaryInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsDiaryInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDiaryInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("mId", new TableInfo.Column("mId", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("dId", new TableInfo.Column("dId", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("recordTime", new TableInfo.Column("recordTime", "INTEGER", true, 0, null, 1));
        _columnsDiaryInfo.put("cTime", new TableInfo.Column("cTime", "INTEGER", true, 0, null, 1));
        _columnsDiaryInfo.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columnsDiaryInfo.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiaryInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiaryInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiaryInfo = new TableInfo("diary_info", _columnsDiaryInfo, _foreignKeysDiaryInfo, _indicesDiaryInfo);
        final TableInfo _existingDiaryInfo = TableInfo.read(_db, "diary_info");
        if (! _infoDiaryInfo.equals(_existingDiaryInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "diary_info(com.melvetro.cdday.database.entity.DiaryEntity).\n"
                  + " Expected:\n" + _infoDiaryInfo + "\n"
                  + " Found:\n" + _existingDiaryInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3be6793d44d0c6fcfe294796e9c22aec", "df2531e3ec28a30b1c5759d85cbc56e4");
    // The configured factory builds the real SQLite helper. It uses the configured database name
    // and the RoomOpenHelper as its callback, so create, upgrade and open events reach the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "matter_info","diary_info");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless main-thread queries were allowed when the database
    // was configured.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `matter_info`");
      _db.execSQL("DELETE FROM `diary_info`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. If an exception skipped
      // setTransactionSuccessful, ending the transaction rolls the deletes back.
      super.endTransaction();
      // A full WAL checkpoint moves committed pages from the write-ahead log into the main file.
      // VACUUM runs only when this connection is outside any enclosing transaction, because SQLite
      // cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing, so Room
    // can match them against the converters supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MatterDao.class, MatterDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DiaryDao.class, DiaryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Fixed-size empty list, since this database has no automatic migrations.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public MatterDao matterDao() {
    // Double-checked lazy creation: the unlocked read handles the common case. The second null
    // check inside the lock stops two threads that both saw null from each building a DAO. The
    // lock is this database object, which diaryDao() shares.
    if (_matterDao != null) {
      return _matterDao;
    } else {
      synchronized(this) {
        if(_matterDao == null) {
          _matterDao = new MatterDaoImpl(this);
        }
        return _matterDao;
      }
    }
  }

  @Override
  public DiaryDao diaryDao() {
    // Same double-checked pattern as matterDao(), on the same lock.
    if (_diaryDao != null) {
      return _diaryDao;
    } else {
      synchronized(this) {
        if(_diaryDao == null) {
          _diaryDao = new DiaryDaoImpl(this);
        }
        return _diaryDao;
      }
    }
  }
}
