/*
 * Turns a track selection for one period into a store action by finding the selected audio track
 * and quality in that period's audio map and dispatching TrackFilteredAction. The action also
 * flags whether the stored selected audio quality changes.
 */
package com.bitmovin.player.core.quality

import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.bitmovin.player.core.audiotrack.SourceConverter
import com.bitmovin.player.core.source.CombinedPeriodId
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.SourceStore2

class AudioTrackSelectionHandler(
    private val sourceId: String,
    private val store: SourceStore2,
    private val audioTrackIdStorage: SourceConverter
) : TrackSelectionListener {

    override fun onTracksSelected(exoTrackSelections: Array<ExoTrackSelection?>, periodId: CombinedPeriodId) {
        // Only the first non-null audio selection counts. With none, nothing is dispatched.
        val selection = exoTrackSelections.firstOrNull {
            it != null && AudioTrackUtils.isAudioSelected(it)
        } ?: return

        val audioMap = store.state.audioTracksByPeriod.value[periodId] ?: return
        val selectedGroupId = audioTrackIdStorage.getSourceName(selection.trackGroup)
        val newTrack = audioMap.keys.firstOrNull { it.id == selectedGroupId }
        // newTrack and newQuality become null when no id matches, and the action is still
        // dispatched with them.
        val newQuality = audioMap[newTrack]
            ?.firstOrNull { it.id == selection.selectedFormat.a }
        // This is also true when a stored quality exists and newQuality is null.
        val isPrimaryTrackChanged = store.state.selectedAudioQuality.value != newQuality
        val action = PlayerActions.TrackFilteredAction(sourceId, periodId, newTrack, newQuality, isPrimaryTrackChanged)
        store.dispatch(action)
    }
}
