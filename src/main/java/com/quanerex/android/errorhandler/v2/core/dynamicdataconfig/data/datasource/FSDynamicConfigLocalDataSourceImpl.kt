package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.repositories.FSDynamicConfigStorageRepository
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * Implementation of [ErrorConfigRemoteSource] that loads error configurations
 * from local storage.
 *
 * This class acts as a bridge between the error configuration domain and the
 * local storage infrastructure.
 *
 * @param fsDynamicConfigStorageRepository The repository responsible for accessing stored
 *                                         error configurations.
 */
internal class FSDynamicConfigLocalDataSourceImpl(
    private val fsDynamicConfigStorageRepository: FSDynamicConfigStorageRepository
) : ErrorConfigRemoteSource {

    /**
     * Fetches the error configuration associated with the given [errorContext]
     * from local storage.
     *
     * @param errorContext The context describing the error scenario.
     * @return The cached [DynamicScreenData] if available, or `null` if no data is found.
     */
    override suspend fun fetchConfig(errorContext: ErrorContext): DynamicScreenData? =
        fsDynamicConfigStorageRepository.getStoredConfig(errorContext)
}
