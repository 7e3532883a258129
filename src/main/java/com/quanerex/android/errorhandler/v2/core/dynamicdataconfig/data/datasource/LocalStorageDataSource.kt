package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.LocalStorageConfigDataEntity
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * The stored failure screen configs. The Kotlin form of the tree's LocalStorageDataSource.java
 * (see ErrorConfigRemoteSource).
 */
internal interface LocalStorageDataSource {
    suspend fun saveConfig(entity: LocalStorageConfigDataEntity): Boolean

    suspend fun clearConfig(entity: LocalStorageConfigDataEntity): Boolean

    suspend fun loadConfig(errorContext: ErrorContext): DynamicScreenData?
}
