package com.bitmovin.player.core.subtitle2

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.source.TrackMatcher
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.SourceStore2
import com.bitmovin.player.core.state.getCombinedItems

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Helper class that listens to audio changes and reacts to them by possibly selecting a different
 * forced subtitle track.
 *
 * In order for such a selection to happen, the following conditions must be met:
 *
 * 1) Currently there is valid audio track selection
 * 2) There is no selected subtitle track or the subtitle track that is currently selected is forced
 *    and be in a different language than the selected audio track.
 */
internal class ForcedSubtitleManager(
    private val sourceId: String,
    private val store: SourceStore2,
    scopeProvider: ScopeProvider
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            combine(
                store.sourceStore.selectedSubtitleTrack.flow,
                store.sourceStore.selectedAudio.flow
            ) { subtitleTrack, audioTracks ->
                val activePeriodId = store.sourceStore.activePeriodId.value
                // Picks the audio selection whose period key matches the active period, so a
                // selection from another period is ignored.
                val selectedAudioPeriodId = audioTracks.keys.firstOrNull {
                    TrackMatcher.matches(it, activePeriodId)
                }
                subtitleTrack to audioTracks[selectedAudioPeriodId]
            }.collect { (subtitleTrack, audioSelection) ->
                selectForcedTrack(audioSelection?.track?.language, subtitleTrack)
            }
        }
    }

    private fun selectForcedTrack(language: String?, track: SubtitleTrack?) {
        // Without a known audio language there is nothing to match a forced track against.
        val selectedAudioLanguage = language ?: return
        // Also true when no subtitle track is selected, since a null track gives a null isForced.
        val isForced = track?.isForced == null || track.isForcedInOtherLanguage(selectedAudioLanguage)
        if (!isForced) {
            return
        }

        // The first forced track whose language equals the audio language wins; if none matches,
        // the selection stays unchanged.
        val forcedTrack = getCombinedItems(store.sourceStore)
            .firstOrNull { it.isForced && it.language == selectedAudioLanguage }
            ?: return

        store.dispatch(PlayerActions.SelectSubtitleAction(sourceId, forcedTrack))
    }

    override fun dispose() {
        scope.cancel()
    }
}
