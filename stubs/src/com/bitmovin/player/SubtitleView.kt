/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player

import android.content.Context
import android.widget.TextView
import com.bitmovin.player.api.Player

/** Shows the subtitles of a player's source (the stand-in source has no cues: it stays empty). */
class SubtitleView(context: Context) : TextView(context) {
    var attachedPlayer: Player? = null
        private set
    var captionStyle: CaptionStyle? = null
        private set
    var embeddedStylesApplied: Boolean = true
        private set

    fun setStyle(style: CaptionStyle) {
        captionStyle = style
        setTextColor(style.foregroundColor)
        setBackgroundColor(style.backgroundColor)
        style.typeface?.let { typeface = it }
    }

    fun setFixedTextSize(unit: Int, size: Float) = setTextSize(unit, size)

    fun setApplyEmbeddedStyles(apply: Boolean) {
        embeddedStylesApplied = apply
    }

    fun setPlayer(player: Player?) {
        attachedPlayer = player
    }
}
