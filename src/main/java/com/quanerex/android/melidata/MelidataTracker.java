/*
 * Stores pending analytics tracks in a local SQLite table and serves them back for dispatch,
 * through one shared instance. open and closeDatabase reference-count a single connection, and
 * most reads and writes first check it through checkConnection. addTrack writes rows and
 * retrieveTracks reads them in priority order. Rows can then be removed, or have their retry count
 * raised, by id. When open creates a new connection, housekeeping purges expired rows and, past a
 * size cap, drops the oldest rows, sending control tracks that record what was removed. Limits and
 * the schema version can be changed at runtime through updateConfig.
 */
package com.quanerex.android.melidata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.melidata.utils.JsonUtils;
import com.quanerex.android.melidata.utils.MelidataLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MelidataTracker {

    @NonNull
    public static final MelidataTracker INSTANCE = new MelidataTracker();

    /**
     * Creates and migrates the pending_tracks table. Its schema version is read from the shared
     * tracker's databaseVersion at construction, so a version set later only applies to helpers
     * built afterwards.
     */
    public static class TrackDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Static entry point that recreate uses to drop and rebuild the table on a connection that
         * is already open.
         */
        public static void recreateFrom(@NonNull final TrackDatabaseHelper helper,
                                         @NonNull final SQLiteDatabase database) {
            helper.recreateTables(database);
        }

        /**
         * Schema versions that introduced the type and path columns. onUpgrade adds a column when
         * an upgrade crosses its version.
         */
        public final int typeColumnVersion;
        public final int pathColumnVersion;

        public TrackDatabaseHelper(@NonNull final Context context) {
            super(context, "melidata_db", null, MelidataTracker.getDatabaseVersion(MelidataTracker.getInstance()));

            typeColumnVersion = 4;
            pathColumnVersion = 5;
        }

        /**
         * This is the full current schema, including the type and path columns that onUpgrade adds
         * to older tables. readTrack reads the mimetype column, but addTrack never writes it.
         */
        @Override
        public void onCreate(@NonNull final SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TRACK_TABLE_NAME + " ("
                    + TABLE_ID_COLUMN_NAME + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TIME_COLUMN_NAME + " LONG,"
                    + PRIORITY_COLUMN_NAME + " INTEGER,"
                    + MIME_TYPE_COLUMN_NAME + " TEXT,"
                    + SDK_VERSION_COLUMN_NAME + " TEXT,"
                    + SECURE_COLUMN_NAME + " INTEGER,"
                    + RETRY_COLUMN_NAME + " INTEGER,"
                    + DATA_COLUMN_NAME + " TEXT,"
                    + STREAM_COLUMN_NAME + " TEXT,"
                    + TYPE_COLUMN_NAME + " TEXT,"
                    + PATH_COLUMN_NAME + " TEXT"
                    + ")");
        }

        /**
         * Example: an upgrade from 3 to 5 crosses both 4 and 5, adding type and then path. From 4
         * to 5 only path is added. Any upgrade that does not cross 5, such as 5 to 6, drops and
         * recreates the table, losing pending rows.
         */
        @Override
        public void onUpgrade(@NonNull final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            if (crossesVersion(oldVersion, newVersion, typeColumnVersion)) {
                addColumn(db, TYPE_COLUMN_NAME);
            }
            if (crossesVersion(oldVersion, newVersion, pathColumnVersion)) {
                addColumn(db, PATH_COLUMN_NAME);
            } else {
                recreateTables(db);
            }
        }

        /**
         * True when version lies in the range from just above oldVersion up to newVersion. For
         * example, old 3, new 5 and version 4 give true, while old 4 gives false because that
         * schema already has the column.
         */
        public final boolean crossesVersion(final int oldVersion, final int newVersion, final int version) {
            return (oldVersion < version) && (newVersion >= version);
        }

        /**
         * Existing rows get the text 'default' in the new column. If ALTER TABLE fails, the table
         * is rebuilt empty so its schema still matches onCreate.
         */
        public final void addColumn(@NonNull SQLiteDatabase db, @NonNull String column) {
            try {
                db.execSQL("ALTER TABLE " + TRACK_TABLE_NAME + " ADD COLUMN "
                        + column + " TEXT DEFAULT 'default'");
            } catch (SQLiteException e) {
                MelidataLogger.logException(Melidata.class.getSimpleName() + column
                        + ": Error altering table to add type column, recreating db: ", e);
                recreateTables(db);
            }
        }

        /**
         * Any downgrade drops and rebuilds the table instead of migrating it.
         */
        @Override
        public void onDowngrade(@NonNull final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            recreateTables(db);
        }

        /**
         * DROP TABLE IF EXISTS lets this run whether or not the table exists, before onCreate
         * builds it afresh.
         */
        public final void recreateTables(@NonNull final SQLiteDatabase db) {
            Log.d(Melidata.class.getSimpleName(), "Recreating Database");
            db.execSQL("DROP TABLE IF EXISTS " + TRACK_TABLE_NAME);
            onCreate(db);
        }

    }

    private static final String TABLE_ID_COLUMN_NAME = "id";
    private static final String TIME_COLUMN_NAME = "time";
    private static final String PRIORITY_COLUMN_NAME = "priority";
    private static final String MIME_TYPE_COLUMN_NAME = "mimetype";
    private static final String SDK_VERSION_COLUMN_NAME = "sdkversion";
    private static final String SECURE_COLUMN_NAME = "secure";
    private static final String RETRY_COLUMN_NAME = "retry";
    private static final String DATA_COLUMN_NAME = "data";
    private static final String STREAM_COLUMN_NAME = "stream";
    private static final String TYPE_COLUMN_NAME = "type";
    private static final String PATH_COLUMN_NAME = "path";

    private static final String TRACK_TABLE_NAME = "pending_tracks";

    /**
     * checkCount rises once for each non-empty cursor in retrieveTracks and paces
     * checkDatabaseSize. Zero means no check has run yet.
     */
    public int checkCount = 0;
    public int checkInterval = 100;
    public int openErrorCount = 0;
    /**
     * TrackDatabaseHelper's constructor reads this through getInstance, so it must be set before
     * the helper is created.
     */
    public int databaseVersion = 5;
    /**
     * Size cap in bytes, compared against the database file length in shrinkIfOversized.
     */
    public int maxDatabaseSize = 10 * 1024 * 1024;       // 10MB
    /**
     * Number of rows removed in each shrink, also reported as deleted_records by logShrink.
     */
    public int oldRecordsToDelete = 100;
    public int maxTrackAgeDays = 30;
    /**
     * Counts open calls not yet matched by closeDatabase. The connection is closed only when this
     * returns to zero.
     */
    public int openRefCount = 0;
    /**
     * Logging caps: only the first two recreate failures and the first two insert failures are
     * logged. recreateErrorCount keeps counting past its cap, while addErrorCount stops at it.
     */
    public int maxRecreateErrors = 2;
    public int recreateErrorCount = 0;
    public int maxAddErrors = 2;
    public int addErrorCount = 0;

    /**
     * open or recreate sets both fields, and closeDatabase clears them together. A null database
     * is what checkConnection treats as closed.
     */
    public TrackDatabaseHelper helper;
    @Nullable
    public SQLiteDatabase database;

    public static MelidataTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Static so the helper can read the version inside its super call.
     */
    public static int getDatabaseVersion(MelidataTracker tracker) {
        return tracker.databaseVersion;
    }

    /**
     * A track is dropped silently when the connection is closed or TrackRulesManager rejects its
     * path. If any getter or toJson throws, the error is logged and the track is dropped before
     * anything is written.
     */
    public void addTrack(@NonNull final Track track) {
        if (!checkConnection("add track")) {
            return;
        }

        // Here we apply the tracking rules
        final boolean shouldTrack = TrackRulesManager.getInstance().shouldTrack(track.getPath());
        if (!shouldTrack) {
            return;
        }

        final ContentValues values;
        try {
            values = new ContentValues();
            values.put(TIME_COLUMN_NAME, track.getUserTimeMillis());
            values.put(PRIORITY_COLUMN_NAME, track.getPriority().value());
            // createTrack checks for this exact string, so rows with any other sdkversion are not
            // parsed back into tracks.
            values.put(SDK_VERSION_COLUMN_NAME, "0.1");
            values.put(SECURE_COLUMN_NAME, track.isSecure());
            values.put(RETRY_COLUMN_NAME, track.getRetry());
            values.put(DATA_COLUMN_NAME, track.toJson());
            values.put(STREAM_COLUMN_NAME, track.getStreamName());
            values.put(TYPE_COLUMN_NAME, track.getType());
            values.put(PATH_COLUMN_NAME, track.getPath());
        } catch (final Exception e) {
            MelidataLogger.logError("Error serializing Melidata track to db, ignoring track", e);
            return;
        }

        final long result = database.insert(TRACK_TABLE_NAME, null, values);

        // insert returns -1 on failure. Only the first maxAddErrors failures are logged; later
        // ones are dropped without a log.
        if (result == -1) {
            if (addErrorCount < maxAddErrors) {
                addErrorCount++;
                MelidataLogger.logError("Cannot add a track to the database. Track path: " + track.getPath(), new TrackableException("Cannot add track to the database"));
            }
        }
    }

    /**
     * Logs at debug level and returns false on a closed connection, so callers return early
     * instead of touching a null database.
     */
    public final boolean checkConnection(String operation) {
        if (database != null) {
            return true;
        } else {
            MelidataLogger.logDebug("Cannot " + operation + " from the database. The database connection is closed.");
            return false;
        }
    }

    /**
     * Runs on the first call (checkCount 0), then only once checkCount exceeds checkInterval. With
     * an interval of 100, it runs again once checkCount reaches 101 and then resets it to 1.
     * Expired rows are counted before deletion so the control track can report how many went.
     */
    public final void checkDatabaseSize() {
        if (checkCount > checkInterval || checkCount == 0) {
            checkCount = 1;
            int count = countExpiredTracks();
            if (count > 0) {
                deleteExpiredTracks();
                logDeletedOldTracks(count);
            }

            // A nonzero result is the file size in bytes before shrinking, which logShrink
            // reports.
            long previousSize = shrinkIfOversized();
            if (previousSize != 0) {
                logShrink(previousSize);
            }
        }
    }

    /**
     * The cutoff is now minus maxTrackAgeDays, in epoch milliseconds, compared with the stored
     * user time. With 30 days, rows timestamped more than 30 days ago are removed. It uses
     * database directly, so the caller must hold an open connection.
     */
    public void deleteExpiredTracks() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -maxTrackAgeDays);
        Date date = calendar.getTime();

        database.delete(TRACK_TABLE_NAME, TIME_COLUMN_NAME + " < ?", new String[]{Long.toString(date.getTime())});
    }

    /**
     * Removes rows whose retry count, raised by incrementRetry, is above 20.
     */
    public void deleteRetriedTracks() {
        if (!checkConnection("delete retried")) {
            return;
        }

        database.delete(TRACK_TABLE_NAME, RETRY_COLUMN_NAME + " > ?", new String[]{String.valueOf(20)});
    }

    public void deleteTracks(@NonNull final List<Track> tracks) {
        if (!checkConnection("delete")) {
            return;
        }

        // Without this check, deleteCharAt below would strip the opening parenthesis instead of a
        // trailing comma.
        if (tracks == null || tracks.isEmpty()) {
            return;
        }

        // Builds, for example, id IN (3,7,9) from the tracks' database ids. The comma after the
        // last id is removed below.
        final StringBuilder whereClause = new StringBuilder(TABLE_ID_COLUMN_NAME);
        whereClause.append(" IN (");
        for (final Track t : tracks) {
            whereClause.append(t.getDatabaseId()).append(",");
            t.getId();
        }
        whereClause.deleteCharAt(whereClause.length() - 1);
        whereClause.append(")");

        database.delete(TRACK_TABLE_NAME, whereClause.toString(), null);
    }

    /**
     * Deletes rows whose path matches using SQL LIKE, so % and _ in path act as wildcards, then
     * runs VACUUM to shrink the file. Any failure, including a closed connection, is swallowed.
     */
    public void deleteTracksByPath(String path){
        try {
            database.execSQL("delete from pending_tracks where path LIKE ?", new Object[]{path});
            database.execSQL("VACUUM");
        } catch (Exception ignore) {}
    }

    /**
     * databaseId is the row id as text, which retrieveTracks reads from the cursor when it
     * discards a malformed row.
     */
    public final void deleteTrackById(@NonNull final String databaseId) {
        if (!checkConnection("delete track index")) {
            return;
        }

        database.delete(TRACK_TABLE_NAME, TABLE_ID_COLUMN_NAME + "=?", new String[]{databaseId});
    }

    /**
     * Raises the retry count of every listed row by one in a single UPDATE.
     */
    public void incrementRetry(@NonNull final List<Track> tracks) {
        if (!checkConnection("update retry")) {
            return;
        }

        if (tracks == null || tracks.isEmpty()) {
            return;
        }

        // Builds a bare list such as 3,7,9. The empty-list return above keeps deleteCharAt from
        // being called with index -1 on an empty builder.
        final StringBuilder whereClause = new StringBuilder();
        for (final Track t : tracks) {
            whereClause.append(t.getDatabaseId()).append(",");
            t.getId();
        }
        whereClause.deleteCharAt(whereClause.length() - 1);

        database.execSQL("update " + TRACK_TABLE_NAME + " set " + RETRY_COLUMN_NAME + " = " + RETRY_COLUMN_NAME + " + 1 where " + TABLE_ID_COLUMN_NAME + " in (" + whereClause.toString() + ")");
    }

    /**
     * Closes only when the open count reaches zero, and clears database and helper so the next
     * open builds a fresh helper. Calls made when the count is already zero do nothing.
     */
    public synchronized void closeDatabase() {
        if (openRefCount > 0 && database != null) {
            openRefCount--;
            if (openRefCount == 0) {
                if (database.isOpen()) {
                    database.close();
                }
                database = null;
                helper = null;
            }
        }
    }

    /**
     * The secure flag filters on whether stream is set, not on the secure column. Example:
     * buildQuery(false, 50, true) selects rows where stream IS NOT NULL and priority differs from
     * the HIGH value, ordered by priority descending then id, with LIMIT 50. The high-priority
     * form has no LIMIT.
     */
    public final String buildQuery(boolean highPriority, int limit, boolean secure) {
        return "SELECT * FROM " + TRACK_TABLE_NAME +
                String.format(" WHERE %s IS %s NULL", STREAM_COLUMN_NAME, secure ? "NOT" : "") +
                " AND " + PRIORITY_COLUMN_NAME + (highPriority ? " = " : " != ") + Track.Priority.HIGH.value() +
                " ORDER BY " + PRIORITY_COLUMN_NAME + " DESC, " +
                TABLE_ID_COLUMN_NAME + " ASC" +
                (!highPriority ? " LIMIT " + limit : "");
    }

    /**
     * Columns are read by name, so their order in the table does not matter, and secure is true
     * only when stored as 1. A JsonSyntaxException or NumberFormatException thrown here is caught
     * by retrieveTracks, which deletes that row.
     */
    public final Track readTrack(Cursor cursor) {
        return createTrack(
                cursor.getInt(cursor.getColumnIndex(TABLE_ID_COLUMN_NAME)),
                cursor.getLong(cursor.getColumnIndex(TIME_COLUMN_NAME)),
                cursor.getInt(cursor.getColumnIndex(PRIORITY_COLUMN_NAME)),
                cursor.getString(cursor.getColumnIndex(MIME_TYPE_COLUMN_NAME)),
                cursor.getString(cursor.getColumnIndex(SDK_VERSION_COLUMN_NAME)),
                cursor.getInt(cursor.getColumnIndex(SECURE_COLUMN_NAME)) == 1,
                cursor.getInt(cursor.getColumnIndex(RETRY_COLUMN_NAME)),
                cursor.getString(cursor.getColumnIndex(DATA_COLUMN_NAME)));
    }

    /**
     * Only rows whose version is 0.1 are parsed; any other version gives null. The retry count and
     * database id come from the row's columns, not from the JSON, so they reflect updates made by
     * incrementRetry.
     */
    @Nullable
    public final Track createTrack(final int databaseId,
                              final long timeMillis,
                              final int priorityValue,
                              @Nullable final String mimeType,
                              @Nullable final String version,
                              final boolean secure,
                              final int retry,
                              @NonNull final String data) {
        final Track track;
        if ("0.1".equals(version)) {
            track = Track.fromJson(data);
            track.setRetry(retry);
        } else {
            track = null;
        }

        if (track != null) {
            track.setDatabaseId(databaseId);
        }

        return track;
    }

    /**
     * Passes true as the secure flag, so it returns rows that have a stream: all high-priority
     * ones, then up to limit others.
     */
    public List<Track> retrieveHighPriorityTracks(int limit) {
        return retrieveTracks(limit, true);
    }

    /**
     * Passes false as the secure flag, so it returns rows without a stream: all high-priority
     * ones, then up to limit others.
     */
    public List<Track> retrieveLowPriorityTracks(int limit) {
        return retrieveTracks(limit, false);
    }

    /**
     * High-priority rows are read without a limit and the others with one, so the result can
     * exceed limit. For example, limit 50 with 10 high-priority rows and 50 others returns 60.
     * Each non-empty cursor adds to checkCount, which paces checkDatabaseSize.
     */
    public final List<Track> retrieveTracks(int limit, boolean secure) {
        if (!checkConnection("retrieve")) {
            return Collections.emptyList();
        }
        List<Track> tracks = new ArrayList<>();

        String highPriorityQuery = buildQuery(true, limit, secure);
        Cursor highPriorityCursor = database.rawQuery(highPriorityQuery, null);

        if (highPriorityCursor.moveToFirst()) {
            checkCount++;
            do {
                try {
                    Track track = readTrack(highPriorityCursor);
                    tracks.add(track);
                } catch (JsonSyntaxException | NumberFormatException e) {
                    // A row that fails to parse is deleted by id while the cursor is still on it,
                    // so the same row is not returned again on later retrievals.
                    String data = highPriorityCursor.getString(highPriorityCursor.getColumnIndex(DATA_COLUMN_NAME));
                    MelidataLogger.logError("Track: " + data +
                            "There was a malformed json on db, we shall delete it to restore database", e);
                    deleteTrackById(highPriorityCursor.getString(highPriorityCursor.getColumnIndex(TABLE_ID_COLUMN_NAME)));
                }
            } while (highPriorityCursor.moveToNext());
        }
        highPriorityCursor.close();

        String otherQuery = buildQuery(false, limit, secure);
        Cursor otherCursor = database.rawQuery(otherQuery, null);
        if (otherCursor.moveToFirst()) {
            checkCount++;
            do {
                try {
                    Track track = readTrack(otherCursor);
                    tracks.add(track);
                } catch (JsonSyntaxException | NumberFormatException e) {
                    String data = otherCursor.getString(otherCursor.getColumnIndex(DATA_COLUMN_NAME));
                    MelidataLogger.logError("Track: " + data,
                            new TrackableException("There was a malformed json on db, we shall delete it to restore database", e));
                    deleteTrackById(otherCursor.getString(otherCursor.getColumnIndex(TABLE_ID_COLUMN_NAME)));
                }
            } while (otherCursor.moveToNext());
        }
        otherCursor.close();

        // A batch whose total count, including the high-priority rows, reaches limit is recorded
        // as a complete dispatch for this secure flag.
        if (tracks.size() >= limit) {
            // record a complete dispatch when the tracks limit has been reached
            StatisticsTracker.getSharedInstance().recordCompleteDispatch(secure);
        }
        return tracks;
    }

    /**
     * Tries to open a connection with the database. If the database is already open, simply increases
     * the ongoing open counter so it can be properly closed afterwards via {@link #closeDatabase()}.
     *
     * @param context the context used to create the underlying helper if the connection is being
     *                created for the first time.
     *
     * @return true if the operation was performed correctly, false otherwise.
     */
    public synchronized boolean open(@NonNull final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("'applicationContext' argument cannot be null");
        }

        // The count is raised before any work, so each failure path below has to take it back.
        openRefCount++;

        // A new helper is built only when either field is null, which is the case after
        // closeDatabase clears both. This is also when the schema version is read.
        if (database == null || helper == null) {
            helper = new TrackDatabaseHelper(context);

            try {
                database = helper.getWritableDatabase();
            } catch (SQLiteException e) {
                openRefCount--;

                // Only the first open failure is logged, although openErrorCount keeps rising.
                if (++openErrorCount <= 1) {
                    MelidataLogger.logError("Error getting writable database", e);
                }
                return false;
            }

            if (database == null) {
                openRefCount--;
                return false;
            } else {
                // Housekeeping runs only when a connection is newly made. Its errors are logged
                // without failing the open.
                try {
                    checkDatabaseSize();
                } catch (Throwable t) {
                    MelidataLogger.logError(Melidata.class.getSimpleName() + "Error checking database size", t);
                }
            }
        }
        return true;
    }

    /**
     * Attempts to recreate the database structure.
     *
     * @param context the context (usually the application context) to use recreate the database.
     */
    public synchronized void recreate(@NonNull Context context) {
        // Creates the helper and connection only if they are missing, and leaves openRefCount
        // unchanged. Both failure branches count toward maxRecreateErrors, so at most two failures
        // are logged.
        try {
            if (helper == null) {
                helper = new TrackDatabaseHelper(context);
            }
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            TrackDatabaseHelper.recreateFrom(helper, database);
        } catch (SQLiteException sqlEx) {
            if (++recreateErrorCount <= maxRecreateErrors) {
                MelidataLogger.logError("Melidata database cannot be recreated", sqlEx);
            }
        } catch (Throwable t) {
            if (++recreateErrorCount <= maxRecreateErrors) {
                MelidataLogger.logError("Error recreating Melidata database", t);
            }
        }
    }

    public long shrinkIfOversized() {
        if (!checkConnection("shrink")) {
            return 0L;
        }
        // Example: a 12 MB file (12582912 bytes) is over the 10 MB default, so up to
        // oldRecordsToDelete rows are deleted and 12582912 is returned. A file under the cap, or a
        // closed database, returns 0.
        long size = getDatabaseSize();
        String databaseSize = String.valueOf(size);

        if (size > maxDatabaseSize) {
            Log.d(Melidata.class.getSimpleName(), "Database exceed allowed size (" + databaseSize + ") old record will be deleted");
            try {
                // Rows of type 'app' are ranked 0 and all others 1, so app rows are deleted first,
                // lowest id first within each rank, up to oldRecordsToDelete rows.
                database.execSQL("delete from " + TRACK_TABLE_NAME + " where " + TABLE_ID_COLUMN_NAME + " in " +
                                "(select id from (" +
                                "select id, 0 as priority from pending_tracks where type = 'app' " +
                                "UNION ALL " +
                                "select id, 1 as priority from pending_tracks where type != 'app' " +
                                "order by priority, id asc limit " + oldRecordsToDelete +
                                "))"
                );
                // VACUUM rebuilds the file so the freed pages are released and the file length
                // actually drops.
                database.execSQL("VACUUM");
            } catch (Exception e) {
                MelidataLogger.logException(Melidata.class.getSimpleName() + "Error deleting old records from the database", e);
            }

            // The size before shrinking is returned even when the delete failed.
            return size;
        } else {
            return 0;
        }
    }

    /**
     * A null result from any lookup leaves that limit unchanged, because updateLimits skips null
     * arguments.
     */
    public void updateConfig(Map map) {
        Integer maxDatabaseSize = JsonUtils.getIntegerFromMap(map, "max_database_size");
        Integer oldRecordsToDelete = JsonUtils.getIntegerFromMap(map, "old_records_to_delete");
        Integer maxTrackAgeDays = JsonUtils.getIntegerFromMap(map, "max_track_age");
        Integer databaseStatusCheckInterval = JsonUtils.getIntegerFromMap(map, "database_status_check_interval");
        Integer databaseVersion = JsonUtils.getIntegerFromMap(map, "database_version");

        updateLimits(maxDatabaseSize, oldRecordsToDelete, maxTrackAgeDays, databaseStatusCheckInterval,
                databaseVersion);
    }

    /**
     * Returns -1 on a closed connection or a query error, which callers can tell apart from the 0
     * of an empty table.
     */
    public int getTotalTracks() {
        if (!checkConnection("total tracks")) {
            return -1;
        }
        try {
            Cursor cursor = database.rawQuery("select count(*) from " + TRACK_TABLE_NAME, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Throwable t) {
            MelidataLogger.logError(Melidata.class.getSimpleName() + "Error getting total tracks from database ", t);
            return -1;
        }
    }

    /**
     * secure selects rows by whether stream is set, as in buildQuery. Returns -1 on a closed
     * connection or an error.
     */
    public int getTotalPrivateTracks(boolean secure) {
        if (!checkConnection("total private tracks")) {
            return -1;
        }
        try {
            String query = "SELECT COUNT(*) FROM " + TRACK_TABLE_NAME +
                    String.format(" WHERE %s IS %s NULL", STREAM_COLUMN_NAME, secure ? "NOT" : "");
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Throwable t) {
            MelidataLogger.logError(Melidata.class.getSimpleName() + "Error getting total stream tracks from database ", t);
            return -1;
        }
    }

    /**
     * A new databaseVersion takes effect only when the next TrackDatabaseHelper is built. A value
     * lower than the stored schema makes SQLiteOpenHelper call onDowngrade, which empties the
     * table.
     */
    public void updateLimits(Integer maxDatabaseSize, Integer oldRecordsToDelete, Integer maxTrackAgeDays, Integer databaseStatusCheckInterval,
                             Integer databaseVersion) {
        if (maxDatabaseSize != null) {
            this.maxDatabaseSize = maxDatabaseSize;
        }
        if (oldRecordsToDelete != null) {
            this.oldRecordsToDelete = oldRecordsToDelete;
        }
        if (maxTrackAgeDays != null) {
            this.maxTrackAgeDays = maxTrackAgeDays;
        }
        if (databaseStatusCheckInterval != null) {
            this.checkInterval = databaseStatusCheckInterval;
        }
        if (databaseVersion != null) {
            this.databaseVersion = databaseVersion;
        }
    }

    /**
     * Uses the same cutoff computation as deleteExpiredTracks, so the count logged in
     * checkDatabaseSize reflects the rows that call then deletes.
     */
    public int countExpiredTracks() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -maxTrackAgeDays);
        Date date = calendar.getTime();

        Cursor cursor = database.rawQuery("select count(*) from " + TRACK_TABLE_NAME + " where " + TIME_COLUMN_NAME + " < ?", new String[]{Long.toString(date.getTime())});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Returns the path with the most rows, for the shrink control track, or N/A when the table is
     * empty. It uses database directly, without checkConnection.
     */
    public String getMostCommonPath() {
        String query = "SELECT " + PATH_COLUMN_NAME + " FROM " + TRACK_TABLE_NAME +
                " GROUP BY " + PATH_COLUMN_NAME +
                " ORDER BY " + "COUNT(*)" + " DESC " +
                " LIMIT " + "1";
        Cursor cursor = database.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(PATH_COLUMN_NAME));
            } else {
                return "N/A";
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Size in bytes of the database file on disk. Returns 0 if the path cannot be read, including
     * when database is null.
     */
    public long getDatabaseSize() {
        try {
            File dbFile = new File(database.getPath());
            return dbFile.length();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sends a control track through Melidata with the number of expired rows that were purged.
     */
    public final void logDeletedOldTracks(int deletedTracks) {
        Melidata.getInstance().newTrackBuilder(TrackType.CONTROL, "/melidata/delete_old_tracks")
                .withData("count", deletedTracks)
                .send();
    }

    /**
     * deleted_records carries the configured batch size, and current_size is measured after the
     * delete and VACUUM have run.
     */
    public final void logShrink(long previousSize) {
        Melidata.getInstance().newTrackBuilder(TrackType.CONTROL, "/melidata/shrink_database")
                .withData("deleted_records", oldRecordsToDelete)
                .withData("previous_size", previousSize)
                .withData("current_size", getDatabaseSize())
                .withData("most_common_path", getMostCommonPath())
                .send();
    }

}
