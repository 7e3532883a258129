/*
 * Exposes request lists from the repository as flows and holds no state of its own. One method
 * returns the repository's flow untouched, while the other maps each emitted list of active
 * requests through the tracking conversion use case.
 */
package com.quanerex.android.request_watcher.core.domain.usecase.db

import com.quanerex.android.request_watcher.core.data.repository.request.AlneRixRepository
import com.quanerex.android.request_watcher.core.domain.model.AlneRixBaseModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.domain.usecase.request.AlneRixConvertRequestToTrackingUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.watcher.logDebug

internal class AlneRixGetUseCase(
    private val repository: AlneRixRepository,
    private val alneRixConvertRequestToTrackingUseCase: AlneRixConvertRequestToTrackingUseCase,
) {
    /**
     * No catch is attached here, so any repository error reaches the collector, unlike in
     * getAllRequests.
     */
    fun getRequests(): Flow<List<AlneRixModel>> {
        return repository.getAllRequests()
    }

    // Replaces each request by its tracking model when one can be built; errors are logged and end the flow.
    fun getAllRequests(): Flow<List<AlneRixBaseModel>> {
        // The mapping reruns on every emission and keeps list order, and because catch follows
        // map, exceptions thrown by execute are logged too.
        return repository.getActiveRequests().map { list ->
            list.map { alneRixModel ->
                alneRixConvertRequestToTrackingUseCase.execute(alneRixModel) ?: alneRixModel
            }
        }.catch { error ->
            logDebug("Error getting requests", error)
        }
    }

    companion object
}
