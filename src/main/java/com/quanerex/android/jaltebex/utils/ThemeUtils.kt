package com.quanerex.android.jaltebex.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Reads values from the context's theme.
 */
object ThemeUtils {

    /**
     * The colour the attribute resolves to, or the default when the theme does not set it.
     */
    @JvmStatic
    @ColorInt
    fun getColorFromAttribute(context: Context, @AttrRes attribute: Int, @ColorInt defaultColor: Int): Int {
        val typedValue = TypedValue()
        return if (attribute != 0 && context.theme.resolveAttribute(attribute, typedValue, true) &&
            typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
        ) {
            typedValue.data
        } else {
            defaultColor
        }
    }
}
