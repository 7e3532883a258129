package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.repositories

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.FailureScreenType
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource.ErrorConfigRemoteSource
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource.FailureScreenDataSource
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource.FSDynamicConfigLocalDataSourceImpl
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource.FSDynamicConfigRemoteDataSourceImpl
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource.FSDynamicConfigStorageDataSourceImpl
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * Acts as a single source of truth for dynamic failure screen configuration.
 *
 * First tries to load the config from local storage.
 * If it’s not available, it fetches it from the remote data source.
 *
 * @param fsDynamicConfigLocalDataSource Source of locally stored config.
 * @param fsDynamicConfigRemoteDataSource Source of remote config.
 */
internal class FSDynamicConfigRepository(
    private val fsDynamicConfigLocalDataSource: ErrorConfigRemoteSource = FSDynamicConfigLocalDataSourceImpl(
        FSDynamicConfigStorageRepository(FSDynamicConfigStorageDataSourceImpl())
    ),
    private val fsDynamicConfigRemoteDataSource: FailureScreenDataSource = FSDynamicConfigRemoteDataSourceImpl(
        FSDynamicConfigStorageRepository(FSDynamicConfigStorageDataSourceImpl())
    )
) {
    /**
     * Retrieves the failure screen config.
     *
     * Strategy:
     * - First check local storage.
     * - If no config is found, fetch it from the remote source.
     *
     * @param errorContext The error context (sent to the remote API).
     * @param type The type of screen (`default`, `custom`).
     * @return A [DynamicScreenData] or `null` if not found.
     */
    suspend fun getScreenConfig(
        errorContext: ErrorContext,
        type: FailureScreenType
    ): DynamicScreenData? =
        fsDynamicConfigLocalDataSource.fetchConfig(errorContext)
            ?: fsDynamicConfigRemoteDataSource.fetchFailureScreenConfig(errorContext, type)
}
