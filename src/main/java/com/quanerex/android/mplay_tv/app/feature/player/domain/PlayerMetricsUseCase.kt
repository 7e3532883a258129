/*
 * Reports a view only for continuous playback, tagged with the site id resolved from the context
 * and whether a refresh token is stored; other definitions, including null, are ignored.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain

import android.content.Context
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.utils.coremetric.ViewMetrics
import app.config3.SiteConfig

class PlayerMetricsUseCase(
    private val authenticationToken: TokenStorage,
    private val context: Context,
    private val playerMetricsHandler: ViewMetrics,
    val disabled: Boolean = false
) {
    suspend fun trackEvent(definition: PlayerTrackDefinition?, contentId: String?) {
        // When disabled is true, nothing is tracked for any definition.
        if (disabled) return
        when (definition) {
            PlayerTrackDefinition.CONTINUOUS_PLAYBACK -> {
                playerMetricsHandler.trackViews(
                    contentId,
                    SiteConfig.resolveSiteId(context),
                    authenticationToken.hasRefreshToken()
                )
            }

            else -> {}
        }
    }
}
