/*
 * Holds the observable state of one source, keyed by the source id it passes to NamedValue. Each
 * property is exposed read-only as a ReadState, with a fresh ObservableState and its own initial
 * value as the default. Changes come in only through dispatch, which matches the action type and
 * writes through asMutable().update. Most branches overwrite their state with the action's
 * payload. The video-quality, manifest-subtitle, available-audio, denylisted-subtitle and
 * selected-audio branches instead merge the payload into the current collection, so those values
 * grow over time.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.audio.AudioQualities
import com.bitmovin.player.core.audio2.AudioSelection
import com.bitmovin.player.core.period.PeriodId
import com.bitmovin.player.core.providers.BufferedRange
import com.bitmovin.player.core.quality2.VideoQualityContract
import com.bitmovin.player.core.timeline.TimeRange

/** Writable store for a single source. */
internal class SourceStore(
    sourceId: String,
    val loadingState: ReadState<LoadingState> = ObservableState(LoadingState.Unloaded),
    val windowInformation: ReadState<TimeRange?> = ObservableState(null),
    val remoteDuration: ReadState<Double?> = ObservableState(null),
    val activePeriodId: ReadState<PeriodId?> = ObservableState(null),
    val availableVideoQualities: ReadState<Map<String, VideoQuality>> = ObservableState(emptyMap()),

    val sideLoadedSubtitleTracks: ReadState<List<SubtitleTrack>> = ObservableState(emptyList()),
    val manifestSubtitleTracks: ReadState<Map<String, SubtitleTrack>> = ObservableState(emptyMap()),
    val denylistedSubtitleTracks: ReadState<Set<SubtitleTrack>> = ObservableState(emptySet()),
    val remoteSubtitleTracks: ReadState<List<SubtitleTrack>> = ObservableState(emptyList()),

    val availableAudio: ReadState<Map<String, AudioTrack>> = ObservableState(emptyMap()),
    val remoteAudioTracks: ReadState<List<AudioTrack>> = ObservableState(emptyList()),
    val preferredAudioTrack: ReadState<AudioTrack?> = ObservableState(null),
    val preferredAudioQuality: ReadState<AudioQuality> = ObservableState(AudioQualities.None),
    val selectedAudio: ReadState<Map<String, AudioSelection?>> = ObservableState(emptyMap()),
    val remoteSelectedAudioTrack: ReadState<AudioTrack?> = ObservableState(null),

    val selectedSubtitleTrack: ReadState<SubtitleTrack?> = ObservableState(null),
    val remoteSelectedSubtitleTrack: ReadState<SubtitleTrack?> = ObservableState(null),

    val videoDownloadQuality: ReadState<VideoQuality?> = ObservableState(null),
    val audioDownloadQuality: ReadState<AudioQuality?> = ObservableState(null),

    val bufferedVideoRange: ReadState<BufferedRange> = ObservableState(BufferedRange(null, null)),
    val bufferedAudioRange: ReadState<BufferedRange> = ObservableState(BufferedRange(null, null)),

    val selectedVideoQuality: ReadState<VideoQuality> = ObservableState(VideoQualityContract.autoQuality),
    val liveEdgeOffsetToRealTime: ReadState<Double?> = ObservableState(null),
) : NamedValue(sourceId) {

    // Lets callers build a store from the id alone. Only the loading state is passed, as Unloaded,
    // and every other property takes its default. Default expressions are evaluated on each call,
    // so no two stores share an ObservableState.
    constructor(sourceId: String) : this(sourceId, ObservableState(LoadingState.Unloaded))

    // Routes each action to the single state it updates.
    override fun dispatch(action: PlayerActions) {

        // Some branches replace the whole value, for example the side-loaded, remote subtitle and
        // remote audio track lists. Others fold into the existing value inside update. Denylisted
        // subtitle tracks are added to a set, so the same track added twice is kept once, and no
        // branch here removes a track. A SourceChangedAction writes only liveEdgeOffsetToRealTime,
        // through its liveEdgeOffset.
        when (action) {
            is PlayerActions.LoadingStateAction -> loadingState.asMutable().update { action.loadingState }
            is PlayerActions.SourceTimelineUpdate -> windowInformation.asMutable().update { action.timeRange }
            is PlayerActions.DurationAction -> remoteDuration.asMutable().update { action.duration }
            is PlayerActions.VideoQualityAddedAction -> availableVideoQualities.asMutable().update {
                // Map plus pair returns a new map in which this key's entry is replaced. For
                // example, {"a" to q1} updated with "a" to q2 gives {"a" to q2}, and a new key "b"
                // is appended. No branch ever clears or removes a key from the available video
                // qualities.
                it + (action.key to action.value)
            }
            is PlayerActions.SideLoadedSubtitleTracksAction -> sideLoadedSubtitleTracks.asMutable().update { action.tracks }
            is PlayerActions.ManifestSubtitleTrackAction -> manifestSubtitleTracks.asMutable().update {
                // Manifest subtitle tracks merge the same way: a repeated key overwrites the
                // earlier track, and a new key is added.
                it + (action.key to action.value)
            }
            is PlayerActions.DenylistedSubtitleTracksAction -> denylistedSubtitleTracks.asMutable().update { it + action.track }
            is PlayerActions.SubtitleTracksAction -> remoteSubtitleTracks.asMutable().update { action.tracks }
            is PlayerActions.AvailableAudioAction -> availableAudio.asMutable().update {
                // Available audio tracks also merge by key, so the latest action for a key wins.
                it + (action.key to action.value)
            }
            is PlayerActions.AudioTracksAction -> remoteAudioTracks.asMutable().update { action.tracks }
            is PlayerActions.PreferredAudioQualityAction -> preferredAudioQuality.asMutable().update { action.quality }
            is PlayerActions.PreferredAudioTrackAction -> preferredAudioTrack.asMutable().update { action.track }
            is PlayerActions.TrackFilteredAction -> selectedAudio.asMutable().update {
                // Stores the selection under action.id. When action.track is null, let yields null
                // and the key is kept with a null value rather than removed. Readers can therefore
                // find a key whose selection is explicitly empty.
                it + Pair(action.id, action.track?.let {
                    // Bundles the track, its quality and the flag saying whether the quality was
                    // auto-selected, all read from the action, into one selection value for this
                    // id.
                    AudioSelection(
                        track = action.track,
                        quality = action.quality,
                        qualityAutoSelected = action.qualityAutoSelected,
                    )
                })
            }
            is PlayerActions.AudioTrackAction -> remoteSelectedAudioTrack.asMutable().update { action.track }
            is PlayerActions.SelectSubtitleAction -> selectedSubtitleTrack.asMutable().update { action.track }
            is PlayerActions.RemoteSelectedSubtitleTrackAction -> remoteSelectedSubtitleTrack.asMutable().update { action.track }
            is PlayerActions.ActivePeriodAction -> activePeriodId.asMutable().update { action.activePeriod }
            is PlayerActions.VideoDownloadQualityAction -> videoDownloadQuality.asMutable().update { action.quality }
            is PlayerActions.AudioDownloadQualityAction -> audioDownloadQuality.asMutable().update { action.quality }
            is PlayerActions.BufferedVideoRangeAction -> bufferedVideoRange.asMutable().update { action.range }
            is PlayerActions.BufferedAudioRangeAction -> bufferedAudioRange.asMutable().update { action.range }
            is PlayerActions.SelectedVideoQualityAction -> selectedVideoQuality.asMutable().update { action.quality }
            is PlayerActions.SourceChangedAction -> liveEdgeOffsetToRealTime.asMutable().update { action.liveEdgeOffset }
        }
    }
}
