package com.quanerex.android.request_watcher.core.data.repository.request

import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import kotlinx.coroutines.flow.Flow

interface AlneRixRepository {

    /**
     * Suspends until the request is stored.
     */
    suspend fun saveRequest(request: AlneRixModel)

    fun getAllRequests(): Flow<List<AlneRixModel>>

    fun getActiveRequests(): Flow<List<AlneRixModel>>

    fun getRequestFlow(): Flow<AlneRixModel>

    suspend fun deleteAll()
}
