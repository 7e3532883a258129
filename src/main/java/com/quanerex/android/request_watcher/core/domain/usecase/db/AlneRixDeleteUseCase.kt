/*
 * Deletes all stored requests through the repository; any failure is caught and logged at debug
 * level rather than passed to the caller.
 */
package com.quanerex.android.request_watcher.core.domain.usecase.db

import app.watcher.logDebug
import com.quanerex.android.request_watcher.core.data.repository.request.AlneRixRepository

internal class AlneRixDeleteUseCase(
    private val repository: AlneRixRepository
) {
    suspend fun deleteAllRequests() {
        runCatching {
            repository.deleteAll()
        }.onFailure { error ->
            logDebug("Error deleting request", error)
        }
    }

    companion object
}
