/*
 * Stores and reads rows of the request_watcher table through Room, mapping each AlneRixEntity to
 * four columns: the data model serialized to TEXT by modelConverter, the url, created_at as epoch
 * milliseconds through dateConverter, and the key in id. Write methods run on Room's coroutine
 * executor, each inside its own transaction, and reuse statements prepared once in the
 * constructor. Read methods either run once and return a result, or return a Flow that re-runs its
 * query whenever Room reports a write to request_watcher. Binding and cursor mapping use the same
 * two converter fields, so a change to their formats affects both directions.
 */
package com.quanerex.android.request_watcher.core.data.database;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlneRixDaoImpl implements AlneRixDao {
  // The database that supplies the connection, the transactions and the table invalidation used by
  // every method here.
  public final RoomDatabase __db;

  // Binds an entity to an INSERT OR IGNORE statement, so a row whose id already exists is skipped
  // rather than replaced.
  public final EntityInsertionAdapter<AlneRixEntity> __insertionAdapterOfAlneRixEntity;

  // Binds an entity to an UPDATE statement that finds its row by the entity's id.
  public final EntityDeletionOrUpdateAdapter<AlneRixEntity> __updateAdapterOfAlneRixEntity;

  // Converts the data column between AlneRixModel and the stored TEXT.
  public final AlneRixModelConverter modelConverter = new AlneRixModelConverter();

  // Converts created_at between Date and epoch milliseconds, both when binding and when reading.
  public final DateConverter dateConverter = new DateConverter();

  // Shared statement that empties the table; it is acquired and released around each deleteAll
  // call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement that removes the single row with the earliest created_at; see deleteOldest.
  public final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public AlneRixDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlneRixEntity = new EntityInsertionAdapter<AlneRixEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is data, url, created_at, id, and bind below must fill positions 1
        // to 4 in that same order.
        return "INSERT OR IGNORE INTO `request_watcher` (`data`,`url`,`created_at`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AlneRixEntity entity) {
        // The model is serialized first so that a null result from the converter can be bound as
        // SQL NULL.
        final String _tmp = modelConverter.serialize(entity.getData());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUrl());
        }
        // Example: a Date 1000 ms after the epoch is bound as the long 1000.
        final Long _tmp_1 = dateConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKey());
        }
      }
    };
    this.__updateAdapterOfAlneRixEntity = new EntityDeletionOrUpdateAdapter<AlneRixEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 4 set the columns and position 5 picks the row; both come from getKey, so
        // the id column is written back with its own value.
        return "UPDATE OR ABORT `request_watcher` SET `data` = ?,`url` = ?,`created_at` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AlneRixEntity entity) {
        final String _tmp = modelConverter.serialize(entity.getData());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUrl());
        }
        final Long _tmp_1 = dateConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKey());
        }
        // The id is bound once more for the WHERE clause.
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getKey());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM request_watcher";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery takes the id of the row with the smallest created_at, and LIMIT 1 means
        // only one of several tied rows is removed. On an empty table the subquery yields no id
        // and nothing is deleted.
        final String _query = "DELETE FROM request_watcher WHERE id = (SELECT id FROM request_watcher ORDER BY created_at ASC LIMIT 1)";
        return _query;
      }
    };
  }

  // Callers need to supply no converters, because both converters are created directly as fields
  // of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertOrUpdate(final AlneRixEntity alneRix,
      final Continuation<? super Unit> continuation) {
    // withTransaction wraps the interface's default method, so all the database work it does here
    // commits together or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (transactionContinuation) -> {
      return insertOrUpdateDefault(alneRix, transactionContinuation);
    }, continuation);
  }

  // Runs the interface's default insertOrUpdate implementation.
  public final Object insertOrUpdateDefault(final AlneRixEntity alneRix,
      final Continuation continuation) {
    // A separate method lets the lambda above hand the transaction's continuation to the interface
    // default.
    return AlneRixDao.DefaultImpls.insertOrUpdate(this, alneRix, continuation);
  }

  @Override
  public Object insert(final AlneRixEntity alneRix,
      final Continuation<? super Long> continuation) {
    // The true flag marks this work as transactional, so Room runs it on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row because its id was
          // already present.
          long _result = __insertionAdapterOfAlneRixEntity.insertAndReturnId(alneRix);
          // If this call is not reached, for example because the insert throws, endTransaction
          // rolls the write back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final AlneRixEntity alneRix,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The row is matched by id, so an entity whose id is not in the table changes no rows
          // and raises no error.
          __updateAdapterOfAlneRixEntity.handle(alneRix);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally, so it goes
        // back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteOldest(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
        __db.beginTransaction();
        try {
          // Example: with rows created at 100 and 200 ms, only the row stamped 100 is removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOldest.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow observeAll() {
    final String _sql = "SELECT * FROM request_watcher";
    // The query object is reused for every emission of the Flow, so it is released only in
    // finalize below and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the table makes the Flow re-run the query after each write that invalidates
    // request_watcher.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"request_watcher"}, new Callable<List<AlneRixEntity>>() {
      @Override
      public List<AlneRixEntity> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized to the cursor's row count, and an empty table gives an empty list,
          // not null.
          final List<AlneRixEntity> _result = new ArrayList<AlneRixEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlneRixEntity _item;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            final AlneRixModel _tmp_1 = modelConverter.deserialize(_tmp);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt = dateConverter.fromTimestamp(_tmp_2);
            // The constructor takes only data, url and createdAt, so the id is set afterwards
            // through setKey.
            _item = new AlneRixEntity(_tmp_1, _tmpUrl, _tmpCreatedAt);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfId);
            }
            _item.setKey(_tmpKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM request_watcher";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // false marks a plain read outside any transaction, and the cancellation signal lets Room stop
    // the query if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even for an empty table, which gives 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query serves a single call, so it is released together with the cursor, unlike
          // the ones the Flows reuse.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final String id, final Continuation<? super AlneRixEntity> continuation) {
    final String _sql = "SELECT * FROM request_watcher WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and because = never matches NULL the lookup then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AlneRixEntity>() {
      @Override
      public AlneRixEntity call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AlneRixEntity _result;
          // Only the first row is read; id is the table's primary key, so at most one row can
          // match.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            final AlneRixModel _tmpData = modelConverter.deserialize(_tmp);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt = dateConverter.fromTimestamp(_tmp_1);
            _result = new AlneRixEntity(_tmpData, _tmpUrl, _tmpCreatedAt);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfId);
            }
            _result.setKey(_tmpKey);
          } else {
            // An id with no matching row gives null instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow observeCount() {
    final String _sql = "SELECT COUNT(*) FROM request_watcher";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits a new count after each write to the table: for example 3, then 2 after deleteOldest.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"request_watcher"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
