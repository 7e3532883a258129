/*
 * Builds the Cast SDK MediaInfo that describes one SourceConfig to a receiver, and tells whether a
 * given URL belongs to that source. Metadata, custom data and subtitle tracks come from
 * CastMediaUtils and MediaTrackMapper.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.casting.GoogleCastMediaInfoConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.cast.CastMediaUtils.toJsonObject
import com.bitmovin.player.core.drm2.getSourceTypeName
import com.google.android.gms.cast.MediaInfo

internal class CastMediaInfoBuilder(
    private val sourceConfig: SourceConfig,
    private val remoteControlConfig: RemoteControlConfig,
) {
    fun toMediaInfo(): MediaInfo {
        // The media info callback may replace the default config, but only its mediaType is read
        // here.
        val config = remoteControlConfig.onConfigureMediaInfo?.onConfigure(sourceConfig) ?: GoogleCastMediaInfoConfig()
        val metadata = CastMediaUtils.createMetadata(sourceConfig, config.mediaType)

        val builder = MediaInfo.Builder(CastMediaUtils.getSourceUrl(sourceConfig)).apply {
            setContentUrl(sourceConfig.url)
            setStreamType(MediaInfo.STREAM_TYPE_NONE)
            setContentType(sourceConfig.getSourceTypeName())
            setMetadata(metadata)
            // createCustomData has a non-null return type, so custom data is set on every build.
            CastMediaUtils.createCustomData(sourceConfig, remoteControlConfig).toJsonObject()?.let {
                setCustomData(it)
            }
            setMediaTracks(MediaTrackMapper.toMediaTracks(sourceConfig.subtitleTracks))
        }

        return builder.build()
    }

    /**
     * Uses exact string equality with the source URL and does no normalisation.
     */
    fun matchesUrl(url: String): Boolean = CastMediaUtils.getSourceUrl(sourceConfig) == url
}
