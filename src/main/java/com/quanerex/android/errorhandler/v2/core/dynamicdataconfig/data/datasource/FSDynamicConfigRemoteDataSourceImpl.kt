package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.FailureScreenType
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.repositories.FSDynamicConfigStorageRepository
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.LocalStorageConfigDataEntity
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import errorhandler.toDynamicScreenData
import kotlin.coroutines.cancellation.CancellationException

/**
 * Implementation of [FailureScreenDataSource] that retrieves configuration from the remote API
 * and caches it locally when the request succeeds.
 *
 * @param fsDynamicConfigStorageRepository Repository for managing local storage of configurations.
 */
internal class FSDynamicConfigRemoteDataSourceImpl(
    private val fsDynamicConfigStorageRepository: FSDynamicConfigStorageRepository
) : FailureScreenDataSource {

    /**
     * Fetches failure screen data from the remote source and stores it locally.
     * If successful, the remote data is also mapped to a [DynamicScreenData] format.
     *
     * @param errorContext The context of the error, used for request identification.
     * @param type The type of screen (e.g., default or custom).
     * @return The mapped [DynamicScreenData] if successful, `null` otherwise.
     */
    override suspend fun fetchFailureScreenConfig(
        errorContext: ErrorContext,
        type: FailureScreenType
    ): DynamicScreenData? = runCatching {
        // Any exception from the call or the mapping other than cancellation ends up as null, so a failed fetch never
        // touches the cache.
        val result = FSDynamicConfigApiCall.fetchRemoteData(errorContext.teamCode, type)
        result.toDynamicScreenData()  // Convert API DTO to domain entity
    }.onFailure { if (it is CancellationException) throw it }
    .onSuccess { configData ->
        LocalStorageConfigDataEntity(
            teamCode = errorContext.teamCode,
            date = System.currentTimeMillis(),
            configResponse = configData
        ).also { entity ->
            fsDynamicConfigStorageRepository.replaceEntity(entity)  // Remove existing config
            // The old entry is cleared first and then the new one is saved; if the save throws,
            // the cache is left empty and null is returned instead of the fetched data.
            fsDynamicConfigStorageRepository.storeEntity(entity)    // Store the new one
        }
    }.getOrNull()
}
