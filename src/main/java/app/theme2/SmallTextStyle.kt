/*
 * Small text style: bold font plus small line height, paragraph and bullet breaks, and text size.
 * Each getter reads resources on every call, and nothing is cached.
 */
package app.theme2

import android.content.Context
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

object SmallTextStyle : TextStyleSpec {
    override fun getTypeface(context: Context) =
        FontLoader.loadFont(context, MiscRes.boldFont)

    /**
     * The line height and paragraph break dimensions are also read by HeadingTextStyle, so editing
     * them changes headings as well.
     */
    override fun getLineHeightPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.smallLineHeight)

    override fun getParagraphLineBreakPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.smallParagraphLineBreak)

    /**
     * The same value is used by the caption, large and medium styles.
     */
    override val fontValue = DimenRes.textFontValue

    override fun getBulletLineBreakPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.smallBulletLineBreak)

    /**
     * getDimension keeps fractional pixels as a Float.
     */
    override fun getTextSizePx(context: Context) =
        context.resources.getDimension(DimenRes.smallTextSize)
}
