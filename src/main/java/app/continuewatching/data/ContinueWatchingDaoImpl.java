/*
 * Stores continue-watching entries in the continue_watching table through Room, turning each
 * entry's cwData model into a JSON string with ContinueWatchingSerializer on write and back into a
 * model on read. The three write methods run as suspending calls through CoroutinesRoom. Each runs
 * inside its own transaction, using statement objects built once in the constructor. getAll is a
 * plain blocking read that returns every row, highest id first.
 */
package app.continuewatching.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.continuewatching.ContinueWatchingEntity;

import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel;

import continuewatching.ContinueWatchingSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ContinueWatchingDaoImpl implements ContinueWatchingDao {
    /**
     * Used directly by the insert binding and by getAll to convert between the model and the JSON
     * text in the cwData column.
     */
    public final ContinueWatchingSerializer converter = new ContinueWatchingSerializer();
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    public final SharedSQLiteStatement deleteByContentIdStatement;
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Builds the insert, delete-by-id and delete-by-content-id statements once against the given
     * database, so each write method only binds values and runs them.
     */
    public ContinueWatchingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ContinueWatchingEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so the database assigns the key of a new
                // row, while any other id, say 7, makes OR REPLACE overwrite the row that already
                // has id 7.
                return "INSERT OR REPLACE INTO `continue_watching` (`id`,`contentId`,`cwData`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContinueWatchingEntity entity) {
                statement.bindLong(1, entity.getEntityId());
                // A null contentId, and below a null JSON result, is bound as SQL NULL instead of
                // being passed to bindString.
                if (entity.getContentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getContentId());
                }
                String json = ContinueWatchingDaoImpl.this.converter.toJson(entity.getCwData());
                if (json == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, json);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ContinueWatchingEntity>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone, so entities passed to deleteAll must carry the id
                // stored for them; their other fields are ignored.
                return "DELETE FROM `continue_watching` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContinueWatchingEntity entity) {
                statement.bindLong(1, entity.getEntityId());
            }
        };
        this.deleteByContentIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This shared statement is handed out by acquire and returned by release in
                // deleteByContentId, so one compiled statement is reused across calls.
                return "DELETE FROM continue_watching WHERE contentId = ?";
            }
        };
    }

    /**
     * Returns an empty list because JSON conversion happens inside the bindings through the
     * converter field rather than through Room type converters.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteByContentId(final String str, Continuation<? super Unit> continuation) {
        // CoroutinesRoom.execute runs the Callable in a transaction context and resumes the
        // continuation with Unit. The Object return is the Kotlin suspend-function result as seen
        // from Java.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = ContinueWatchingDaoImpl.this.deleteByContentIdStatement.acquire();
                String str2 = str;
                // A null id binds NULL, and because contentId = NULL is never true in SQL, no rows
                // are deleted in that case.
                if (str2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str2);
                }
                Unit result;
                try {
                    // Unless setTransactionSuccessful is reached, endTransaction rolls back, so an
                    // exception from executeUpdateDelete leaves the table unchanged.
                    ContinueWatchingDaoImpl.this.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ContinueWatchingDaoImpl.this.database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        ContinueWatchingDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    // Placed in the outer finally so the shared statement is returned even when
                    // the transaction throws.
                    ContinueWatchingDaoImpl.this.deleteByContentIdStatement.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object insert(final ContinueWatchingEntity continueWatchingEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                // The same commit-only-on-success transaction pattern as the delete methods
                // applies to the single insert.
                ContinueWatchingDaoImpl.this.database.beginTransaction();
                try {
                    ContinueWatchingDaoImpl.this.insertionAdapter.insert(continueWatchingEntity);
                    ContinueWatchingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ContinueWatchingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final List<ContinueWatchingEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                ContinueWatchingDaoImpl.this.database.beginTransaction();
                try {
                    // handleMultiple runs the delete-by-id statement once per entity, and all of
                    // them share one transaction: either every listed row goes or, on an
                    // exception, none do. An empty list commits with no change.
                    ContinueWatchingDaoImpl.this.deletionAdapter.handleMultiple(list);
                    ContinueWatchingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ContinueWatchingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List<ContinueWatchingEntity> getAll() {
        // The query takes no bind arguments, and with generated ids the most recently inserted row
        // comes first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM continue_watching ORDER BY id DESC", 0);
        // Room check that throws if this blocking read is called from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int contentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
            int cwDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cwData");
            // The list is presized to the cursor's row count.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                String contentId = cursor.isNull(contentIdColumn) ? null : cursor.getString(contentIdColumn);
                // A NULL cwData column is handed to fromJson as null, and the result goes into the
                // entity's three-argument constructor.
                ContinueWatchingModel fromJson = this.converter.fromJson(cursor.isNull(cwDataColumn) ? null : cursor.getString(cwDataColumn));
                arrayList.add(new ContinueWatchingEntity(id, contentId, fromJson));
            }
            // Cursor and query are released on both the normal and the exception path, and the
            // exception is rethrown unchanged.
            cursor.close();
            query.release();
            return arrayList;
        } catch (Throwable th) {
            cursor.close();
            query.release();
            throw th;
        }
    }
}
