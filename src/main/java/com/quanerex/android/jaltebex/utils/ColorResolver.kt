/*
 * Looks up colours by resource id through ContextCompat, or by theme attribute through
 * ThemeColorUtils.
 */
package com.quanerex.android.jaltebex.utils

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Colours by resource id or by theme attribute.
 */
object ColorResolver {

    @JvmStatic
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * There is no fallback here: an attribute the theme does not resolve still returns the
     * TypedValue's data.
     */
    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attribute: Int): Int =
        ThemeColorUtils.getColorFromAttr(context, attribute)
}
