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

import app.bootstrap.ToDoDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ToDoDatabase. It creates, validates, clears and serves the DAO for
 * todo_table.
 */
public final class ToDoDatabase_Impl extends ToDoDatabase {
  /**
   * The field is volatile so the double-checked lock in instance() works: a thread that reads a
   * non-null value also sees a fully built DAO.
   */
  private volatile ToDoDao _toDoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. RoomOpenHelper compares the identity hash stored in the file
    // with the first hash passed below to tell whether the schema changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions have to match the map in onValidateSchema. If they differ, a
        // database created here fails validation the next time it is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `todo_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pId` INTEGER NOT NULL, `content` TEXT, `create_time` INTEGER NOT NULL, `modify_time` INTEGER NOT NULL, `isFinished` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one master row, so the stored hash is overwritten rather
        // than duplicated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21cd8717852ac8d91aabfa7710c5c1d0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `todo_table`");
        // Listeners hear about the drop only after the table is gone.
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
        // The connection is stored and the invalidation tracker is started before the user
        // callbacks run, so those callbacks get a database that is ready for observed queries.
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
        // Sync triggers are removed before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entry gives name, type, not-null, primary-key position, default and origin. For
        // example, id is INTEGER, not null and key position 1, while content is TEXT, nullable and
        // not part of the key.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(11);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columns.put("pId", new TableInfo.Column("pId", "INTEGER", true, 0, null, 1));
        _columns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columns.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", true, 0, null, 1));
        _columns.put("isFinished", new TableInfo.Column("isFinished", "INTEGER", true, 0, null, 1));
        _columns.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columns.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columns.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        _columns.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        _columns.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        final TableInfo _info = new TableInfo("todo_table", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the real table layout from the file, so columns added or changed outside Room show
        // up in the comparison.
        final TableInfo _existing = TableInfo.read(_db, "todo_table");
        if (!_info.equals(_existing)) {
          // A mismatch returns both layouts, and Room then fails the open with this text instead
          // of reading rows it does not understand.
          return new RoomOpenHelper.ValidationResult(false, "todo_table(com.melvetro.cdday.database.entity.ToDoEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21cd8717852ac8d91aabfa7710c5c1d0", "666c7446c2ca64b39973ea28b467f3ba");
    // The file name comes from the Room configuration, so an in-memory configuration with no name
    // gets no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "todo_table");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, because the delete and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so a failure leaves the rows in place.
      // endTransaction in the finally block runs either way.
      _db.execSQL("DELETE FROM `todo_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint moves the freed pages into the main file before VACUUM shrinks it.
      // VACUUM is skipped when a caller's outer transaction is still open, because SQLite refuses
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared for this database.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converters it reports needing, so Room can check that they were
    // supplied.
    _typeConvertersMap.put(ToDoDao.class, ToDoDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ToDoDao instance() {
    // This fast path skips the lock once the DAO exists. The second check inside the lock stops
    // two first callers from each building one.
    if (_toDoDao != null) {
      return _toDoDao;
    } else {
      synchronized(this) {
        if(_toDoDao == null) {
          _toDoDao = new ToDoDao(this);
        }
        return _toDoDao;
      }
    }
  }
}
