package com.quanerex.android.advertising.adn.presentation.utils

import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Keep

/**
 * It contains utility Methods for color usage.
 **/
@Keep
object ColorUtils {

    private const val DEFAULT_COLOR = Color.BLACK

    /**
     * @param defaultColor color returned when this string can't be parsed.
     * @return Int
     */
    @ColorInt
    fun parseColor(color: String?, @ColorInt defaultColor: Int): Int {
        return try {
            // Color.parseColor throws on null, unknown names and malformed hex, so every such
            // input yields defaultColor instead.
            Color.parseColor(color)
        } catch (ignore: Exception) {
            defaultColor
        }
    }

    /**
     * @param color is [Color] value for text
     * @param defaultColor is [Int] value by default, by default is [DEFAULT_COLOR]
     */
    fun TextView.textColor(@ColorInt color: Int?, @ColorInt defaultColor: Int = DEFAULT_COLOR) =
        try {
            // A null color falls back to defaultColor, which is black unless the caller passes
            // another.
            setTextColor(color ?: defaultColor)
        } catch (e: Exception) {
            // On failure the text color is still set, so the view never keeps a stale color.
            setTextColor(defaultColor)
        }

    @JvmName("textColorOf")
    fun textColor(view: TextView, @ColorInt color: Int?) = view.textColor(color)

}
