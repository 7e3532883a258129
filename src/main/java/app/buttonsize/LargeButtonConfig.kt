/*
 * Supplies the large button variant's sizing: fixed text and subtitle styles, horizontal and
 * vertical padding read from dimension resources, and the LARGE size constant. Only the two
 * padding methods use the context.
 */
package app.buttonsize

import android.content.Context
import app.resources7.DimenRes
import app.theme2.TextStyleHolder
import com.quanerex.android.jaltebex.button.size.AndesButtonSize

object LargeButtonConfig : ButtonSizeConfig {

    override fun textStyle(context: Context): TextStyleHolder {
        return TextStyleHolder.MediumTextStyleHolder.instance
    }

    override fun subtitleStyle(context: Context): TextStyleHolder {
        return TextStyleHolder.SubtitleTextStyleHolder.instance
    }

    override fun horizontalPadding(context: Context): Int {
        // getDimensionPixelSize converts the dimension to pixels for the device's display density
        // and rounds it to a whole number, so the result differs between devices.
        return context.resources.getDimensionPixelSize(DimenRes.largeButtonHorizontalPadding)
    }

    override fun verticalPadding(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.largeButtonVerticalPadding)
    }

    override fun buttonSize(context: Context): AndesButtonSize {
        return AndesButtonSize.LARGE
    }
}
