/*
 * When tracks are selected for a period, turns them into video quality, audio track and subtitle
 * track state for this source and dispatches that state to the store. onTrackSelected runs the
 * steps in a fixed order: video, then audio, then subtitles. A missing video group ends only the
 * video step, so audio and subtitle state is still dispatched. The translators are supplied from
 * outside, and the handler keeps no state of its own.
 */
package com.bitmovin.player.core.quality

import M0.Z_2
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.audiotrack.ParamMapper
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.quality2.TrackFilter
import com.bitmovin.player.core.source.CombinedPeriodId
import com.bitmovin.player.core.state.PlayerActions.AudioTrackMap
import com.bitmovin.player.core.state.PlayerActions.SubtitleTrackList
import com.bitmovin.player.core.state.PlayerActions.SubtitleTrackMap
import com.bitmovin.player.core.state.PlayerActions.VideoQualityList
import com.bitmovin.player.core.state.SourceStore2
import com.bitmovin.player.core.subtitle2.ItemMapper

internal class PeriodTrackHandler(
    private val sourceId: String,
    private val sourceStore: SourceStore2,
    private val videoQualityTranslator: TrackFilter,
    private val subtitleTrackTranslator: ItemMapper,
    private val audioTrackTranslator: ParamMapper,
    private val eventEmitter: EventEmitter4
) : TrackSelectionCallback {
    override fun onTrackSelected(periodId: CombinedPeriodId, tracks: Z_2) {
        emitVideoQualities(periodId, tracks)
        emitAudioTracks(periodId, tracks)
        emitSubtitleTracks(periodId, tracks)
    }

    private fun emitAudioTracks(period: CombinedPeriodId, tracks: Z_2) {
        // Uses the audio tracks already stored for this period; the id of the first default key
        // becomes the auto-selected id, which is null when the period has no entry yet or no
        // default key.
        val selection = sourceStore.sourceState().periodAudioTracks().value[period]
        val autoSelected = selection?.keys?.firstOrNull { it.isDefault }?.id
        val map = audioTrackTranslator.buildMap(tracks.a(), autoSelected)
        sourceStore.dispatch(AudioTrackMap(sourceId, period, map))
    }

    private fun emitSubtitleTracks(period: CombinedPeriodId, tracks: Z_2) {
        val (list, periodTracks) = subtitleTrackTranslator.map(tracks.a())
        // The subtitle list is dispatched for the whole source, while the track map below is keyed
        // by period.
        sourceStore.dispatch(SubtitleTrackList(sourceId, list))
        sourceStore.dispatch(SubtitleTrackMap(sourceId, period, periodTracks))
    }

    private fun emitVideoQualities(period: CombinedPeriodId, tracks: Z_2) {
        // Track type 2 is video
        val videoTracks = tracks.a().filter {
            it.d() == 2
        }
        // Only the first group for which f() is true is used; any later ones are ignored.
        val videoGroup = videoTracks.firstOrNull {
            it.f()
        }

        if (videoGroup == null) {
            // Without such a group a general warning is emitted, and no VideoQualityList is
            // dispatched for this period.
            eventEmitter.emit(
                SourceEvent.Warning(
                    code = SourceWarningCode.General,
                    message = "No single selected video track group found."
                )
            )
            return
        }

        // For each index the filter checks, the lambda wraps videoGroup.c(index) in a
        // TrackSupport.
        val list = videoQualityTranslator.filterTracks(videoGroup.a()) { index ->
            TrackSupport(videoGroup.c(index))
        }
        sourceStore.dispatch(VideoQualityList(sourceId, period, list))
    }
}
