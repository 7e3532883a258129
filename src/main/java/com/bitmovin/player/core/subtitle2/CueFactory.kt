/*
 * Converts a Media3 cue into the player's public Cue with the given start time and an end time of
 * 0.0. Where Media3 leaves line or position unset, it fills in a default placement, and it carries
 * the text as a plain string, as styled text and as HTML.
 */
package com.bitmovin.player.core.subtitle2

import android.annotation.SuppressLint
import android.text.SpannableString
import androidx.core.text.HtmlCompat
import androidx.media3.common.text.Cue as Media3Cue
import com.bitmovin.player.api.media.subtitle.Cue

@SuppressLint("UnsafeOptInUsageError")
private fun hasBitmap(cue: Media3Cue): Boolean = cue.bitmap != null

internal fun toPlayerCue(cue: Media3Cue, time: Double): Cue = buildPlayerCue(cue, time)

@SuppressLint("UnsafeOptInUsageError")
private fun buildPlayerCue(cue: Media3Cue, time: Double): Cue {
    var lineType = Cue.LineType.fromValue(cue.lineType)
    var lineAnchor = Cue.AnchorType.fromValue(cue.lineAnchor)
    var line = cue.line
    val text = cue.text
    var position = cue.position
    var positionAnchor = Cue.AnchorType.fromValue(cue.positionAnchor)
    val verticalType: Cue.VerticalType = Cue.VerticalType.fromValue(cue.verticalType)

    // Cues without an explicit line or position are placed at the default location
    if (line == Media3Cue.DIMEN_UNSET) {
        lineAnchor = SubtitleTrackHolder.DEFAULT_CUE_LINE_ANCHOR
        lineType = Cue.LineType.LineTypeFraction
        // As a fraction of the viewport, 0.85 puts the cue 85% of the way down, anchored by the
        // shared default line anchor.
        line = 0.85F
    }

    if (position == Media3Cue.DIMEN_UNSET) {
        positionAnchor = SubtitleTrackHolder.DEFAULT_CUE_POSITION_ANCHOR
        // 0.5 centres the cue horizontally.
        position = 0.5F
    }

    // Only bitmap cues with no size get full width 1.0; text cues keep cue.size even when it is
    // unset.
    val size = if (hasBitmap(cue) && cue.size == Media3Cue.DIMEN_UNSET) {
        1.0F
    } else {
        cue.size
    }

    return Cue(
        time,
        0.0,
        text?.toString(),
        text,
        text?.toHtml2(),
        cue.bitmap,
        cue.textAlignment,
        line,
        lineType,
        lineAnchor,
        position,
        positionAnchor,
        size,
        cue.bitmapHeight,
        cue.windowColorSet,
        cue.windowColor,
        verticalType,
    )
}

private fun CharSequence.toHtml2(): String {
    // The text is wrapped in a SpannableString so that any spans in it are turned into HTML
    // markup.
    return HtmlCompat.toHtml(SpannableString(this), 0)
}
