/*
 * Large text style: bold font plus large-specific line height, paragraph and bullet breaks, and
 * text size. Each getter reads resources on every call, and nothing is cached.
 */
package app.theme2

import android.content.Context
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

object LargeTextStyle : TextStyleSpec {
    override fun getTypeface(context: Context) =
        FontLoader.loadFont(context, MiscRes.boldFont)

    /**
     * The pixel getters use getDimensionPixelSize, which rounds to whole pixels.
     */
    override fun getLineHeightPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.largeLineHeight)

    override fun getParagraphLineBreakPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.largeParagraphLineBreak)

    /**
     * The same value is used by the caption, medium and small styles.
     */
    override val fontValue = DimenRes.textFontValue

    override fun getBulletLineBreakPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.largeBulletLineBreak)

    /**
     * getDimension keeps fractional pixels as a Float.
     */
    override fun getTextSizePx(context: Context) =
        context.resources.getDimension(DimenRes.largeTextSize)
}
