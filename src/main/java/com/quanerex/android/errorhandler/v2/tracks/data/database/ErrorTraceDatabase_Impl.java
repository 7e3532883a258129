/*
 * Room database implementation for one error_trace table, whose rows hold data, status, retry
 * count and two timestamps. createOpenHelper creates the table and Room's identity row, checks the
 * table on disk against the expected columns, and forwards create, open and destructive-migration
 * events to registered callbacks. errorTraceDao lazily creates one ErrorTraceDaoImpl that every
 * caller shares. clearAllTables empties the table, checkpoints the write-ahead log and vacuums the
 * file.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ErrorTraceDatabase_Impl extends ErrorTraceDatabase {
    /**
     * Volatile so that the unlocked first read in errorTraceDao sees a fully built instance once
     * another thread has published it.
     */
    public volatile ErrorTraceDao _traceDao;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are registered; only error_trace is observed, so invalidation
        // observers react to changes in that table.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "error_trace");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built for schema version 1; RoomOpenHelper receives the identity hash
        // and legacy hash and checks them against the value stored in room_master_table when the
        // database opens.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is the autoincrementing primary key; every other column is NOT NULL, so each
                // insert must supply data, status and all three numeric fields.
                db.execSQL("CREATE TABLE IF NOT EXISTS `error_trace` (`data` TEXT NOT NULL, `status` TEXT NOT NULL, `retry_count` INTEGER NOT NULL, `last_retry_timestamp` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash that Room compares on later opens; it must equal the
                // hash passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1170b4617227c3c8af1ae225ab3e1d79')");
            }

            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops all stored traces; each registered callback is then told via
                // onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `error_trace`");
                if (ErrorTraceDatabase_Impl.this.mCallbacks != null) {
                    int size = ErrorTraceDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ErrorTraceDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase db) {
                if (ErrorTraceDatabase_Impl.this.mCallbacks != null) {
                    int size = ErrorTraceDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ErrorTraceDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference is stored before the invalidation tracker is initialised
                // and before the callbacks run, so both work on the open database.
                ErrorTraceDatabase_Impl.this.mDatabase = db;
                ErrorTraceDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (ErrorTraceDatabase_Impl.this.mCallbacks != null) {
                    int size = ErrorTraceDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) ErrorTraceDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Drops any Room FTS sync triggers after a migration; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape: each Column gives its SQL type, the not-null flag, its
                // primary-key position (1 only for id) and no default value.
                HashMap<String, TableInfo.Column> _columnsErrorTrace = new HashMap<>(6);
                _columnsErrorTrace.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                _columnsErrorTrace.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsErrorTrace.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, 1));
                _columnsErrorTrace.put("last_retry_timestamp", new TableInfo.Column("last_retry_timestamp", "INTEGER", true, 0, null, 1));
                _columnsErrorTrace.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                _columnsErrorTrace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysErrorTrace = new HashSet<>(0);
                HashSet _indicesErrorTrace = new HashSet<>(0);
                TableInfo _infoErrorTrace = new TableInfo("error_trace", _columnsErrorTrace, _foreignKeysErrorTrace, _indicesErrorTrace);
                // Reads the table as it exists on disk; any mismatch, such as an extra or retyped
                // column, fails validation with both shapes in the message.
                TableInfo _existingErrorTrace = TableInfo.read(db, "error_trace");
                if (_infoErrorTrace.equals(_existingErrorTrace)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "error_trace(com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity).\n Expected:\n" + _infoErrorTrace + "\n Found:\n" + _existingErrorTrace);
            }
        }, "1170b4617227c3c8af1ae225ab3e1d79", "02e50ae61ec57b7d94aa2bcb4d288315")).build());
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deleting inside a transaction means readers see either every row or none.
            _db.execSQL("DELETE FROM `error_trace`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs after the transaction ends, whether it succeeded or not. The FULL
            // checkpoint flushes the write-ahead log, and VACUUM then compacts the file unless an
            // outer transaction is still open, since SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map map) {
        // No auto-migrations are declared, so both auto-migration hooks return empty collections.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map getRequiredTypeConverters() {
        Map _typeConvertersMap = new HashMap<>();
        // Tells Room which type converters the DAO needs, keyed by the DAO interface.
        _typeConvertersMap.put(ErrorTraceDao.class, ErrorTraceDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // com.quanerex.android.errorhandler.v2.tracks.data.database.ErrorTraceDatabase
    public ErrorTraceDao errorTraceDao() {
        ErrorTraceDao errorTraceDao;
        // Double-checked locking: the fast path returns without locking, and the repeated null
        // check under the lock lets only one of two racing threads create the DAO.
        if (this._traceDao != null) {
            return this._traceDao;
        }
        synchronized (this) {
            if (this._traceDao == null) {
                this._traceDao = new ErrorTraceDaoImpl(this);
            }
            errorTraceDao = this._traceDao;
        }
        return errorTraceDao;
    }
}
