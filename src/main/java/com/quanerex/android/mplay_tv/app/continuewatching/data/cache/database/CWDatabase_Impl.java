/*
 * Room database with a single continue_watching table. createOpenHelper builds a RoomOpenHelper at
 * schema version 2 whose delegate creates, drops and validates that table and passes lifecycle
 * events on to any registered callbacks. When the database opens, the delegate stores it and
 * starts the invalidation tracker, which watches only continue_watching. The DAO is created
 * lazily, once per instance. clearAllTables empties the table inside a transaction, then
 * checkpoints the WAL and vacuums.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.data.cache.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.continuewatching.data.ContinueWatchingDao;
import app.continuewatching.data.ContinueWatchingDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CWDatabase_Impl extends CWDatabase {
    /**
     * Null until the first continueWatchingDao call; volatile so the unsynchronized fast path sees
     * an instance fully published inside the synchronized block.
     */
    public volatile ContinueWatchingDao dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings after the delegate are hashes that RoomOpenHelper checks against the row
        // kept in room_master_table. The first must stay identical to the literal inserted in
        // createAllTables.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // There is no index or unique constraint on contentId, so the schema allows
                // several rows for the same content.
                db.execSQL("CREATE TABLE IF NOT EXISTS `continue_watching` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentId` TEXT NOT NULL, `cwData` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on fixed id 42 keeps room_master_table at one row even when
                // this runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '77eaadd036b7b2ea17c12d0c702de28c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only continue_watching is dropped. room_master_table survives, and callbacks are
                // told of the destructive migration after the drop.
                db.execSQL("DROP TABLE IF EXISTS `continue_watching`");
                List<? extends RoomDatabase.Callback> list = CWDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = CWDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the tracker initialized before callbacks run, so
                // onOpen callbacks see a ready database.
                CWDatabase_Impl.this.mDatabase = db;
                CWDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = CWDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The arguments are name, type, notNull, primary-key position, default and origin.
                // These must mirror the CREATE statement above, or validation fails on every open.
                HashMap<String, TableInfo.Column> _columnsCwEntity = new HashMap(3);
                _columnsCwEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCwEntity.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 0, null, 1));
                _columnsCwEntity.put("cwData", new TableInfo.Column("cwData", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCwEntity = new HashSet(0);
                HashSet<TableInfo.Index> _indicesCwEntity = new HashSet(0);
                TableInfo _infoCwEntity = new TableInfo("continue_watching", _columnsCwEntity, _foreignKeysCwEntity, _indicesCwEntity);
                TableInfo _existingCwEntity = TableInfo.read(db, "continue_watching");
                // The comparison covers columns, foreign keys and indices. A mismatch returns
                // false with both layouts in the message, and RoomOpenHelper then refuses the
                // open.
                if (_infoCwEntity.equals(_existingCwEntity)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "continue_watching(com.quanerex.android.mplay_tv.app.continuewatching.data.cache.entity.CWEntity).\n Expected:\n" + _infoCwEntity + "\n Found:\n" + _existingCwEntity);
            }
        }, "77eaadd036b7b2ea17c12d0c702de28c", "fa74afd6c86cd9c5c559c155fc81320e");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread before any work is done.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `continue_watching`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Running in finally makes the checkpoint and vacuum happen even if the delete throws.
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views, so only continue_watching changes
        // notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "continue_watching");
    }

    @Override
    public ContinueWatchingDao continueWatchingDao() {
        // Fast path that avoids locking once the DAO exists.
        if (this.dao != null) {
            return this.dao;
        }
        ContinueWatchingDao result;
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new ContinueWatchingDaoImpl(this);
            }
            result = this.dao;
        }
        return result;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        // Maps the DAO to the converters it needs, so Room can check they were supplied.
        _typeConvertersMap.put(ContinueWatchingDao.class, ContinueWatchingDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
