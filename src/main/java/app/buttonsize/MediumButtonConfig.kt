/*
 * Supplies the medium button variant's sizing: caption text style, the shared subtitle style,
 * padding read from dimension resources through the context, and the MEDIUM size constant.
 */
package app.buttonsize

import android.content.Context
import app.resources7.DimenRes
import app.theme2.TextStyleHolder
import com.quanerex.android.jaltebex.button.size.AndesButtonSize

object MediumButtonConfig : ButtonSizeConfig {

    /**
     * The caption style is used here, where the large config returns the medium style. The
     * subtitle style is the same for both sizes.
     */
    override fun textStyle(context: Context): TextStyleHolder {
        return TextStyleHolder.CaptionTextStyleHolder.instance
    }

    override fun subtitleStyle(context: Context): TextStyleHolder {
        return TextStyleHolder.SubtitleTextStyleHolder.instance
    }

    override fun horizontalPadding(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.mediumButtonHorizontalPadding)
    }

    override fun verticalPadding(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.mediumButtonVerticalPadding)
    }

    override fun buttonSize(context: Context): AndesButtonSize {
        return AndesButtonSize.MEDIUM
    }
}
