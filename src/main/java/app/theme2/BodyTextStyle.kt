/*
 * Describes body text: the default font via FontLoader, plus breaks, line height and text size
 * read from body dimension resources through the given Context on every call.
 */
package app.theme2

import android.content.Context
import android.graphics.Typeface
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

object BodyTextStyle : TextStyleSpec {

    override fun getTypeface(context: Context): Typeface {
        return FontLoader.loadFont(context, MiscRes.defaultFont)
    }

    override fun getBulletLineBreak(
        context: Context,
    ): Int {
        return context.resources.getDimensionPixelSize(DimenRes.bodyBulletLineBreak)
    }

    override fun getParagraphLineBreak(
        context: Context,
    ): Int {
        return context.resources.getDimensionPixelSize(DimenRes.bodyParagraphLineBreak)
    }

    /**
     * Returns a resource id, not a resolved size, so it needs no Context; the label style is the
     * only one here with a different id.
     */
    override fun getDimenRes(): Int {
        return DimenRes.defaultTextStyleDimen
    }

    override fun getLineHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.bodyLineHeight)
    }

    override fun getTextSize(context: Context): Float {
        return context.resources.getDimension(DimenRes.bodyTextSize)
    }
}
