/*
 * Holds caller-supplied text metrics and returns each one unless it is zero, in which case the
 * matching resource is read through the Context instead. Most fallbacks are subtitle dimensions,
 * but a zero paragraph break falls back to the label value and a zero font id to
 * MiscRes.defaultFont. Being a data class, two instances built from the same five values are
 * equal.
 */
package app.theme2

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import app.resources7.DimenRes
import app.resources7.MiscRes
import resources.FontLoader

data class SelteTecStyleCustom(
    @FontRes private val customFontValue: Int,
    private val customLineHeight: Float,
    private val customTextSize: Float,
    private val paragraphLineBreak: Int,
    private val bulletLineBreak: Int,
) : TextStyleSpec {

    override fun getTypeface(context: Context): Typeface {
        return if (customFontValue != 0) {
            FontLoader.loadFont(context, customFontValue)
        } else {
            FontLoader.loadFont(context, MiscRes.defaultFont)
        }
    }

    override fun getBulletLineBreak(context: Context): Int {
        return bulletLineBreak.takeIf { it != 0 }
            ?: context.resources.getDimensionPixelSize(DimenRes.subtitleBulletLineBreak)
    }

    override fun getParagraphLineBreak(context: Context): Int {
        return paragraphLineBreak.takeIf { it != 0 }
            ?: context.resources.getDimensionPixelSize(DimenRes.labelParagraphLineBreak)
    }

    override fun getDimenRes(): Int {
        return DimenRes.defaultTextStyleDimen
    }

    override fun getLineHeight(context: Context): Int {
        // toInt truncates the custom height, so 18.7f gives 18, while the resource fallback is
        // rounded by getDimensionPixelSize.
        return customLineHeight.takeIf { it != 0f }?.toInt()
            ?: context.resources.getDimensionPixelSize(DimenRes.subtitleLineHeight)
    }

    override fun getTextSize(context: Context): Float {
        return customTextSize.takeIf { it != 0f }
            ?: context.resources.getDimension(DimenRes.subtitleTextSize)
    }

    companion object
}
