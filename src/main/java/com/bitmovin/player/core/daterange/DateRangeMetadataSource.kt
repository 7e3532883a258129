/*
 * Watches the source's window information and, whenever the HLS media playlist in the current
 * timeline differs from the last one handled, parses its date range tags and turns them into
 * events and scheduled metadata. Start dates are shifted by the window's maximum position before
 * use. Each item id is announced through a MetadataParsed event at most once until dispose, while
 * the schedule is rebuilt from the full item list on every new playlist. A parse error is reported
 * as a warning and leaves the current schedule as it was.
 */
package com.bitmovin.player.core.daterange

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.drm2.MetadataSchedule
import com.bitmovin.player.core.drm2.toMillis
import com.bitmovin.player.core.drm2.toSeconds
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.getHlsManifestForSource
import com.bitmovin.player.core.metadata2.MetadataHolder
import com.bitmovin.player.core.state.SourceStore2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest

/**
 * Emits and schedules date range metadata from HLS media playlists.
 */
internal class DateRangeMetadataSource(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    store: SourceStore2,
    private val eventEmitter: EventEmitter4,
    private val exoPlayer: ExoPlayerWrapper,
    private val schedule: MetadataSchedule,
    private val metadataParser: DateRangeParser,
    private val deficiencyService: DeficiencyService2,
) : Logger2 {

    private val scope = scopeProvider.createMainScope()
    /**
     * The last playlist handled. It is stored before parsing, so a playlist that failed to parse
     * is not parsed again until a different playlist arrives.
     */
    private var playlist: HlsMediaPlaylist? = null
    /**
     * Ids already announced. This set keeps items repeated in later playlist refreshes from being
     * emitted twice.
     */
    private val emittedIds = mutableSetOf<String>()

    init {
        store.contextBuilder.windowInformation.asFlow()
            .filterNotNull()
            .mapLatest { windowInformation ->
                val manifest = exoPlayer.currentTimeline.getHlsManifestForSource(sourceId)
                // Does nothing while the timeline holds no HLS manifest for this source.
                if (manifest == null) return@mapLatest
                if (playlist == manifest.mediaPlaylist) return@mapLatest

                playlist = manifest.mediaPlaylist
                // The window's maximum position becomes the offset that applyTimeOffset subtracts.
                // For example, a start date of 1000 with a maximum position of 990 becomes 10.
                emitPlaylistMetadata(manifest.mediaPlaylist, windowInformation.maxPosition.toSeconds())
            }
            .launchIn(scope)
    }

    /**
     * Cancelling the scope stops the window collection. Clearing the ids lets a later instance
     * announce the same items again.
     */
    override fun dispose() {
        scope.cancel()
        emittedIds.clear()
    }

    private fun List<DateRangeMetadata>.filterUnseen() = filter { it.id !in emittedIds }

    private fun markSeen(ids: List<String>) {
        emittedIds.addAll(ids)
    }

    private fun emitPlaylistMetadata(playlist: HlsMediaPlaylist, timeOffsetSeconds: Double) {
        val metadataItems = when (val parseResult = metadataParser.parse(mediaPlaylist = playlist)) {
            is DateRangeParseResult.Success -> parseResult.metadata.applyTimeOffset(timeOffsetSeconds)
            is DateRangeParseResult.Error -> return deficiencyService.sendWarning(
                code = SourceWarningCode.MetadataParsingFailed,
                message = parseResult.message,
            )
        }

        // Only unseen items are emitted, and their ids are recorded before the events go out.
        val unseenItems = metadataItems.filterUnseen()
        markSeen(unseenItems.map { it.id })
        unseenItems.forEach {
            eventEmitter.emit(
                SourceEvent.MetadataParsed(
                    metadata = Metadata(
                        listOf(it),
                        it.startDate,
                    ),
                    type = "DATERANGE",
                ),
            )
        }

        // The schedule is cleared first so that items dropped from the newer playlist stop firing.
        // Every parsed item is then scheduled again, whether it was announced before or not.
        schedule.clear()
        // Items without a resolved duration are scheduled with a length of 0 ms.
        metadataItems.forEach {
            schedule.scheduleMetadata(
                metadataHolder = MetadataHolder(
                    metadata = Metadata(
                        listOf(it),
                        it.startDate,
                    ),
                    type = "DATERANGE",
                ),
                startTimestamp = it.startDate.toMillis(),
                durationMs = it.duration?.toMillis() ?: 0L,
            )
        }
    }
}
