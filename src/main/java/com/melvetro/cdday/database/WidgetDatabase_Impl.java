/*
 * Opens widget_schedule_info at schema version 1 through a RoomOpenHelper delegate. The delegate
 * creates the table and records the identity hash, compares the file's layout with the expected
 * nineteen columns on each open, and hands lifecycle events to the registered callbacks.
 * instance() creates WidgetScheduleDaoImpl on the first call and returns the same object after
 * that. clearAllTables deletes every row, checkpoints the WAL and vacuums the file.
 */
package com.melvetro.cdday.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.bootstrap.WidgetScheduleDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of WidgetDatabase. It creates, validates, clears and serves the DAO for
 * widget_schedule_info.
 */
public final class WidgetDatabase_Impl extends WidgetDatabase {
  /**
   * The field is declared as the interface but holds a WidgetScheduleDaoImpl. It is volatile so
   * the unlocked read in instance() never returns a half-built DAO.
   */
  private volatile WidgetScheduleDao _widgetScheduleDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The identity hash passed after the delegate is
    // compared with the one stored in the file to notice schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // widgetId is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite never assigns it here.
        // Each row takes the widget id the caller supplies, and there is one row per widget.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widget_schedule_info` (`widgetId` INTEGER PRIMARY KEY NOT NULL, `groupId` TEXT, `themeType` INTEGER NOT NULL, `widgetType` INTEGER NOT NULL, `fontColor` TEXT, `bgColor` TEXT, `templateBgPath` TEXT, `blurProgress` INTEGER NOT NULL, `fontSizeProgress` TEXT, `widgetBgPath` TEXT, `stickerData` TEXT, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT, `extra6` TEXT, `extra7` TEXT, `extra8` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single master row is replaced, not added, so the file always holds one current hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66f9e1e4d07227e513d979be646e2024')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped first, and then each callback hears of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `widget_schedule_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks see the first creation of the file only after createAllTables has run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is kept and invalidation tracking is set up on it before the user
        // callbacks get control.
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
        // Removes any full-text-search sync triggers before a migration starts.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout of all nineteen columns. Only widgetId has key position 1. themeType,
        // widgetType and blurProgress are not-null INTEGER columns, and every TEXT column,
        // including all eight extras, may be null.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        _columns.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1, null, 1));
        _columns.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columns.put("themeType", new TableInfo.Column("themeType", "INTEGER", true, 0, null, 1));
        _columns.put("widgetType", new TableInfo.Column("widgetType", "INTEGER", true, 0, null, 1));
        _columns.put("fontColor", new TableInfo.Column("fontColor", "TEXT", false, 0, null, 1));
        _columns.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columns.put("templateBgPath", new TableInfo.Column("templateBgPath", "TEXT", false, 0, null, 1));
        _columns.put("blurProgress", new TableInfo.Column("blurProgress", "INTEGER", true, 0, null, 1));
        _columns.put("fontSizeProgress", new TableInfo.Column("fontSizeProgress", "TEXT", false, 0, null, 1));
        _columns.put("widgetBgPath", new TableInfo.Column("widgetBgPath", "TEXT", false, 0, null, 1));
        _columns.put("stickerData", new TableInfo.Column("stickerData", "TEXT", false, 0, null, 1));
        _columns.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columns.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columns.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columns.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columns.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        _columns.put("extra6", new TableInfo.Column("extra6", "TEXT", false, 0, null, 1));
        _columns.put("extra7", new TableInfo.Column("extra7", "TEXT", false, 0, null, 1));
        _columns.put("extra8", new TableInfo.Column("extra8", "TEXT", false, 0, null, 1));
        final TableInfo _info = new TableInfo("widget_schedule_info", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the live layout from the file so it can be compared field by field with the
        // expected one.
        final TableInfo _existing = TableInfo.read(_db, "widget_schedule_info");
        if (!_info.equals(_existing)) {
          // On any difference, both layouts go into the message Room reports when it refuses to
          // open the file.
          return new RoomOpenHelper.ValidationResult(false, "widget_schedule_info(com.melvetro.cdday.database.entity.WidgetScheduleEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "66f9e1e4d07227e513d979be646e2024", "b2c0e1ce7cb202af3a2966c0b40fb46a");
    // Passes the configured file name and this callback to the platform helper factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only widget_schedule_info is observed, with no shadow tables or views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "widget_schedule_info");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming must not block the main thread, and this assertion enforces that.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete is committed only if it finishes. The finally block still ends the transaction
      // after an exception.
      _db.execSQL("DELETE FROM `widget_schedule_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing first puts the freed pages into the main file. VACUUM runs only when no
      // outer transaction is open, because SQLite does not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // This schema declares no automatic migrations.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Nor does it require any migration specs.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The required converters come from the implementation class, under the interface key.
    _typeConvertersMap.put(WidgetScheduleDao.class, WidgetScheduleDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public WidgetScheduleDao instance() {
    // Returns the cached DAO without locking. Inside the lock the null check is repeated, so
    // concurrent first calls still share one instance.
    if (_widgetScheduleDao != null) {
      return _widgetScheduleDao;
    } else {
      synchronized(this) {
        if(_widgetScheduleDao == null) {
          _widgetScheduleDao = new WidgetScheduleDaoImpl(this);
        }
        return _widgetScheduleDao;
      }
    }
  }
}
