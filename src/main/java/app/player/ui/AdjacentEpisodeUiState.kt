/*
 * Models the three outcomes of an adjacent-episode request as UiEvent values: idle, a loaded
 * AdjacentResponse, or a failure.
 */
package app.player.ui

import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import app.strategy.UiEvent

sealed class AdjacentEpisodeUiState : UiEvent {
    object Idle : AdjacentEpisodeUiState()
    data class Show(val adjacentEpisodes: AdjacentResponse) : AdjacentEpisodeUiState()
    data class Error(val error: Throwable) : AdjacentEpisodeUiState()
}
