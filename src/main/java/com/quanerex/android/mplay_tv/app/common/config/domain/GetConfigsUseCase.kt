/*
 * Applies configuration from the repository's live stream to shared state before passing it on,
 * and relays the cached stream unchanged. Each config sets the default site id and clears that
 * site, syncs activities, and updates the viewport settings, in that order. Errors from clearing
 * the site or syncing activities are logged and the config is still emitted. An error from the
 * viewport update is not caught. refreshConfigs only forwards to the repository.
 */
package com.quanerex.android.mplay_tv.app.common.config.domain

import analytics.AnalyticsProvider
import com.quanerex.android.mplay_tv.app.common.config.data.ConfigRepository
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import app.config3.SiteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.activities.sync.ActivitiesSyncer
import site.clear.SiteClearUseCase
import device.info.ViewportConfig

class GetConfigsUseCase(
    private val configRepository: ConfigRepository,
    private val siteUseCase: SiteClearUseCase,
    private val sessionsUseCase: ActivitiesSyncer,
    private val viewPortSettingsProvider: ViewportConfig,
) {

    suspend fun refreshConfigs() {
        configRepository.refreshConfigs()
    }

    fun execute(): Flow<ConfigResponse> = flow {
        // collect suspends until the repository stream completes, and it handles items one at a
        // time. Collectors therefore receive each config only after its side effects have run.
        return@flow configRepository.getConfigs().collect { configResponse ->
            saveSite(configResponse)
            try {
                sessionsUseCase.syncActivities()
            } catch (e: Exception) {
                AnalyticsProvider.getInstance().logError("error in ActivitySessions", e)
            }
            // This call is not wrapped in a try block, so an exception here ends the flow before
            // emit.
            viewPortSettingsProvider.update(configResponse.viewport)
            emit(configResponse)
        }
    }

    fun getCacheConfigs(): Flow<ConfigResponse> = flow {
        return@flow configRepository.getCachedConfigs().collect { configResponse ->
            emit(configResponse)
        }
    }

    private fun saveSite(configResponse: ConfigResponse) {
        // When site is null, SiteConfig.defaultSiteId keeps its previous value and only a message
        // is logged.
        configResponse.site?.let { currentSite ->
            SiteConfig.defaultSiteId = currentSite
            // The default site id is assigned before this call, so it stays set even if clearSite
            // throws.
            try {
                siteUseCase.clearSite(currentSite)
            } catch (e: Exception) {
                AnalyticsProvider.getInstance().logError("error in saving Site", e)
            }
        } ?: run {
            AnalyticsProvider.getInstance().logMessage("site is Null")
        }
    }
}
