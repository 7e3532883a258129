package com.quanerex.android.jaltebex.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Colour look-ups of the design system under their short names: g gives the colour of an Andes
 * colour name (null for a name that is not one), e the colour a theme attribute resolves to.
 */
class f_2 {
    companion object a {
        fun g(context: Context, name: String): Int? = AndesColors.getColor(context, name)

        fun e(context: Context, @AttrRes attribute: Int): Int {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(attribute, typedValue, true)
            return typedValue.data
        }
    }
}
