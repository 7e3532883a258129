/*
 * Saves one request through the repository and logs any failure instead of throwing it.
 */
package com.quanerex.android.request_watcher.core.domain.usecase.db

import com.quanerex.android.request_watcher.core.data.repository.request.AlneRixRepository
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import app.watcher.logDebug

internal class AlneRixInsertUseCase(
    private val repository: AlneRixRepository,
) {

    /**
     * Returns normally whether or not the save worked, so callers cannot detect a failed insert.
     */
    suspend fun insertRequest(alneRixModel: AlneRixModel) {
        try {
            repository.saveRequest(alneRixModel)
        } catch (error: Throwable) {
            logDebug("Error inserting request", error)
        }
    }
}
