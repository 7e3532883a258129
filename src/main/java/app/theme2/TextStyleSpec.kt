package app.theme2

import android.content.Context
import android.graphics.Typeface

/**
 * A text style of the design system: typeface, size, line height and the breaks after a
 * paragraph and a bullet. Its styles name the pixel getters either with or without "Px" (and the
 * font value as a property or getDimenRes): each pair reads the other, so a style gives one of
 * each. Written from its implementations.
 */
interface TextStyleSpec {
    fun getTypeface(context: Context): Typeface?

    fun getLineHeightPx(context: Context): Int = getLineHeight(context)

    fun getLineHeight(context: Context): Int = getLineHeightPx(context)

    fun getTextSizePx(context: Context): Float = getTextSize(context)

    fun getTextSize(context: Context): Float = getTextSizePx(context)

    fun getParagraphLineBreakPx(context: Context): Int = getParagraphLineBreak(context)

    fun getParagraphLineBreak(context: Context): Int = getParagraphLineBreakPx(context)

    fun getBulletLineBreakPx(context: Context): Int = getBulletLineBreak(context)

    fun getBulletLineBreak(context: Context): Int = getBulletLineBreakPx(context)

    val fontValue: Int
        get() = getDimenRes()

    fun getDimenRes(): Int = fontValue
}
