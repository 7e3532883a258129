/*
 * Parses an HLS image stream info tag into an ImageStreamInfo wrapped in ImpParseResult, and
 * reports problems as a failure carrying a SourceEvent.Warning instead of throwing. The text after
 * the tag name is turned into a name-to-value map by getAttributeByName. Required attributes are
 * read from that map with their surrounding quotes removed. CODECS and RESOLUTION are then split
 * further into a list and a Dimension2.
 */
package com.bitmovin.player.core.hlsthumbnails

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.drm2.Dimension2
import com.bitmovin.player.core.drm2.HlsManifestParser

internal fun HlsManifestParser.parseImageStreamInfo(imageMediaPlaylistTag: String): ImpParseResult {
    var result: ImpParseResult
    // A line with any other prefix is rejected before attribute parsing, with an
    // UnsupportedCodecOrFormat warning.
    if (!imageMediaPlaylistTag.startsWith("#EXT-X-IMAGE-STREAM-INF")) {
        result = ImpParseResult.Failure(
            SourceEvent.Warning(
                SourceWarningCode.UnsupportedCodecOrFormat,
                "Not an image stream info tag.",
            ),
        )
    } else {
        val attributeByNameResult = getAttributeByName(imageMediaPlaylistTag.stripTagName())
        // An IllegalStateException raised while reading attributes becomes a
        // ThumbnailParsingFailed warning that carries the exception message.
        result = try {
            val uri = attributeByNameResult.getAttribute("URI", MissingTagException("URI"))
            val bandwidth = attributeByNameResult.getAttribute("BANDWIDTH", MissingTagException("BANDWIDTH")).toInt()
            val codecs = attributeByNameResult.getAttribute("CODECS", MissingTagException("CODECS"))
            val resolution = attributeByNameResult.getAttribute("RESOLUTION", MissingTagException("RESOLUTION"))
            // NAME and LANGUAGE are optional. They are read with plain map indexing, so they are
            // null when absent and keep any surrounding quotes.
            ImpParseResult.Success(
                ImageStreamInfo(
                    uri = uri,
                    bandwidth = bandwidth,
                    codecs = codecs.parseCodecs(),
                    resolution = resolution.parseResolution(),
                    name = attributeByNameResult["NAME"],
                    language = attributeByNameResult["LANGUAGE"],
                ),
            )
        } catch (e: IllegalStateException) {
            ImpParseResult.Failure(
                SourceEvent.Warning(
                    SourceWarningCode.ThumbnailParsingFailed,
                    e.message ?: "Image media track master playlist tag parsing exception",
                ),
            )
        }
    }
    return result
}

/**
 * Returns the value with one pair of enclosing double quotes removed, and throws the supplied
 * exception when the name is absent. Callers build that exception even when the attribute exists.
 */
private fun Map<String, String>.getAttribute(name: String, missingTagException: Exception): String {
    return getOrElse(name) {
        throw missingTagException
    }.removeSurrounding("\"")
}

/**
 * Keeps the text after the first colon, trimmed. For example,
 * "#EXT-X-IMAGE-STREAM-INF:BANDWIDTH=1" gives "BANDWIDTH=1". Without a colon, substringAfter
 * returns the whole string.
 */
internal fun String.stripTagName(): String {
    return substringAfter(":").trim()
}

/**
 * Takes the text after the first '='. With no '=', indexOf gives -1, so the whole string is kept.
 * The result is unquoted, trimmed and split on commas, so "a,b" gives ["a", "b"]. The items
 * themselves are not trimmed.
 */
private fun String.parseCodecs(): List<String> {
    val delimiter = "="
    val indexOfDelimiter = indexOf(delimiter)
    return substring(indexOfDelimiter + 1, lastIndex + 1)
        .removeSurrounding("\"")
        .trim()
        .split(",")
}

/**
 * For "320x180": the split gives ["320", "180"], zipWithNext gives [(320, 180)], and the result is
 * Dimension2(320, 180). Only the first pair is used. A value with no 'x' leaves zipWithNext empty,
 * so first() throws.
 */
internal fun String.parseResolution(): Dimension2 {
    return splitDimensions()
        .map { it.toInt() }
        .zipWithNext()
        .map { (width, height) -> Dimension2(width, height) }
        .first()
}

/**
 * Splits only on lowercase 'x'.
 */
internal fun String.splitDimensions(): List<String> {
    return this.split("x")
}
