/*
 * Decodes a WebVTT byte array with the injected WebvttParser, collecting every cue group into a
 * list. Each group is then converted to a Thumbnail, and cues whose first text is blank are
 * dropped. A SubtitleDecoderException is rethrown as an IOException whose cause is the original,
 * which WebVttThumbnailTrackParser inspects to pick its warning code.
 */
package com.bitmovin.player.core.playersource

import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleDecoderException
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.webvtt.WebvttParser
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.media.collectToList
import java.io.IOException

/**
 * Creates [Thumbnail] objects from byte arrays originated in a WebVTT Thumbnail file.
 */
internal class WebVttThumbnailParser(
    private val webVttDecoder: WebvttParser,
) : PlaylistParser {

    @Throws(IOException::class)
    override fun parse(byteArray: ByteArray, uri: String): List<Thumbnail> {
        try {
            // allCues asks the parser for every cue; the consumer callbacks are gathered into a
            // list before mapping.
            val subtitles = collectToList<CuesWithTiming> { consumer ->
                webVttDecoder.parse(byteArray, SubtitleParser.OutputOptions.allCues(), consumer)
            }
            return subtitles.mapNotNull { subtitle ->
                ThumbnailCueParser.toThumbnail(subtitle, uri)
            }
        } catch (e: SubtitleDecoderException) {
            // Wrapping keeps the decoder exception as the cause, so callers can tell a format
            // error apart from other IO failures.
            throw IOException(e)
        }
    }
}
