/*
 * Describes what the player screen shows: loading, a default state, the loaded player with
 * optional preferences and current EPG entry, an error, or a redirection.
 */
package app.player.ui

import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.RedirectToVCPDTO
import app.strategy.UiEvent

sealed class PlayerUiState : UiEvent {
    data object LoadingUiState : PlayerUiState()
    data object DefaultUiState : PlayerUiState()
    /**
     * player is a var, so a held state can have its response replaced in place; equals and
     * hashCode then use the new value.
     */
    data class ShowPlayerUiState(
        var player: PlayerResponse,
        val userPreferences: UserPreferencesResponse?,
        val currentEpg: EpgDTO?
    ) : PlayerUiState()

    data class ErrorUiState(val error: Throwable) : PlayerUiState()
    /**
     * privoLix may be null even when redirecting.
     */
    data class RedirectionUiState(val privoLix: RedirectToVCPDTO?) : PlayerUiState()
}
