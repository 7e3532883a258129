/*
 * Describes title text with the default font and title dimension resources; apart from which ids
 * it reads, it matches the body and subtitle styles getter for getter, including the shared
 * getDimenRes id.
 */
package app.theme2

import android.content.Context
import android.graphics.Typeface
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

object TitleTextStyle : TextStyleSpec {
    override fun getTypeface(context: Context): Typeface {
        return FontLoader.loadFont(context, MiscRes.defaultFont)
    }

    override fun getBulletLineBreak(
        context: Context,
    ): Int {
        // getDimensionPixelSize rounds to whole pixels and turns any non-zero size into at least 1
        // pixel.
        return context.resources.getDimensionPixelSize(DimenRes.titleBulletLineBreak)
    }

    override fun getParagraphLineBreak(
        context: Context,
    ): Int {
        return context.resources.getDimensionPixelSize(DimenRes.titleParagraphLineBreak)

    }

    override fun getDimenRes(): Int {
        return DimenRes.defaultTextStyleDimen
    }

    override fun getLineHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.titleLineHeight)
    }

    override fun getTextSize(context: Context): Float {
        return context.resources.getDimension(DimenRes.titleTextSize)
    }
}
