package com.quanerex.android.errorhandler.v2.tracks.data.repositories

import app.data.async.AsyncStore
import app.errortrace.ErrorTrace
import app.errortrace.ErrorTraceMapper
import logging.Logger
import com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceLocalDatasource

internal class TraceRepository(
    private val traceLocalDatasource: TraceLocalDatasource,
    private val logger: Logger,
    private val traceMetric: AsyncStore
) {

    suspend fun insert(errorTrace: ErrorTrace) {
        val traceEntity = TraceEntity.fromDto(ErrorTraceMapper.toErrorTraceDto(errorTrace))
        traceLocalDatasource.insert(traceEntity)
            .onSuccess {
                // traceMetric.delete is only called when the datasource returns a non-empty list;
                // an empty result skips it.
                if (it.isNotEmpty()) {
                    traceMetric.delete(it)
                }
            }
            .onFailure {
                logger.error(TAG + INSERT, it)
                // A failed insert is logged, and the same entity is then handed to
                // traceMetric.load, so the trace is not simply dropped.
                traceMetric.load(listOf(traceEntity))
            }
    }

    /**
     * Failures from the datasource pass through unchanged; on success each stored row is mapped
     * back and stamped with its createdAt and retryCount.
     */
    suspend fun getPending(): Result<List<ErrorTrace>> {
        val response = traceLocalDatasource.getPendingTraces()
        return response
            .map { errorTraces ->
                errorTraces.map { trace ->
                    ErrorTraceMapper.toErrorTrace(trace.data)
                        .apply {
                            setTimestamp(trace.createdAt)
                            setDuration(trace.rowId)
                            setAttempts(trace.retryCount)
                        }
                }
            }
    }

    suspend fun updateRetryAndTimestamp(errorTraces: List<TraceEntity>) {
        // Every trace in the list gets the same current wall-clock time.
        traceLocalDatasource.updateRetries(errorTraces, System.currentTimeMillis())
            .onFailure {
                logger.error(TAG + UPDATE_RETRY, it)
            }
    }

    suspend fun deleteOldTraces() {
        // Like insert, a non-empty result is passed to traceMetric.delete; failures are only
        // logged.
        traceLocalDatasource.getOldTraces().also { result ->
            result.onSuccess {
                if (it.isNotEmpty()) {
                    traceMetric.delete(it)
                }
            }

            result.onFailure {
                logger.error(TAG + DELETE_OLD_TRACES, it)
            }
        }
    }

    suspend fun deleteSuccessful(traces: List<TraceEntity>) {
        // Failures are logged and not rethrown, so callers cannot tell whether the rows were
        // removed.
        traceLocalDatasource.deleteTraces(traces).onFailure {
            logger.error(TAG + DELETE_SUCCESSFUL, it)
        }
    }

    /**
     * Log tags are TAG plus the method name, e.g. "TraceRepository::insert".
     */
    private companion object {
        const val TAG = "TraceRepository::"
        const val INSERT = "insert"
        const val UPDATE_RETRY = "updateRetryAndTimestamp"
        const val DELETE_OLD_TRACES = "deleteOldTraces"
        const val DELETE_SUCCESSFUL = "deleteSuccessful"
    }
}
