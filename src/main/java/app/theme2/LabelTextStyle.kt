/*
 * Describes label text, the only style here that loads MiscRes.labelFont instead of the default
 * font; every break, height and size comes from label dimension resources, resolved through the
 * passed Context on each call.
 */
package app.theme2

import android.content.Context
import android.graphics.Typeface
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

object LabelTextStyle : TextStyleSpec {
    override fun getTypeface(context: Context): Typeface {
        return FontLoader.loadFont(context, MiscRes.labelFont)
    }

    override fun getBulletLineBreak(
        context: Context,
    ): Int {
        return context.resources.getDimensionPixelSize(DimenRes.labelBulletLineBreak)
    }

    override fun getParagraphLineBreak(
        context: Context,
    ): Int {
        // SelteTecStyleCustom also falls back to this label paragraph break when its own value is
        // zero.
        return context.resources.getDimensionPixelSize(DimenRes.labelParagraphLineBreak)
    }

    override fun getDimenRes(): Int {
        return DimenRes.labelTextStyleDimen
    }

    override fun getLineHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.labelLineHeight)
    }

    override fun getTextSize(context: Context): Float {
        return context.resources.getDimension(DimenRes.labelTextSize)
    }
}
