/*
 * Turns side-loaded subtitle tracks into pairs of Format and MediaSource, keeping input order. A
 * track is kept only if it is textual, has a URL, yields a MIME type, is handled by some text
 * renderer of the player and is supported by the subtitle parser factory. Textual tracks with a
 * URL that fail the later checks are reported to deficiencyService as UnsupportedCodecOrFormat.
 * Tracks of other types or without a URL are skipped silently.
 */
package com.bitmovin.player.core.cache

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.text.SubtitleParser
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.media.TrackType
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.RetryLoadErrorPolicy

class DefaultSubtitleMediaSourceFactory(
    private val deficiencyService: DeficiencyService2,
    private val exoPlayer: ExoPlayerWrapper,
    private val subtitleMediaSourceFactoryProvider: SubtitleMediaSourceFactory,
) : PlaylistFilter {

    override fun filterPlaylists(
        tracks: List<SubtitleTrack>,
        dataSourceFactory: DataSource.Factory,
        subtitleParserFactory: SubtitleParser.Factory,
        parseSubtitlesDuringExtraction: Boolean,
        bitmovinLoadErrorHandlingPolicy: RetryLoadErrorPolicy,
    ): List<Pair<Format, MediaSource>> {
        return tracks.mapNotNull { track ->
            if (track.type != TrackType.Text) return@mapNotNull null // we only support textual subtitles
            if (track.url.isNullOrEmpty()) return@mapNotNull null // skip when no url is set
            // This is null when no MIME type can be resolved from the track or its URL. In that
            // case format is null too, and the track ends up in the report branch.
            val subtitleConfiguration = toSubtitleMediaInfo(track)
            val format = subtitleConfiguration?.let { toFormat(it) }

            if (format != null &&
                supportsTextRenderer(exoPlayer, format) &&
                subtitleParserFactory.supportsFormat(format)
            ) {
                // When parsing during extraction, the source is built from a MediaItem of the
                // track URI with the format and parser factory. Otherwise it is built from the
                // SubtitleConfiguration with an unset duration. Both !! are safe from null here
                // because a non-null format is derived only from a non-null configuration.
                val mediaSource = if (parseSubtitlesDuringExtraction) {
                    subtitleMediaSourceFactoryProvider
                        .createSubtitleMediaSource(dataSourceFactory, format, subtitleParserFactory)
                        .setLoadErrorHandlingPolicy(bitmovinLoadErrorHandlingPolicy)
                        .createMediaSource(MediaItem.fromUri(subtitleConfiguration!!.uri.toString()))
                } else {
                    subtitleMediaSourceFactoryProvider.createMediaSourceFactory(dataSourceFactory)
                        .setLoadErrorHandlingPolicy(bitmovinLoadErrorHandlingPolicy)
                        .createMediaSource(subtitleConfiguration!!, C.TIME_UNSET)
                }

                format to mediaSource
            } else {
                // The track URL is reported so the unsupported subtitle can be identified.
                // Returning null removes the track from the result.
                deficiencyService.report(
                    SourceWarningCode.UnsupportedCodecOrFormat,
                    track.url,
                )
                null
            }
        }
    }
}
