package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.FailureScreenType
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * Where a failure screen's config is fetched from the server. The Kotlin form of the tree's
 * FailureScreenDataSource.java (see ErrorConfigRemoteSource).
 */
internal interface FailureScreenDataSource {
    suspend fun fetchFailureScreenConfig(errorContext: ErrorContext, failureType: FailureScreenType): DynamicScreenData?
}
