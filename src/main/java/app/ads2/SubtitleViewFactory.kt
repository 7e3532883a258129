/*
 * Builds a SubtitleView bound to the given player, with white text on transparent backgrounds, a
 * loaded subtitle font and a fixed text size.
 */
package app.ads2

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import app.resources.IdIds
import com.bitmovin.player.CaptionStyle
import com.bitmovin.player.SubtitleView
import com.bitmovin.player.api.Player
import resources.FontLoader

class SubtitleViewFactory {
    fun createSubtitleView(context: Context, player: Player): View = SubtitleView(context).apply {
        setStyle(
            CaptionStyle(
                Color.WHITE,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                2,
                Color.BLACK,
                FontLoader.loadFont(context, IdIds.subtitleFont)
            )
        )
        // The size is 57 raw pixels with no density scaling, and styles embedded in the stream are
        // ignored in favour of the style set above.
        setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, 57f)
        setApplyEmbeddedStyles(false)
        setPlayer(player)
    }

    companion object
}
