/*
 * Fetches a thumbnail file from a source URL and parses it into at most one single-quality track.
 * It never throws for these failures. A fetch failure is reported with its own error. A parse
 * IOException or IllegalArgumentException becomes a source warning. In each failure case an empty
 * list is returned.
 */
package com.bitmovin.player.core.playersource

import androidx.media3.common.ParserException
import androidx.media3.extractor.text.SubtitleDecoderException
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.thumbnail.ManifestResult
import com.bitmovin.player.core.thumbnail.PlaylistFetcher
import com.bitmovin.player.core.thumbnail.ThumbnailSourceGroup
import com.bitmovin.player.core.thumbnail.ThumbnailTrack
import java.io.IOException

internal class WebVttThumbnailTrackParser(
    private val loader: PlaylistFetcher,
    private val webVttThumbnailParser: PlaylistParser,
    private val deficiencyService: DeficiencyService,
) {
    /**
     * Suspends while the fetcher loads the URL; the source URL is also passed to the parser as the
     * base for relative image URIs.
     */
    suspend fun loadThumbnailTrack(source: ThumbnailSourceGroup.Source): List<ThumbnailTrack.SingleQualityThumbnailTrack> {
        return when (val result = loader.fetch(source.url)) {
            is ManifestResult.ManifestSuccess -> {
                try {
                    // A successful parse yields exactly one track, even if its thumbnail list is
                    // empty.
                    listOf(
                        ThumbnailTrack.SingleQualityThumbnailTrack(
                            thumbnails = webVttThumbnailParser.parse(result.bytes, source.url),
                        ),
                    )
                } catch (e: IOException) {
                    reportLoadError(e)
                    listOf()
                } catch (e: IllegalArgumentException) {
                    reportLoadError(e)
                    listOf()
                }
            }
            is ManifestResult.ManifestFailure -> {
                deficiencyService.report(result.error)
                listOf()
            }
        }
    }

    private fun reportLoadError(e: Exception) {
        // Classification uses the cause, not the exception itself: an IOException from
        // WebVttThumbnailParser wrapping a SubtitleDecoderException gives
        // UnsupportedCodecOrFormat. Any exception without such a cause gives
        // ThumbnailLoadingFailed.
        val error = when (e.cause) {
            is SubtitleDecoderException, is ParserException -> SourceEvent.Warning(
                code = SourceWarningCode.UnsupportedCodecOrFormat,
                message = "Could not parse thumbnail track: ${e.cause?.message}",
            )
            else -> SourceEvent.Warning(
                code = SourceWarningCode.ThumbnailLoadingFailed,
                message = "Could not load thumbnail track",
            )
        }
        deficiencyService.report(event = error)
    }
}
