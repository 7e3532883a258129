/*
 * Turns selection requests by id into store actions for one source. Each setter looks the id up in
 * the current source state and returns silently when no match is found, so an unknown id
 * dispatches nothing. Video and audio quality accept an auto id, which maps to a fixed auto entry
 * without any lookup. The audio and subtitle track setters choose both the list to search and the
 * action to dispatch by connection state.
 */
package com.bitmovin.player.core.quality

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.core.audio.AudioQualities
import com.bitmovin.player.core.connection.ConnectionStates
import com.bitmovin.player.core.quality2.VideoQualityContract
import com.bitmovin.player.core.state.PlayerActions.AudioTrackAction
import com.bitmovin.player.core.state.PlayerActions.SelectAudioQuality
import com.bitmovin.player.core.state.PlayerActions.SelectAudioTrackKey
import com.bitmovin.player.core.state.PlayerActions.SelectSubtitleAction
import com.bitmovin.player.core.state.PlayerActions.SelectSubtitleTrackAction
import com.bitmovin.player.core.state.PlayerActions.SelectVideoQuality
import com.bitmovin.player.core.state.SourceStore2
import com.bitmovin.player.core.state.getCombinedItems
import com.bitmovin.player.core.state.getEntryList
import com.bitmovin.player.core.state.getSelectedItems
import com.bitmovin.player.core.state.getSelectedKeys

internal class TrackSelectionController(private val sourceId: String, private val store: SourceStore2) :
    TrackSelectionSetter {
    override fun setVideoQuality(qualityId: String) {
        // The trailing elvis covers the whole if expression, so a null lookup result, from a
        // missing list or an unmatched id, ends the call without a dispatch.
        val item: VideoQuality = if (AutoTrackUtils.isAuto(qualityId)) {
            VideoQualityContract.autoQuality
        } else {
            getEntryList(store.sourceState())?.firstOrNull { it.id == qualityId }
        } ?: return

        store.dispatch(SelectVideoQuality(sourceId, item))
    }

    override fun setAudioQuality(qualityId: String) {
        val item: AudioQuality = if (AutoTrackUtils.isAuto(qualityId)) {
            AudioQualities.auto
        } else {
            // Searched among the stored selected items; a null list or unmatched id returns
            // without dispatching.
            getSelectedItems(store.sourceState())?.firstOrNull { it.id == qualityId }
        } ?: return

        store.dispatch(SelectAudioQuality(sourceId, item))
    }

    override fun setAudioTrack(trackId: String) {
        // While connected or disconnecting, the full audioTracks list and AudioTrackAction are
        // used; otherwise the selected keys and SelectAudioTrackKey.
        if (ConnectionStates.isConnectedOrDisconnecting(store.playerState().connectionState().value)) {
            val item: AudioTrack = store.sourceState().audioTracks().value.firstOrNull { it.id == trackId } ?: return
            store.dispatch(AudioTrackAction(sourceId, item))
        } else {
            val item: AudioTrack = getSelectedKeys(store.sourceState())?.firstOrNull { it.id == trackId } ?: return
            store.dispatch(SelectAudioTrackKey(sourceId, item))
        }
    }

    override fun setSubtitleTrack(trackId: String?) {
        if (ConnectionStates.isConnectedOrDisconnecting(store.playerState().connectionState().value)) {
            val item: SubtitleTrack? = store.sourceState().subtitleTracks().value.firstOrNull { it.id == trackId }
            // A null trackId passes through and dispatches a null item; a non-null id with no
            // match returns. For example, an absent id "x" dispatches nothing, while null still
            // dispatches the action.
            if(trackId != null && item == null) return
            store.dispatch(SelectSubtitleTrackAction(sourceId, item))
        } else {
            // Outside the connected states the combined items are searched and
            // SelectSubtitleAction is dispatched, with the same null rule as above.
            val item: SubtitleTrack? = getCombinedItems(store.sourceState()).firstOrNull { it.id == trackId }
            if(trackId != null && item == null) return
            store.dispatch(SelectSubtitleAction(sourceId, item))
        }
    }
}
