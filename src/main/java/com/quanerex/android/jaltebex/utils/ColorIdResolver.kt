package com.quanerex.android.jaltebex.utils

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Resolves a colour id given as a theme attribute.
 */
object ColorIdResolver {

    /**
     * The colour the theme gives the attribute, or the default when it gives none.
     */
    @JvmStatic
    @ColorInt
    fun resolve(context: Context, @AttrRes colorId: Int, @ColorInt defaultColor: Int): Int =
        ThemeUtils.getColorFromAttribute(context, colorId, defaultColor)
}
