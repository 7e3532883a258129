/*
 * Maps a player Cue back to a Media3 cue through Media3's builder, copying the layout, bitmap and
 * window colour fields one to one.
 */
package com.bitmovin.player.core.subtitle2

import android.annotation.SuppressLint
import androidx.media3.common.text.Cue as Media3Cue
import com.bitmovin.player.api.media.subtitle.Cue

@SuppressLint("UnsafeOptInUsageError")
internal fun Cue.toMedia3Cue(): Media3Cue {
    val cue = this
    val builder = Media3Cue.Builder()
        .apply {
            setTextAlignment(cue.textAlignment)
            setPosition(cue.fractionalPosition)
            setPositionAnchor(cue.positionAnchor.value)
            setLine(cue.line, cue.lineType.value)
            setLineAnchor(cue.lineAnchor.value)
            setSize(cue.size)
            setBitmapHeight(cue.bitmapHeight)
            cue.image?.let { setBitmap(it) }
            (cue.styledText ?: cue.text)?.let { setText(it) }
            if (cue.isWindowColorSet) {
                setWindowColor(cue.windowColor)
            }
        }
    return builder.build()
}
