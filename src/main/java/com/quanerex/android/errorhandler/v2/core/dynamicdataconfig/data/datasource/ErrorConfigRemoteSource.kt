package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * Where a failure screen's config is looked up first (the stored one). The Kotlin form of the
 * tree's ErrorConfigRemoteSource.java, whose Continuation parameter its Kotlin implementation
 * overrides as a suspend function.
 */
internal interface ErrorConfigRemoteSource {
    suspend fun fetchConfig(errorContext: ErrorContext): DynamicScreenData?
}
