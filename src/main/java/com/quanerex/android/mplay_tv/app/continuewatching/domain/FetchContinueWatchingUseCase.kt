/*
 * Loads the cached continue-watching entries from the repository and returns the model stored in
 * each one.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.domain

import com.quanerex.android.mplay_tv.app.continuewatching.mapper.ContinueWatchingMetadataMapper
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import app.repository.CacheRepository

class FetchContinueWatchingUseCase(
    private val cwRepository: CacheRepository,
    private val entityMapper: ContinueWatchingMetadataMapper
) {
    suspend fun execute(): List<ContinueWatchingModel>? {
        val list = cwRepository.getEntries()
        // The safe call keeps a null entry list null rather than empty, and each entry yields its
        // cwData in the same order.
        return list?.map { it.cwData }
    }
}
