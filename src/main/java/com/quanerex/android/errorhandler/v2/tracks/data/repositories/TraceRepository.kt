/*
 * Stores error traces in a local datasource and reads them back as ErrorTrace objects, while
 * keeping the traceMetric store in step. Each write reports its outcome through a Result. Any
 * failure is logged under a tag made from TAG and the method name, and the exception is not
 * rethrown. When an insert fails, the entity goes to traceMetric. When an insert or a cleanup
 * succeeds and the datasource returns entries, those entries are removed from traceMetric.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.repositories

import app.data.async.AsyncStore
import app.errortrace.ErrorTrace
import app.errortrace.toErrorTrace
import app.errortrace.toErrorTraceDto
import app.errorlogging.ExceptionLogger as Logger
import com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceLocalDatasource

internal class TraceRepository(
    private val traceLocalDatasource: TraceLocalDatasource,
    private val logger: Logger,
    private val traceMetric: AsyncStore
) {

    suspend fun insert(errorTrace: ErrorTrace) {
        // The trace is turned into its DTO and then wrapped in a TraceEntity, so the same entity
        // can be passed to traceMetric if the insert fails.
        val traceEntity = TraceEntity.create(errorTrace.toErrorTraceDto())
        traceLocalDatasource.insert(traceEntity)
            .onSuccess {
                // An empty result means there is nothing to remove, so traceMetric is not called.
                if (it.isNotEmpty()) {
                    traceMetric.delete(it)
                }
            }
            .onFailure {
                logger.logException(TAG + INSERT, it)
                traceMetric.load(listOf(traceEntity))
            }
    }

    suspend fun getPending(): Result<List<ErrorTrace>> {
        // A failed read is passed on unchanged, because Result.map only transforms a success.
        val response = traceLocalDatasource.getPending()
        return response
            .map { errorTraces ->
                errorTraces.map { trace ->
                    trace.data.toErrorTrace()
                        .apply {
                            // These fields are overwritten from the stored row, replacing whatever
                            // the deserialized data held.
                            timestamp = trace.createdAt
                            duration = trace.rowId
                            attempts = trace.retryCount
                        }
                }
            }
    }

    suspend fun updateRetryAndTimestamp(errorTraces: List<Long>) {
        // Every listed id is stamped with the current wall-clock time in milliseconds.
        traceLocalDatasource.updateRetryAndTimestamp(errorTraces, System.currentTimeMillis())
            .onFailure {
                logger.logException(TAG + UPDATE_RETRY, it)
            }
    }

    suspend fun deleteOldTraces() {
        traceLocalDatasource.discardOld().also { result ->
            result.onSuccess {
                if (it.isNotEmpty()) {
                    traceMetric.delete(it)
                }
            }

            result.onFailure {
                logger.logException(TAG + DELETE_OLD_TRACES, it)
            }
        }
    }

    suspend fun deleteSuccessful(traces: List<Long>) {
        traceLocalDatasource.deleteByIds(traces).onFailure {
            logger.logException(TAG + DELETE_SUCCESSFUL, it)
        }
    }

    private companion object {
        /**
         * The log tag for insert, for example, becomes "TraceRepository::insert".
         */
        const val TAG = "TraceRepository::"
        const val INSERT = "insert"
        const val UPDATE_RETRY = "updateRetryAndTimestamp"
        const val DELETE_OLD_TRACES = "deleteOldTraces"
        const val DELETE_SUCCESSFUL = "deleteSuccessful"
    }
}
