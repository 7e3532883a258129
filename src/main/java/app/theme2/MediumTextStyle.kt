/*
 * Medium text style: bold font plus medium-specific line height, paragraph and bullet breaks, and
 * text size. Each getter reads resources on every call, and nothing is cached.
 */
package app.theme2

import android.content.Context
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

object MediumTextStyle : TextStyleSpec {
    override fun getTypeface(context: Context) =
        FontLoader.loadFont(context, MiscRes.boldFont)

    /**
     * The pixel getters use getDimensionPixelSize, which rounds to whole pixels.
     */
    override fun getLineHeightPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.mediumLineHeight)

    override fun getParagraphLineBreakPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.mediumParagraphLineBreak)

    /**
     * The same value is used by the caption, large and small styles.
     */
    override val fontValue = DimenRes.textFontValue

    override fun getBulletLineBreakPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.mediumBulletLineBreak)

    /**
     * getDimension keeps fractional pixels as a Float.
     */
    override fun getTextSizePx(context: Context) =
        context.resources.getDimension(DimenRes.mediumTextSize)
}
