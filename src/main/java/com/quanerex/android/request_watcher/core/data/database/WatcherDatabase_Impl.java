/*
 * Builds the single-table request_watcher database on top of RoomDatabase. createOpenHelper sets
 * up a RoomOpenHelper whose delegate creates, drops, validates and opens the schema and passes
 * each event on to the registered callbacks. createInvalidationTracker tells Room which table to
 * watch, so that DAO Flows refresh after writes. alneRixDao hands out one shared AlneRixDaoImpl,
 * and clearAllTables empties the table and compacts the file.
 */
package com.quanerex.android.request_watcher.core.data.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatcherDatabase_Impl extends WatcherDatabase {
  // Created lazily and at most once by alneRixDao; volatile so the unsynchronized first
  // check sees a fully built instance.
  public volatile AlneRixDao _alneRixDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // 1 is the schema version given to the delegate, whose hooks RoomOpenHelper calls when the
    // file is created, opened or migrated.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The column types and NOT NULL flags here must match onValidateSchema below, or opening
        // the database later fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `request_watcher` (`data` TEXT NOT NULL, `url` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // On later opens, the hash stored here is checked against the first of the two strings
        // passed after the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '020bb78c6defdbd951bf523b0b4d905c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Dropping the table discards every row, and each callback is told so through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `request_watcher`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set first so that the invalidation tracker and the callbacks both see the
        // open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Any full-text-search sync triggers are removed before migrating; this schema creates
        // none.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        // Expected layout: all four columns NOT NULL, id as the only primary key column at
        // position 1, and no foreign keys or indices.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAlneRix = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsAlneRix.put("data", new androidx.room.util.TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsAlneRix.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsAlneRix.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsAlneRix.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysAlneRix = new HashSet(0);
        final HashSet _indicesAlneRix = new HashSet(0);
        final androidx.room.util.TableInfo _infoAlneRix = new androidx.room.util.TableInfo("request_watcher", _columnsAlneRix, _foreignKeysAlneRix, _indicesAlneRix);
        // Reads the real table from the open file; any difference in columns, types, nullability
        // or keys fails validation, and the message shows both layouts.
        final androidx.room.util.TableInfo _existingAlneRix = androidx.room.util.TableInfo.read(db, "request_watcher");
        if (!_infoAlneRix.equals(_existingAlneRix)) {
          return new RoomOpenHelper.ValidationResult(false, "request_watcher(com.quanerex.android.request_watcher.core.data.database.AlneRixEntity).\n"
                  + " Expected:\n" + _infoAlneRix + "\n"
                  + " Found:\n" + _existingAlneRix);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "020bb78c6defdbd951bf523b0b4d905c", "d0fb661824cca57d8152b3e5b2bdf137");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so request_watcher is the only table tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "request_watcher");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, the checkpoint and VACUUM all touch
    // the disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `request_watcher`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the deletes are copied from the
      // write-ahead log into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no supplied converters, so its list is empty.
    _typeConvertersMap.put(AlneRixDao.class, AlneRixDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      final Map autoMigrationSpecs) {
    // The list is empty because no auto-migrations are declared, so Room applies none.
    final List<androidx.room.migration.Migration> _autoMigrations = Arrays.asList(new androidx.room.migration.Migration[0]);
    return _autoMigrations;
  }

  @Override
  public AlneRixDao alneRixDao() {
    // The unlocked read avoids taking the lock once the DAO exists, and the second check inside
    // the lock stops two threads from each building one.
    if (_alneRixDao != null) {
      return _alneRixDao;
    } else {
      synchronized(this) {
        if(_alneRixDao == null) {
          _alneRixDao = new AlneRixDaoImpl(this);
        }
        return _alneRixDao;
      }
    }
  }
}
