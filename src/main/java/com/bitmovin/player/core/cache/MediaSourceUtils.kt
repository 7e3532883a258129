/*
 * Helpers used by DefaultMediaSourceProvider to build the media item, wrap the manifest source
 * with period and timeline handling, and merge side-loaded subtitle sources.
 */
package com.bitmovin.player.core.cache

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.core.drm2.MediaUtils
import com.bitmovin.player.core.drm2.SourceItemMapper
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.source.MediaPeriodManager
import com.bitmovin.player.core.source.MediaSourceManager
import com.bitmovin.player.core.source.SourceOptionsTimeline
import com.bitmovin.player.core.source.WrappedMediaSource

/**
 * The media item carries the offline stream keys derived from the source config, next to the id
 * mapping done by SourceItemMapper.
 */
fun createSourceItem(
    source: PlayerSource,
    config: PlayerConfig,
): MediaItem {
    return SourceItemMapper.toMediaItemWithId(source, MediaUtils.getOfflineStreamKeys(source.config), config)
}

/**
 * An empty list returns mediaProvider itself. Otherwise mediaProvider comes first in the
 * MergingMediaSource, followed by the subtitle sources in list order.
 */
fun mergeMediaSources(
    mediaProvider: MediaSource,
    sources: List<MediaSource>,
): MediaSource = if (sources.isEmpty()) mediaProvider else MergingMediaSource(mediaProvider, *sources.toTypedArray())

/**
 * The MediaPeriodManager is built on the same manifest source with event forwarding turned off.
 * Every timeline the wrapper receives is wrapped in a SourceOptionsTimeline that carries the
 * source options and the live-to-VOD flag.
 */
fun createPlaylistSource(
    manifestSource: MediaSource,
    mediaSourceListener: MediaSourceManager,
    sourceOptions: SourceOptions,
    allowLiveToVodConversion: Boolean,
): WrappedMediaSource = WrappedMediaSource(
    manifestSource,
    MediaPeriodManager(
        manifestSource,
        mediaSourceListener,
        forwardEvents = false,
    ),
    mediaSourceListener,
    assetTimelineFactory = { timeline ->
        SourceOptionsTimeline(timeline, sourceOptions, allowLiveToVodConversion)
    },
)
