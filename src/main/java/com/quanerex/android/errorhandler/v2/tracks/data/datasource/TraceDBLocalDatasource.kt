/*
 * Wraps every ErrorTraceDao call so it runs on the injected dispatcher, IO by default, and returns
 * a Result instead of throwing. Cleanup, pending fetch and insert share a cutoff date 30 days back
 * from getThresholdDate, and cleanup and fetch also pass a batch size of 10.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.datasource

import com.quanerex.android.errorhandler.v2.tracks.data.database.ErrorTraceDao
import com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TraceDBLocalDatasource(
    private val dao: ErrorTraceDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : TraceLocalDatasource {

    override suspend fun discardOld() = run {
        val temp = getThresholdDate()
        executeSafe {
            dao.discardTraces(10, temp)
        }
    }

    override suspend fun getPending() = run {
        // Read once, before the dispatcher switch, so at 10:00:00 the cooldown cutoff below
        // becomes 09:00:00.
        val currentTimeMillis = System.currentTimeMillis()
        val beforeTime = getThresholdDate()
        executeSafe {
            // Only traces whose last attempt is older than one hour
            val cooldownThreshold = currentTimeMillis - 3600000L
            dao.getPendingAndUpdateStatus(TraceStatus.PENDING, 10, cooldownThreshold, beforeTime)
        }
    }

    /**
     * Here the cutoff is computed inside the dispatcher block, unlike discardOld and getPending.
     */
    override suspend fun insert(entity: TraceEntity) = executeSafe {
        dao.deleteMaxRetriesAndInsert(entity, getThresholdDate())
    }

    override suspend fun deleteByIds(referenceIds: List<Long>) = executeSafe {
        dao.deleteByIds(referenceIds)
    }

    override suspend fun updateRetryAndTimestamp(
        ids: List<Long>,
        currentTimestamp: Long
    ) = executeSafe {
        dao.updateRetryAndStatus(ids, currentTimestamp, TraceStatus.PENDING)
    }

    /**
     * The current time minus 30 days in the default time zone, e.g. 31 March gives 1 March,
     * recomputed on each call.
     */
    fun getThresholdDate() = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -30)
    }.time

    // Runs the call on the dispatcher and wraps any failure in a Result
    private suspend fun <T> executeSafe(block: suspend () -> T): Result<T> {
        return withContext(dispatcher) {
            try {
                Result.success(block())
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }
}
