/*
 * Season screen events: loading, a loaded season's episodes with its index, or an error; the first
 * two carry a focus-forcing flag.
 */
package app.season.state

import app.episode.Episode
import app.strategy.UiEvent

sealed class SeasonUiEffect: UiEvent {
    data class LoadingSeasonUiEffect(val forceFocus: Boolean): SeasonUiEffect()

    data class ShowSeasonEpisodesUiEffect(
        val episodes: List<Episode>,
        val seasonIndex: Int,
        val forceFocus: Boolean
    ): SeasonUiEffect()

    data class ErrorSeasonUiEffect(val error: Throwable): SeasonUiEffect()
}
