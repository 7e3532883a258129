/*
 * Provides helpers for the HLS thumbnail parser. They parse EXTINF, playlist-type and tile tag
 * lines, and resolve relative URIs against a base directory. They also turn a parsed segment into
 * Thumbnail regions, either one full image or a grid of tiles sliced in time.
 */
package com.bitmovin.player.core.hlsthumbnails

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.drm2.Dimension2
import com.bitmovin.player.core.drm2.HlsManifestParser
import com.bitmovin.player.core.drm2.toUri

internal object ThumbnailUtils {
    fun parseSeconds(line: String): Double {
        return line.split(",")
            .first()
            .unquote()
            .toDouble()
    }

    // 1 = VOD, 2 = EVENT, 0 = anything else
    fun parsePlaylistType(line: String): Int {
        return when (line.unquote()) {
            "VOD" -> 1
            "EVENT" -> 2
            else -> 0
        }
    }

    private fun createTileThumbnails(
        tileGrid: ThumbnailTileGrid,
        segment: PlaylistSegment,
        uri: Uri,
    ): List<Thumbnail> {
        // Tiles are filled row by row, with layout.first columns per row, and each tile covers
        // tileGrid.duration seconds. For example, a 3x2 layout of 160x90 tiles lasting 2.0 s in a
        // 10.0 s segment gives five thumbnails at (0,0), (160,0), (320,0), (0,90) and (160,90),
        // covering 0 to 10 s.
        var timeOffset = 0.0
        val ret = mutableListOf<Thumbnail>()

        for (y in 0 until tileGrid.layout.second) {
            for (x in 0 until tileGrid.layout.first) {
                val start = segment.start + timeOffset
                val end = segment.start + timeOffset + tileGrid.duration

                ret += Thumbnail(
                    start = start,
                    end = end,
                    x = x * tileGrid.resolution.width,
                    y = y * tileGrid.resolution.height,
                    width = tileGrid.resolution.width,
                    height = tileGrid.resolution.height,
                    srcUri = uri,
                    srcUrl = uri.toString(),
                )
                timeOffset += tileGrid.duration
                // The loop stops once the tiles reach the segment duration, so unused grid cells
                // at the end produce no thumbnails.
                if (timeOffset >= segment.duration) {
                    return ret
                }
            }
        }
        return ret
    }

    fun parseTileInfo(hlsManifestParser: HlsManifestParser, line: String): ThumbnailTileGrid {
        val attributes = hlsManifestParser.parseAttributes(line.unquote())

        // All three attributes are required, and a missing one throws MissingTagException naming
        // it.
        return ThumbnailTileGrid(
            resolution = attributes["RESOLUTION"]?.parseResolution()
                ?: throw MissingTagException("RESOLUTION"),
            layout = attributes["LAYOUT"]
                ?.parseLayout()
                ?.let { it.first().toInt() to it.last().toInt() }
                ?: throw MissingTagException("LAYOUT"),
            duration = attributes["DURATION"]?.toDouble()
                ?: throw MissingTagException("DURATION"),
        )
    }

    fun createThumbnails(
        segment: PlaylistSegment,
        resolution: Dimension2,
        uri: Uri,
    ) = createSegmentThumbnails(segment, resolution, uri)

    fun getDirectory(uri: Uri): Uri {
        val uriString = uri.toString()
        val indexOfLastSlash = uriString.lastIndexOf("/")
        val playlistDirectory = if (indexOfLastSlash < 0) {
            ""
        } else {
            uriString.substring(0..indexOfLastSlash)
        }
        return playlistDirectory.toUri()
    }

    fun toAbsolute(uri: Uri, baseUri: Uri): Uri = resolveUri(uri, baseUri)

    /**
     * Absolute URIs pass through unchanged. A relative URI keeps the base's scheme and authority,
     * has its path appended to the base path, and brings its own query and fragment.
     */
    private fun resolveUri(uri: Uri, baseUri: Uri): Uri = when {
        uri.isAbsolute -> uri
        else -> baseUri.buildUpon()
            .appendEncodedPath(uri.encodedPath)
            .encodedQuery(uri.encodedQuery)
            .encodedFragment(uri.encodedFragment)
            .build()
    }

    private fun createSegmentThumbnails(
        segment: PlaylistSegment,
        resolution: Dimension2,
        parentUri: Uri
    ): List<Thumbnail> {
        // GAP segments produce no thumbnails
        if (segment.gap) {
            return emptyList()
        }

        val ret = mutableListOf<Thumbnail>()

        val segmentUri = segment.uri.toUri()
        val absoluteUri = resolveUri(segmentUri, parentUri)
        // Without a tile tag, the segment is one image spanning its whole duration at the stream
        // resolution. With a tile tag, the grid's own tile size is used instead.
        when (val tileGrid = segment.tileGrid) {
            null -> {
                ret += Thumbnail(
                    start = segment.start,
                    end = segment.start + segment.duration,
                    x = 0,
                    y = 0,
                    width = resolution.width,
                    height = resolution.height,
                    srcUri = absoluteUri,
                    srcUrl = absoluteUri.toString(),
                )
            }
            else -> {
                ret.addAll(createTileThumbnails(tileGrid, segment, absoluteUri))
            }
        }
        return ret
    }
}
