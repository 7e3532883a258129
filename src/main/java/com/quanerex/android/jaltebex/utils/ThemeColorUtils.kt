package com.quanerex.android.jaltebex.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Colours read from the theme: by Andes colour name, or by attribute.
 */
object ThemeColorUtils {

    /**
     * Null for a name that is not an Andes colour.
     */
    @JvmStatic
    fun getColorByName(context: Context, name: String): Int? = AndesColors.getColor(context, name)

    /**
     * The colour the attribute resolves to in the context's theme, following references.
     */
    @JvmStatic
    fun getColorFromAttr(context: Context, @AttrRes attribute: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attribute, typedValue, true)
        return typedValue.data
    }
}
