/*
 * Keeps error traces in Room and moves them through a retry cycle. Pending batches are fetched and
 * re-marked in one transaction, retried rows get their count and timestamp bumped, and rows at the
 * retry ceiling are read and deleted together. The transactional methods return exactly the rows
 * they changed or removed.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceStatus
import java.util.Date

/**
 * DAO for error trace storage.
 *
 * All methods are suspend functions.
 */
@Dao
internal interface ErrorTraceDao {

    @Insert
    suspend fun insert(trace: TraceEntity)

    /**
     * Discards the expired traces that reached the maximum retry count, then inserts the new trace.
     * Returns the discarded traces.
     */
    @Transaction
    suspend fun deleteMaxRetriesAndInsert(entity: TraceEntity, maxRetry: Date): List<TraceEntity> {
        // This runs before the insert, so the entity just added is never among the discarded rows.
        // The Date argument is the cutoff for last_retry_timestamp.
        val discarded = discardTraces(MAX_RETRY, maxRetry)
        insert(entity)
        return discarded
    }

    /**
     * AND binds tighter than OR. A row below maxRetryCount qualifies whatever its timestamp; other
     * rows qualify only once last_retry_timestamp is set and not after now. For example, with min
     * 0 and max 3, retry_count 2 is taken at once, but retry_count 5 only after its timestamp.
     */
    @Query("SELECT * FROM error_traces WHERE status = :status AND retry_count >= :minRetryCount AND (retry_count < :maxRetryCount OR last_retry_timestamp IS NOT NULL AND last_retry_timestamp <= :now) LIMIT :limit")
    suspend fun getPendingTraces(status: TraceStatus, minRetryCount: Int, maxRetryCount: Long, now: Date, limit: Int): List<TraceEntity>

    /**
     * Fetches pending traces and atomically marks them as negative.
     */
    @Transaction
    suspend fun getPendingAndUpdateStatus(status: TraceStatus, minRetryCount: Int, maxRetryCount: Long, now: Date): List<TraceEntity> {
        val pendingTraces = getPendingTraces(status, minRetryCount, maxRetryCount, now, FETCH_SIZE)
        val traceIds = pendingTraces.map { it.rowId }
        // Only the fetched ids are re-marked, inside the same transaction, so no other write lands
        // between the fetch and the status change.
        updateStatus(traceIds, status.toNegative())
        return pendingTraces
    }

    @Query("UPDATE error_traces SET status = :status WHERE id IN (:ids)")
    suspend fun updateStatus(ids: List<Long>, status: TraceStatus)

    @Query("UPDATE error_traces SET retry_count = retry_count + 1, last_retry_timestamp = :timestamp, status = :status WHERE id IN (:ids)")
    suspend fun updateRetryAndStatus(ids: List<Long>, timestamp: Long, status: TraceStatus)

    @Query("SELECT * FROM error_traces WHERE retry_count >= :maxRetry AND (last_retry_timestamp IS NULL OR last_retry_timestamp <= :now)")
    suspend fun getExpiredTraces(maxRetry: Int, now: Date): List<TraceEntity>

    @Query("DELETE FROM error_traces WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    /**
     * Atomically discards expired traces that have reached the maximum retry count.
     */
    @Transaction
    suspend fun discardTraces(maxRetry: Int, now: Date): List<TraceEntity> {
        val expiredTraces = getExpiredTraces(maxRetry, now)
        deleteByIds(expiredTraces.map { it.rowId })
        return expiredTraces
    }

    companion object {
        /**
         * MAX_RETRY is the ceiling used by deleteMaxRetriesAndInsert, and FETCH_SIZE caps each
         * batch in getPendingAndUpdateStatus.
         */
        const val MAX_RETRY: Int = 10
        const val FETCH_SIZE: Int = 10
    }
}
