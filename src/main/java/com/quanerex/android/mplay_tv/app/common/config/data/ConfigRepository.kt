package com.quanerex.android.mplay_tv.app.common.config.data

import app.config.store.ConfigRepositoryImpl
import app.monitoring6.MetricsTracker
import com.quanerex.android.mplay_tv.app.common.config.data.model.mapper.ConfigMapper
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.UserProfileUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import remote.ConfigRemote

/**
 * The config from the TV API, kept in the Room cache so the next start can begin with it.
 */
class ConfigRepository(
    private val remoteDataSource: ConfigRemote,
    private val cacheDataSource: ConfigRepositoryImpl,
    private val mapper: ConfigMapper,
    private val useCaseUserProfile: UserProfileUseCase,
    private val telemetryService: MetricsTracker,
) {

    /**
     * Fetches the config, caches it and refreshes the user's profile, whose site the config's
     * requests use next.
     */
    suspend fun refreshConfigs(): ConfigResponse {
        val response = remoteDataSource.getConfig()
        cacheDataSource.saveData(mapper.toEntity(response))
        useCaseUserProfile()
        return response
    }

    fun getConfigs(): Flow<ConfigResponse> = flow {
        emit(refreshConfigs())
    }

    /**
     * Emits the cached config, or nothing when none is cached yet.
     */
    fun getCachedConfigs(): Flow<ConfigResponse> = flow {
        cacheDataSource.refreshData()?.let { emit(mapper.toResponse(it)) }
    }
}
