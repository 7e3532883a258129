/*
 * Keeps the ExoPlayer playlist and the track selector in step as sources are loaded, added or
 * removed. loadPlaylist builds one media source per playlist entry, resets the selector's
 * overrides, codec priorities and unsupported-track listener, then registers per-source codec
 * priorities before handing the list to the player. addSource and removeSource register or drop
 * one source's priorities and require SourceList to already hold sources. Media source creation
 * failures are thrown as source errors, playlist load failures as a general player error, while
 * add and remove failures only emit a warning.
 */
package com.bitmovin.player.core.playback

import android.content.Context
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.source.MediaSource
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.core.ads.PlayerFactory
import com.bitmovin.player.core.diagnostics.DeficiencyMessageFormatter
import com.bitmovin.player.core.error.PlayerError
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector
import com.bitmovin.player.core.trackselection.ParametersOverride
import media.MediaFormat

internal class PlaylistController(
    private val eventEmitter: EventEmitter3,
    private val context: Context,
    private val playerConfig: PlayerConfig,
    private val sourceProvider: SourceList,
    private val trackSelector: BitmovinTrackSelector,
    private val trackSelectorParameterConfigurator: ParametersOverride,
    private val exoPlayer: ExoPlayerWrapper,
) {
    /**
     * Undoes applyCodecPriorities for this source; priorities are keyed by source id.
     */
    private fun resetTrackSelection(source: PlayerSource) {
        trackSelector.removeVideoCodecPriorities(source.id)
        trackSelector.removeAudioCodecPriorities(source.id)
    }

    fun loadPlaylist(playlistConfig: PlaylistConfig) {
        // Media sources are built first, so a failing entry throws a SourceErrorEvent before any
        // track selector state is touched.
        val mediaSources = PlayerFactory.toInternalSources(playlistConfig).map { createMediaSource(it) }

        configureTrackSelector()
        PlayerFactory.toInternalSources(playlistConfig).forEach { applyCodecPriorities(it) }
        // Tunneling is judged on the sources held by SourceList, not on the playlist config.
        enableTunnelingIfNeeded(sourceProvider.getSources())

        try {
            // With preloadAllSources true, resetState is false and the player keeps its current
            // state.
            exoPlayer.setMediaSources(mediaSources, resetState = !playlistConfig.options.preloadAllSources)
        } catch (e: Exception) {
            throwPlaylistError(e)
        }
    }

    fun removeSource(source: PlayerSource, index: Int) {
        val sources = sourceProvider.getSources()
        // An empty source list means no playlist has been loaded, which is treated as a caller
        // error and thrown rather than reported as a warning.
        if (sources.isEmpty()) throw IllegalStateException("Tried to remove a source from the playlist, but the playlist is not initialized")

        resetTrackSelection(source)
        enableTunnelingIfNeeded(sources)

        try {
            exoPlayer.removeMediaSource(index)
        } catch (e: Exception) {
            // Only a warning is emitted here, after the source's codec priorities have already
            // been removed.
            eventEmitter.emit(PlayerEvent.Warning(PlayerWarningCode.PlaylistManipulationFailed, "Could not remove video source from playlist at index $index Cause: ${e.message}"))
        }
    }

    /**
     * throwSourceError returns Nothing, so the try expression still types as MediaSource.
     */
    private fun createMediaSource(source: PlayerSource): MediaSource {
        return try {
            source.mediaSourceFactory.createMediaSource(source.mediaItem)
        } catch (e: Exception) {
            throwSourceError(source, e)
        }
    }

    fun addSource(source: PlayerSource, index: Int) {
        val sources = sourceProvider.getSources()
        if (sources.isEmpty()) throw IllegalStateException("Tried to add a source to the playlist, but the playlist is not initialized")

        // Created before priorities are registered, so a source that cannot be built throws
        // without leaving priorities behind.
        val mediaSource = createMediaSource(source)
        applyCodecPriorities(source)
        enableTunnelingIfNeeded(sources)

        try {
            exoPlayer.addMediaSource(index, mediaSource)
        } catch (e: Exception) {
            eventEmitter.emit(PlayerEvent.Warning(PlayerWarningCode.PlaylistManipulationFailed, "Could not add video source to playlist at index $index Cause: ${e.message}"))
        }
    }

    /**
     * The empty maps clear priorities left from an earlier playlist; parameters are rebuilt from
     * the current ones, so only the max video bitrate changes here.
     */
    private fun configureTrackSelector() {
        trackSelector.setParametersOverride(trackSelectorParameterConfigurator)
        trackSelector.setAudioCodecPriorities(LinkedHashMap())
        trackSelector.setVideoCodecPriorities(LinkedHashMap())

        trackSelector.setUnsupportedTrackListener { sourceUrl, mediaFormat ->
            reportUnsupportedTrack(sourceUrl, mediaFormat)
        }

        trackSelector.setParameters(trackSelector.buildUponParameters().apply {
            setMaxVideoBitrate(playerConfig.adaptationConfig.maxSelectableVideoBitrate)
        })
    }

    private fun reportUnsupportedTrack(sourceUrl: String, mediaFormat: MediaFormat) {
        // If no source matches the URL, or it has no deficiencyService, the warning is dropped.
        sourceProvider.getSourceByUrl(sourceUrl)?.deficiencyService?.report(
            SourceEvent.Warning(
                SourceWarningCode.UnsupportedCodecOrFormat,
                "Track not supported for automatic adaptive selection: $mediaFormat",
            ),
        )
    }

    private fun applyCodecPriorities(source: PlayerSource) {
        // ifEmpty turns an empty source list into null so the player-wide list applies; a
        // non-empty source list replaces it entirely, with no merging.
        val audioCodecPriority = source.config.audioCodecPriority.ifEmpty { null }
            ?: playerConfig.playbackConfig.audioCodecPriority

        val videoCodecPriority = source.config.videoCodecPriority.ifEmpty { null }
            ?: playerConfig.playbackConfig.videoCodecPriority

        trackSelector.addAudioCodecPriorities(source.id, audioCodecPriority)
        trackSelector.addVideoCodecPriorities(source.id, videoCodecPriority)
    }

    private fun throwPlaylistError(e: Exception): Nothing {
        val playerErrorCode = PlayerErrorCode.General
        // The exception's toString is passed to the localized message, and the exception itself
        // travels as the event's cause.
        val localizedMessage = DeficiencyMessageFormatter.resolveMessage(context, playerErrorCode, e.toString())

        throw PlayerError.PlayerErrorEvent(
            PlayerEvent.Error(
                playerErrorCode,
                localizedMessage,
                e,
            ),
        )
    }

    private fun throwSourceError(source: PlayerSource, e: Exception): Nothing {
        // Only UnsupportedDrmException gets its own code; every other failure maps to General.
        val sourceErrorCode = when (e) {
            is UnsupportedDrmException -> SourceErrorCode.DrmUnsupported
            else -> SourceErrorCode.General
        }

        val localizedMessage = DeficiencyMessageFormatter.resolveMessage(context, sourceErrorCode, e.toString())
        throw PlayerError.SourceErrorEvent(
            sourceId = source.id,
            event = SourceEvent.Error(sourceErrorCode, localizedMessage, e),
        )
    }

    private fun enableTunnelingIfNeeded(sources: List<PlayerSource>) {
        // A single VR source anywhere in the list is enough to skip tunneling for all of them.
        val containsVrContent = sources.any { it.config.vrConfig.vrContentType != VrContentType.None }
        if (containsVrContent) {
            return
        }

        // Tunneling is only ever switched on here, never off.
        if (playerConfig.playbackConfig.isTunneledPlaybackEnabled) {
            val trackSelectorParametersWithTunnelingEnabled = trackSelector.buildUponParameters().setTunnelingEnabled(true)
            trackSelector.setParameters(trackSelectorParametersWithTunnelingEnabled)
        }
    }
}
