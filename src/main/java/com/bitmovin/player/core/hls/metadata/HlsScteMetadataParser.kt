/*
 * Turns a j_2 into player Metadata. Its attribute string a is split into comma-separated entries,
 * each becoming an ScteMessage key/value pair, and its time b is converted from microseconds to
 * seconds.
 */
package com.bitmovin.player.core.hls.metadata

import androidx.media3.exoplayer.hls.playlist.j_2
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.bitmovin.player.core.drm2.MediaUtils

/**
 * Matches a key with an optional =value, where a quoted value may contain commas, then eats one
 * trailing comma. For example, A=1,B="x,y",C yields A=1, B="x,y" and C.
 */
private val ATTRIBUTE_PATTERN = "([^,=]+(?:=(?:\"[^\"]*\"|[^,]*))?),?".toRegex()

private fun j_2.extractAttributes(): List<String> {
    val value = a
    return ATTRIBUTE_PATTERN.findAll(value).map { it.groupValues[1].trim() }.toList()
}

private fun j_2.parseScteMessages(): List<ScteMessage> = extractAttributes()
    .map { attribute ->
        // Splits "key=value" at the first '='; a bare key has no value
        val parts = attribute.split("=", limit = 2)
        val key = parts[0]
        val value = parts.getOrNull(1)?.trim('"')
        ScteMessage(key, value)
    }

internal fun j_2.toMetadata(): Metadata {
    return Metadata(parseScteMessages(), MediaUtils.microsToSeconds(b))
}
