package com.quanerex.android.jaltebex.utils

import android.content.Context
import android.content.res.TypedArray
import andes.color.AndesColor

/**
 * The attributes of the style that the theme's style attribute names, or the default style.
 */
fun Context.getStyledAttributes(attrs: IntArray, defStyleAttr: Int, defStyleRes: Int): TypedArray =
    obtainStyledAttributes(null, attrs, defStyleAttr, defStyleRes)

/**
 * The colour at this index of the attributes (a colour resource), or the default colour resource.
 */
fun Context.getAndesColor(attributes: TypedArray, index: Int, defaultColorRes: Int): AndesColor =
    AndesColor(attributes.getResourceId(index, defaultColorRes).takeIf { it != 0 } ?: defaultColorRes)
