/*
 * Heading text style read from resource dimensions. Unlike the caption, large, medium and small
 * styles, it uses the regular font and headingFontValue.
 */
package app.theme2

import android.content.Context
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

object HeadingTextStyle : TextStyleSpec {
    override fun getTypeface(context: Context) =
        FontLoader.loadFont(context, MiscRes.regularFont)

    /**
     * Line height and paragraph break reuse the small style's dimensions, so editing those
     * resources changes headings too.
     */
    override fun getLineHeightPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.smallLineHeight)

    override fun getParagraphLineBreakPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.smallParagraphLineBreak)

    override val fontValue = DimenRes.headingFontValue

    override fun getBulletLineBreakPx(context: Context) =
        context.resources.getDimensionPixelSize(DimenRes.headingBulletLineBreak)

    /**
     * Returns unrounded Float pixels, unlike the Int getters above, which round via
     * getDimensionPixelSize.
     */
    override fun getTextSizePx(context: Context) =
        context.resources.getDimension(DimenRes.headingTextSize)
}
