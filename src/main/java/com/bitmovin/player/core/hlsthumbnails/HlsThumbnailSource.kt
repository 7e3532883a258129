/*
 * Turns an HLS thumbnail request into adaptive thumbnail tracks. Each stream URI is resolved
 * against the request URL's directory, and its media playlist is fetched. The fetched bytes are
 * then parsed into Thumbnail lists built by ThumbnailUtils. Fetch and parse failures are reported
 * to the deficiency service, and only that stream is dropped. Fetching runs on the main dispatcher
 * and line-by-line parsing on the default dispatcher.
 */
package com.bitmovin.player.core.hlsthumbnails

import P0.D_2
import android.net.Uri
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.drm2.Dimension2
import com.bitmovin.player.core.drm2.HlsManifestParser
import com.bitmovin.player.core.drm2.toUri
import com.bitmovin.player.core.thumbnail.ManifestResult
import com.bitmovin.player.core.thumbnail.PlaylistFetcher
import com.bitmovin.player.core.thumbnail.ThumbnailSourceGroup.ThumbnailSourceRequest
import com.bitmovin.player.core.thumbnail.ThumbnailTrack2.AdaptiveThumbnailTrack
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class HlsThumbnailSource(
    private val scopeProvider: ScopeProvider,
    private val loader: PlaylistFetcher,
    private val deficiencyService: DeficiencyService2,
    private val hlsManifestParser: HlsManifestParser,
) {

    suspend fun loadThumbnails(
        request: ThumbnailSourceRequest
    ): List<AdaptiveThumbnailTrack> = withContext(scopeProvider.dispatchers.main) {
        val parentDirectory = ThumbnailUtils.getDirectory(request.url.toUri())

        val playlists = request.streams
            .map {
                val uri = it.uri.toUri()
                val absoluteUri = ThumbnailUtils.toAbsolute(uri, parentDirectory)
                fetchPlaylist(absoluteUri)
            }
            .awaitAll()

        // awaitAll keeps the order of request.streams, so zip pairs each result with its own
        // stream. A null result (a failed fetch, already reported) or a parse failure drops that
        // stream through mapNotNull.
        playlists.zip(request.streams).mapNotNull { (byteArray, imageStreamInfo) ->
            val directory = ThumbnailUtils.getDirectory(imageStreamInfo.uri.toUri())
            // Segment URIs inside the playlist are later resolved against this absolute directory.
            val absoluteUri = ThumbnailUtils.toAbsolute(directory, parentDirectory)

            when (val result = parsePlaylist(absoluteUri, imageStreamInfo.resolution, byteArray ?: return@mapNotNull null)) {
                is PlaylistParseResult.PlaylistParseFailure -> {
                    deficiencyService.report(result.error)
                    null
                }
                is PlaylistParseResult.PlaylistParseSuccess -> {
                    AdaptiveThumbnailTrack(result.thumbnails, imageStreamInfo.resolution)
                }
            }
        }
    }

    /**
     * On a fetch failure this reports the error and yields null instead of throwing, so one bad
     * stream does not stop the others.
     */
    private suspend fun fetchPlaylist(uri: Uri): Deferred<ByteArray?> = withContext(scopeProvider.dispatchers.main) {
        async {
            when (val result = loader.fetch(uri.toString())) {
                is ManifestResult.ManifestFailure -> {
                    deficiencyService.report(result.error)
                    return@async null
                }
                is ManifestResult.ManifestSuccess -> result.bytes
            }
        }
    }

    private suspend fun parsePlaylist(
        uri: Uri,
        resolution: Dimension2,
        bytes: ByteArray,
    ) = withContext(scopeProvider.dispatchers.default) {
        val reader = D_2().apply { T(bytes) }

        val firstLine = reader.s()?.trim()
        // Empty input, or any first line other than the #EXTM3U header, is rejected before any tag
        // is read.
        if (firstLine == null || !firstLine.startsWith("#EXTM3U")) {
            return@withContext PlaylistParseResult.PlaylistParseFailure(
                SourceEvent.Warning(
                    code = SourceWarningCode.UnsupportedCodecOrFormat,
                    message = "Missing playlist header.",
                )
            )
        }

        var playlistEnded = false

        // Start times are the running sum of earlier EXTINF durations; for example, two 4.0 s
        // segments start at 0.0 and 4.0.
        var nextSegmentStart = 0.0
        // This collects the tags seen since the last URI line, and they apply only to the segment
        // whose URI follows them.
        var nextSegmentInfo = PendingSegment()
        val segments = mutableListOf<PlaylistSegment>()
        while (!playlistEnded) {
            val line = reader.s()?.trim() ?: break
            if (line.isBlank()) {
                continue
            }

            when {
                line.startsWith("#EXT-X-PLAYLIST-TYPE") -> {
                    // Any type other than VOD, including EVENT, ends parsing with a warning. A
                    // playlist without a type tag is still accepted.
                    when (ThumbnailUtils.parsePlaylistType(line)) {
                        1 -> {
                            // VOD is supported. nothing to do
                        }
                        else -> {
                            return@withContext PlaylistParseResult.PlaylistParseFailure(
                                SourceEvent.Warning(
                                    code = SourceWarningCode.UnsupportedCodecOrFormat,
                                    message = "Only VOD playlist type is supported.",
                                )
                            )
                        }
                    }
                }
                line.startsWith("#EXT-X-GAP") -> {
                    nextSegmentInfo.gap = true
                }
                line.startsWith("#EXTINF") -> {
                    nextSegmentInfo.duration = ThumbnailUtils.parseSeconds(line)
                }
                line.startsWith("#EXT-X-TILES") -> {
                    // parseTileInfo throws MissingTagException when an attribute is absent, and
                    // nothing in this class catches it.
                    nextSegmentInfo.tileGrid = ThumbnailUtils.parseTileInfo(hlsManifestParser, line)
                }
                !line.startsWith("#") -> {
                    // We found the segment URI. Just build the segment object and clear nextSegmentInfo.
                    segments += PlaylistSegment(
                        start = nextSegmentStart,
                        duration = nextSegmentInfo.duration,
                        tileGrid = nextSegmentInfo.tileGrid,
                        uri = line,
                        gap = nextSegmentInfo.gap,
                    )
                    nextSegmentStart += nextSegmentInfo.duration
                    // A fresh PendingSegment keeps GAP, duration and tile tags from carrying over
                    // into the next segment.
                    nextSegmentInfo = PendingSegment()
                }
                // Lines after #EXT-X-ENDLIST are never read. Without this tag, the loop runs until
                // the reader returns null.
                line.startsWith("#EXT-X-ENDLIST") -> {
                    playlistEnded = true
                }
            }
        }

        // A GAP segment adds nothing, a plain segment adds one thumbnail, and a tiled segment adds
        // one thumbnail per tile.
        val thumbnails =  segments.flatMap { segment ->
            ThumbnailUtils.createThumbnails(segment, resolution, uri)
        }

        PlaylistParseResult.PlaylistParseSuccess(thumbnails = thumbnails)
    }
}
