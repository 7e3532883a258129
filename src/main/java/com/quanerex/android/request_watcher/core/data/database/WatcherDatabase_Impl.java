package com.quanerex.android.request_watcher.core.data.database;

import W1.g_2;
import W1.h_2;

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
  public h_2 createOpenHelper(final DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final g_2 db) {
        // Column order, types and NOT NULL flags here must match the expected table in
        // onValidateSchema, or opening fails validation.
        db.z("CREATE TABLE IF NOT EXISTS `request_watcher` (`data` TEXT NOT NULL, `url` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash passed to RoomOpenHelper below; a mismatch
        // makes Room treat the schema as changed.
        db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '020bb78c6defdbd951bf523b0b4d905c')");
      }

      @Override
      public void dropAllTables(final g_2 db) {
        db.z("DROP TABLE IF EXISTS `request_watcher`");
        // Callbacks are told only after the table is dropped, so they see an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final g_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final g_2 db) {
        // The database is set before the invalidation tracker starts so tracker queries run
        // against this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final g_2 db) {
      }

      @Override
      public void onPreMigrate(final g_2 db) {
        U1.b_2.b(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final g_2 db) {
        // Expected shape of request_watcher: every column is non-null, and only id has primary key
        // position 1.
        final HashMap<String, U1.e_2.a_2> _columnsAlneRix = new HashMap<String, U1.e_2.a_2>(4);
        _columnsAlneRix.put("data", new U1.e_2.a_2("data", "TEXT", true, 0, null, 1));
        _columnsAlneRix.put("url", new U1.e_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsAlneRix.put("created_at", new U1.e_2.a_2("created_at", "INTEGER", true, 0, null, 1));
        _columnsAlneRix.put("id", new U1.e_2.a_2("id", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysAlneRix = new HashSet(0);
        final HashSet _indicesAlneRix = new HashSet(0);
        final U1.e_2 _infoAlneRix = new U1.e_2("request_watcher", _columnsAlneRix, _foreignKeysAlneRix, _indicesAlneRix);
        final U1.e_2 _existingAlneRix = U1.e_2.a(db, "request_watcher");
        // Any difference from the live table, including an extra index or foreign key, fails
        // validation and reports both shapes.
        if (!_infoAlneRix.equals(_existingAlneRix)) {
          return new RoomOpenHelper.ValidationResult(false, "request_watcher(com.quanerex.android.request_watcher.core.data.database.AlneRixEntity).\n"
                  + " Expected:\n" + _infoAlneRix + "\n"
                  + " Found:\n" + _existingAlneRix);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "020bb78c6defdbd951bf523b0b4d905c", "d0fb661824cca57d8152b3e5b2bdf137");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a)
        .d(configuration.b)
        .c(_openCallback)
        .b();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so invalidation tracks only request_watcher.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "request_watcher");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AlneRixDao.class, AlneRixDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<T1.b_2> getAutoMigrations(
      final Map autoMigrationSpecs) {
    // Empty: the schema has no automatic migrations.
    final List<T1.b_2> _autoMigrations = Arrays.asList(new T1.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public AlneRixDao alneRixDao() {
    if (_alneRixDao != null) {
      return _alneRixDao;
    } else {
      // Double-checked locking: the second null check stops two threads that both missed the fast
      // path from each building a DAO.
      synchronized(this) {
        if(_alneRixDao == null) {
          _alneRixDao = new AlneRixDaoImpl(this);
        }
        return _alneRixDao;
      }
    }
  }
}
