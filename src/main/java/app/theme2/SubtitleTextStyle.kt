/*
 * Reads every value fresh through the given Context on each call and keeps no state of its own;
 * getDimenRes is the exception, returning the shared default id without resolving it.
 */
package app.theme2

import android.content.Context
import android.graphics.Typeface
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

/**
 * Subtitle style: the default font with subtitle dimensions. SelteTecStyleCustom also falls
 * back to several of these subtitle values.
 */
object SubtitleTextStyle : TextStyleSpec {

    override fun getTypeface(context: Context): Typeface {
        return FontLoader.loadFont(context, MiscRes.defaultFont)
    }

    override fun getBulletLineBreak(
        context: Context,
    ): Int {
        return context.resources.getDimensionPixelSize(DimenRes.subtitleBulletLineBreak)
    }

    override fun getParagraphLineBreak(
        context: Context,
    ): Int {
        // The custom style does not fall back here for its paragraph break; it uses the label
        // value instead.
        return context.resources.getDimensionPixelSize(DimenRes.subtitleParagraphLineBreak)
    }

    override fun getDimenRes(): Int {
        return DimenRes.defaultTextStyleDimen
    }

    override fun getLineHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.subtitleLineHeight)
    }

    override fun getTextSize(context: Context): Float {
        // Kept as a Float from getDimension, unlike the pixel-rounded Int getters.
        return context.resources.getDimension(DimenRes.subtitleTextSize)
    }
}
