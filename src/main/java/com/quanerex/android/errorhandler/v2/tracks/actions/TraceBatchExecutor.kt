/*
 * Uploads pending traces as one batch when the device is online. It reads them from the repository
 * and sends them with SendTraces. On success it deletes them, and on failure it updates their
 * retry and timestamp data, identifying traces by their duration values.
 */
package com.quanerex.android.errorhandler.v2.tracks.actions

import app.network6.ConnectivityChecker as NetworkInfo
import app.errorlogging.ExceptionLogger as Logger
import com.quanerex.android.errorhandler.v2.tracks.data.repositories.TraceRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TraceBatchExecutor(
    private val sendTraces: SendTraces,
    private val traceRepository: TraceRepository,
    private val logger: Logger,
    private val networkInfo: NetworkInfo
) {
    private val mutex = Mutex()

    @Suppress("NestedBlockDepth")
    suspend operator fun invoke() {
        // Only the connectivity check runs under the lock
        val isConnected = mutex.withLock { networkInfo.isConnected() }
        // When offline, nothing is read or sent, and traces stay stored for a later call.
        if (!isConnected) return
        traceRepository.getPending()
            .onSuccess { batch ->
                if (batch.isNotEmpty()) {
                    sendTraces(batch).onSuccess {
                        traceRepository.deleteSuccessful(batch.map { it.duration })
                    }.onFailure {
                        traceRepository.updateRetryAndTimestamp(batch.map { it.duration })
                    }
                }
            }
            .onFailure {
                // Only repository read failures are logged; send failures go to
                // updateRetryAndTimestamp instead.
                logger.logException(TAG, it)
            }
    }

    private companion object {
        private const val TAG = "TraceBatchExecutor::invoke"
    }
}
