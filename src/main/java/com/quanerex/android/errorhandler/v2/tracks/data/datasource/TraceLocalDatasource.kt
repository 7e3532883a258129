package com.quanerex.android.errorhandler.v2.tracks.data.datasource

import com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity

/**
 * Local store of the error traces waiting to be sent; each call gives its outcome as a Result.
 */
internal interface TraceLocalDatasource {
    suspend fun discardOld(): Result<List<TraceEntity>>

    suspend fun getPending(): Result<List<TraceEntity>>

    suspend fun insert(entity: TraceEntity): Result<List<TraceEntity>>

    suspend fun deleteByIds(referenceIds: List<Long>): Result<Unit>

    suspend fun updateRetryAndTimestamp(ids: List<Long>, currentTimestamp: Long): Result<Unit>
}
