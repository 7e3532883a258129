/*
 * Turns a WebVTT thumbnail cue into a Thumbnail. The first cue's text holds an image URI,
 * optionally followed by "#" and a fragment such as "xywh=0,0,160,90". Letters in the fragment
 * fill the x, y, w and h pixel fields, and any that are missing stay -1. A relative URI is
 * resolved against the directory of the track's base URI.
 */
package com.bitmovin.player.core.playersource

import android.net.Uri
import androidx.media3.extractor.text.CuesWithTiming
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.drm2.microsToSeconds
import com.bitmovin.player.core.drm2.toUri
import java.util.Locale

/**
 * Convert {@link CuesWithTiming} to {@link Thumbnail}.
 */
internal object ThumbnailCueParser {
    /**
     * Parse a subtitle containing the thumbnail information into a Thumbnail object.
     */
    fun toThumbnail(cue: CuesWithTiming, baseUri: String): Thumbnail? {
        return parseCue(cue, baseUri)
    }

    @Suppress("DestructuringDeclarationWithTooManyEntries")
    private fun parseCue(cue: CuesWithTiming, baseUri: String): Thumbnail? {
        // first() throws NoSuchElementException if the cue list is empty.
        val firstCue = cue.cues.first()
        val text = firstCue.text
        if (text.isNullOrBlank()) return null
        val stringText = text.toString()
        // Appending "" guarantees a second element, so "sprite.jpg" gives uri "sprite.jpg" and
        // valueText "".
        val (uri, valueText) = stringText.split("#", limit = 2) + ""

        var x = -1
        var y = -1
        var w = -1
        var h = -1

        if (valueText.contains("=")) {
            val (coords, valuesText) = valueText.split("=", limit = 2)
            val coordsChars = coords.lowercase(Locale.getDefault()).toCharArray()
            val valuesTexts = valuesText.split(",")

            // zip pairs letters with values by position and stops at the shorter list; for
            // example, "xywh=10,20,30" sets x=10, y=20, w=30 and leaves h at -1. Non-integer
            // values and other letters are skipped.
            coordsChars.zip(valuesTexts).forEach { (coord, value) ->
                val pixels = value.toIntOrNull() ?: return@forEach
                when (coord) {
                    'x' -> x = pixels
                    'y' -> y = pixels
                    'w' -> w = pixels
                    'h' -> h = pixels
                }
            }
        }

        // Cue times are converted from microseconds to seconds, and the raw cue text is kept as
        // the last argument.
        return Thumbnail(
            cue.startTimeUs.microsToSeconds(),
            cue.endTimeUs.microsToSeconds(),
            x,
            y,
            w,
            h,
            resolveUri(uri.toUri(), baseUri.substringBeforeLast("/").toUri()),
            stringText,
        )
    }

    /**
     * A relative URI is appended as an encoded path; for example, base "/thumbs/track.vtt" is cut
     * to "/thumbs", and "sprite.jpg" then becomes "/thumbs/sprite.jpg".
     */
    private fun resolveUri(thumbnailUri: Uri, baseUri: Uri): Uri {
        return when {
            thumbnailUri.isAbsolute -> thumbnailUri
            else -> baseUri.buildUpon().appendEncodedPath(thumbnailUri.toString()).build()
        }
    }
}
