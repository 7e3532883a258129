package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.repositories

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource.LocalStorageDataSource
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.LocalStorageConfigDataEntity
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * Handles the storage and retrieval of dynamic UI configuration data.
 */
internal class FSDynamicConfigStorageRepository(
    private val fsDynamicConfigStorageDataSource: LocalStorageDataSource
) {
    /**
     * Retrieves the stored UI configuration for a given error context.
     */
    suspend fun getStoredConfig(errorContext: ErrorContext): DynamicScreenData? =
        fsDynamicConfigStorageDataSource.loadConfig(errorContext)

    /**
     * Saves a new UI configuration into the local storage.
     */
    suspend fun storeEntity(entity: LocalStorageConfigDataEntity) =
        fsDynamicConfigStorageDataSource.saveConfig(entity)

    /**
     * Replaces the existing UI configuration with a new one.
     */
    suspend fun replaceEntity(entity: LocalStorageConfigDataEntity) =
        fsDynamicConfigStorageDataSource.clearConfig(entity)
}
