/*
 * Maps the error_trace table to TraceEntity objects, turning each entity's DTO payload into JSON,
 * its status into a stored string and its creation Date into a long. Writes build or reuse a
 * compiled statement and run it through CoroutinesRoom.execute, inside an explicit begin,
 * setTransactionSuccessful and end sequence. Reads bind every argument before the coroutine
 * starts, then map cursor rows back to entities in the callable. The three composite operations
 * hand their work to the ErrorTraceDao default bodies inside withTransaction, so that work runs in
 * one Room transaction. Anonymous callables reach this instance's state through the static
 * accessors at the end of the class.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceStatus;
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ErrorTraceDaoImpl implements ErrorTraceDao {

  /**
   * Target of every statement, query and transaction in this DAO, read inside callables through
   * getDatabase.
   */
  public final RoomDatabase database;

  /**
   * One converter instance per DAO serves both the insert binding and both row mappers, so stored
   * and parsed JSON use the same Gson setup.
   */
  public final ErrorTraceJsonConverter jsonConverter;

  public final TraceStatusConverter statusConverter;

  public final DateConverters dateConverter;

  /**
   * Compiled once per DAO and reused by insert for every entity.
   */
  public final EntityInsertionAdapter<TraceEntity> insertionAdapter;

  public ErrorTraceDaoImpl(RoomDatabase database) {
    this.jsonConverter = new ErrorTraceJsonConverter();
    this.statusConverter = new TraceStatusConverter();
    this.dateConverter = new DateConverters();
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TraceEntity>(database) {
        @Override
        public String createQuery() {
          // OR ABORT makes a constraint conflict fail the insert instead of replacing a row.
          // nullif(?, 0) writes NULL for the id when the entity's row id is 0 and writes the given
          // value otherwise.
          return "INSERT OR ABORT INTO `error_trace` (`data`,`status`,`retry_count`,`last_retry_timestamp`,`created_at`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement, final TraceEntity entity) {
          // Placeholder indices follow the column list: data 1, status 2, retry_count 3,
          // last_retry_timestamp 4, created_at 5, id 6. A null converter result binds SQL NULL.
          final String _tmp = getJsonConverter(ErrorTraceDaoImpl.this).toJson(entity.getData());
          if (_tmp == null) {
            statement.bindNull(1);
          } else {
            statement.bindString(1, _tmp);
          }
          final String _tmp_1 = getStatusConverter(ErrorTraceDaoImpl.this).toValue(entity.getStatus());
          if (_tmp_1 == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, _tmp_1);
          }
          // Retry count and last retry timestamp are primitives, so they bind directly with no
          // null branch.
          statement.bindLong(3, entity.getRetryCount());
          statement.bindLong(4, entity.getLastRetryTimestamp());
          // The creation Date is stored as a Long from DateConverters, and a null result is
          // written as NULL.
          final Long _tmp_2 = getDateConverter(ErrorTraceDaoImpl.this).dateToTimestamp(entity.getCreatedAt());
          if (_tmp_2 == null) {
            statement.bindNull(5);
          } else {
            statement.bindLong(5, _tmp_2);
          }
          // The row id fills slot 6, the nullif placeholder, so a row id of 0 never reaches the id
          // column as 0.
          statement.bindLong(6, entity.getRowId());
        }
      };
  }

  @Override
  public Object insert(final TraceEntity traceEntity,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable in Room's transaction context. The commit happens only when
    // setTransactionSuccessful is reached. An exception such as an ABORT conflict skips that call,
    // so endTransaction rolls the insert back.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        getDatabase(ErrorTraceDaoImpl.this).beginTransaction();
        try {
          getInsertionAdapter(ErrorTraceDaoImpl.this).insert(traceEntity);
          getDatabase(ErrorTraceDaoImpl.this).setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          getDatabase(ErrorTraceDaoImpl.this).endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByIds(final List<Long> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Builds the IN list with one placeholder per id: three ids give "DELETE FROM error_trace
        // WHERE id IN (?,?,?) ".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM error_trace WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = getDatabase(ErrorTraceDaoImpl.this).compileStatement(_sql);
        int _argIndex = 1;
        // Ids bind from index 1 in list order. A null entry binds NULL, which compares equal to no
        // id, so it deletes nothing.
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The statement is compiled and bound before the transaction starts, and only its
        // execution sits inside it.
        getDatabase(ErrorTraceDaoImpl.this).beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          getDatabase(ErrorTraceDaoImpl.this).setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          getDatabase(ErrorTraceDaoImpl.this).endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMaxRetriesAndInsert(final TraceEntity traceEntity, final Date ttl,
      final Continuation<? super List<TraceEntity>> $completion) {
    // The deletion and the insert are done by the interface's default body. Wrapping it in
    // withTransaction makes the DAO calls it makes commit or roll back together.
    return RoomDatabaseKt.withTransaction(database, theContinuation ->
        ErrorTraceDao.DefaultImpls.deleteMaxRetriesAndInsert(ErrorTraceDaoImpl.this,
            traceEntity, ttl, theContinuation)
        , $completion);
  }

  @Override
  public Object updateStatus(final List<Long> ids, final TraceStatus status,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The status placeholder takes index 1, so ids start at 2. For status S and ids [7, 9],
        // the SQL is "UPDATE error_trace SET status = ? WHERE id IN (?,?)", with S at 1, 7 at 2
        // and 9 at 3.
        _stringBuilder.append("UPDATE error_trace SET status = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = getDatabase(ErrorTraceDaoImpl.this).compileStatement(_sql);
        int _argIndex = 1;
        // Status goes through the same converter as insert, so the stored string matches what
        // getPendingTraces later compares against.
        final String _tmp = getStatusConverter(ErrorTraceDaoImpl.this).toValue(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        getDatabase(ErrorTraceDaoImpl.this).beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          getDatabase(ErrorTraceDaoImpl.this).setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          getDatabase(ErrorTraceDaoImpl.this).endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateRetryAndStatus(final List<Long> ids, final long currentTimestamp,
      final TraceStatus status, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The database adds one to each matched row's stored retry_count, so the new value does
        // not depend on any entity copy held in memory.
        _stringBuilder.append("UPDATE error_trace SET retry_count = retry_count + 1, last_retry_timestamp =");
        _stringBuilder.append("?");
        _stringBuilder.append(", status = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = getDatabase(ErrorTraceDaoImpl.this).compileStatement(_sql);
        // Bind order follows the SQL: timestamp at 1, status at 2, ids from 3. Two ids [4, 5]
        // occupy slots 3 and 4.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentTimestamp);
        _argIndex = 2;
        final String _tmp = getStatusConverter(ErrorTraceDaoImpl.this).toValue(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 3;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        getDatabase(ErrorTraceDaoImpl.this).beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          getDatabase(ErrorTraceDaoImpl.this).setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          getDatabase(ErrorTraceDaoImpl.this).endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPendingAndUpdateStatus(final TraceStatus states, final int maxRetries,
      final long backoffMillis, final Date batchTtl, final Continuation<? super List<TraceEntity>> $completion) {
    // Selecting and updating happen in the interface's default body. withTransaction keeps that
    // read and the status change in one transaction.
    return RoomDatabaseKt.withTransaction(database, theContinuation ->
        ErrorTraceDao.DefaultImpls.getPendingAndUpdateStatus(ErrorTraceDaoImpl.this,
            states, maxRetries, backoffMillis, batchTtl, theContinuation)
        , $completion);
  }

  @Override
  public Object getPendingTraces(final TraceStatus status, final int maxRetries,
      final long lastRetryMs, final Date batchTtl, final int maxBatchSize,
      final Continuation<? super List<TraceEntity>> $completion) {
    // Selects rows with the given status and created after batchTtl, up to maxBatchSize rows. A
    // row also qualifies if it has fewer than maxRetries retries, or exactly maxRetries with its
    // last retry before lastRetryMs. With maxRetries 3 and lastRetryMs 1000, retry_count 2 always
    // qualifies, retry_count 3 needs last_retry_timestamp below 1000, and retry_count 4 never
    // qualifies.
    final String _sql = "SELECT * FROM error_trace WHERE status = ? AND (retry_count < ? OR (retry_count = ? AND last_retry_timestamp < ?))AND (created_at > ?) LIMIT ?";
    // Takes a pooled query sized for six arguments. The finally block in the callable releases it
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final String _tmp = getStatusConverter(ErrorTraceDaoImpl.this).toValue(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // maxRetries fills both slot 2 and slot 3 because the SQL compares retry_count against it
    // twice.
    _statement.bindLong(_argIndex, maxRetries);
    _argIndex = 3;
    _statement.bindLong(_argIndex, maxRetries);
    _argIndex = 4;
    _statement.bindLong(_argIndex, lastRetryMs);
    _argIndex = 5;
    final Long _tmp_1 = getDateConverter(ErrorTraceDaoImpl.this).dateToTimestamp(batchTtl);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, maxBatchSize);
    // The signal lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false marks this as a read that does not need Room's transaction context.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TraceEntity>>() {
      @Override
      public List<TraceEntity> call() {
        final Cursor _cursor = DBUtil.query(getDatabase(ErrorTraceDaoImpl.this), _statement, false, null);
        try {
          // Column indices are looked up by name once per query and throw if a column is absent,
          // so the order of columns in SELECT * does not matter.
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
          final int _cursorIndexOfLastRetryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_retry_timestamp");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the cursor's row count so it does not grow while being filled.
          final List<TraceEntity> _result = new ArrayList<TraceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TraceEntity _item;
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            // The stored JSON is parsed back into the DTO, and a NULL data column reaches the
            // converter as null.
            final ErrorTraceDto _tmpData_1 = getJsonConverter(ErrorTraceDaoImpl.this).toErrorTraceDto(_tmpData);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // The status string goes back through the same converter that produced it on write.
            final TraceStatus _tmpStatus_1 = getStatusConverter(ErrorTraceDaoImpl.this).fromValue(_tmpStatus);
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            final long _tmpLastRetryTimestamp;
            _tmpLastRetryTimestamp = _cursor.getLong(_cursorIndexOfLastRetryTimestamp);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // created_at comes back as a nullable Long and is turned into a Date by the converter.
            final Date _tmpCreatedAt_1 = getDateConverter(ErrorTraceDaoImpl.this).timestampToDate(_tmpCreatedAt);
            // The constructor has no id parameter, so the row id is assigned right after with
            // setRowId.
            _item = new TraceEntity(_tmpData_1,_tmpStatus_1,_tmpRetryCount,_tmpLastRetryTimestamp,_tmpCreatedAt_1);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setRowId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping throws, so neither
          // leaks on a failed row.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getExpiredTraces(final int maxRetries, final Date ttl,
      final Continuation<? super List<TraceEntity>> $completion) {
    // Returns rows that have reached maxRetries, or that were created before ttl, with no status
    // filter. With maxRetries 3, a row with three retries is returned whatever its age, and a row
    // older than ttl is returned whatever its retry count.
    final String _sql = "SELECT * FROM error_trace WHERE retry_count >= ? OR created_at < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, maxRetries);
    _argIndex = 2;
    // A null ttl binds NULL, and created_at < NULL is never true, so only the retry condition can
    // match.
    final Long _tmp = getDateConverter(ErrorTraceDaoImpl.this).dateToTimestamp(ttl);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TraceEntity>>() {
      @Override
      public List<TraceEntity> call() {
        final Cursor _cursor = DBUtil.query(getDatabase(ErrorTraceDaoImpl.this), _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
          final int _cursorIndexOfLastRetryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_retry_timestamp");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<TraceEntity> _result = new ArrayList<TraceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TraceEntity _item;
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final ErrorTraceDto _tmpData_1 = getJsonConverter(ErrorTraceDaoImpl.this).toErrorTraceDto(_tmpData);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final TraceStatus _tmpStatus_1 = getStatusConverter(ErrorTraceDaoImpl.this).fromValue(_tmpStatus);
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            final long _tmpLastRetryTimestamp;
            _tmpLastRetryTimestamp = _cursor.getLong(_cursorIndexOfLastRetryTimestamp);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt_1 = getDateConverter(ErrorTraceDaoImpl.this).timestampToDate(_tmpCreatedAt);
            _item = new TraceEntity(_tmpData_1,_tmpStatus_1,_tmpRetryCount,_tmpLastRetryTimestamp,_tmpCreatedAt_1);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setRowId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object discardTraces(final int maxRetries, final Date ttl,
      final Continuation<? super List<TraceEntity>> $completion) {
    // The selection and removal of expired rows happen in the interface's default body, kept
    // inside one transaction by withTransaction.
    return RoomDatabaseKt.withTransaction(database, theContinuation ->
        ErrorTraceDao.DefaultImpls.discardTraces(ErrorTraceDaoImpl.this, maxRetries,
            ttl, theContinuation)
        , $completion);
  }

  /**
   * These static accessors are how the anonymous classes and lambdas above read the enclosing
   * instance's fields through ErrorTraceDaoImpl.this.
   */
  public static ErrorTraceJsonConverter getJsonConverter(ErrorTraceDaoImpl dao) {
    return dao.jsonConverter;
  }

  public static DateConverters getDateConverter(ErrorTraceDaoImpl dao) {
    return dao.dateConverter;
  }

  public static EntityInsertionAdapter<TraceEntity> getInsertionAdapter(ErrorTraceDaoImpl dao) {
    return dao.insertionAdapter;
  }

  public static TraceStatusConverter getStatusConverter(ErrorTraceDaoImpl dao) {
    return dao.statusConverter;
  }

  public static RoomDatabase getDatabase(ErrorTraceDaoImpl dao) {
    return dao.database;
  }

  /**
   * An empty list means this DAO requires no type converters to be supplied by the database.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
