/*
 * Theme helpers for a Context. They unwrap one level to a base context, test whether the theme
 * sets the themeFlag attribute, read styled attributes without an AttributeSet, and wrap the
 * context in a fallback theme when the flag is absent.
 */
package com.quanerex.android.errorhandler.v2.ui.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.view.ContextThemeWrapper
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import app.resources7.AttrResources
import resources.StyleResources

internal fun Context.unwrapContext(): Context {
    // Activity is checked first because it is itself a ContextThemeWrapper and would otherwise be
    // replaced by its base context; any other context throws.
    return when (this) {
        is Activity -> this
        is ContextThemeWrapper -> (this).baseContext
        else -> throw IllegalStateException("Base context not found.")
    }
}

internal fun Context.isThemeFlagEnabled(): Boolean {
    val attrs = intArrayOf(AttrResources.themeFlag)
    val array = this.theme.obtainStyledAttributes(attrs)
    // Only one attribute is requested, so index 0 holds it. It is false when the theme does not
    // set it, and the array is recycled before returning.
    val themeFlag = array.getBoolean(0, false)
    array.recycle()
    return themeFlag
}


/**
 * With a null AttributeSet, values come only from the theme, defStyleAttr and defStyleRes; the
 * caller must recycle the returned array.
 */
@SuppressLint("ResourceType")
internal fun Context.obtainTypedArray(
    styleableRes: IntArray,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
): TypedArray = this.obtainStyledAttributes(null, styleableRes, defStyleAttr, defStyleRes)

// Wraps the context with the fallback theme when the current theme does not set the flag.
internal fun Context.ensureAndesTheme(): Context {
    return when (isThemeFlagEnabled()) {
        true -> this
        false -> ContextThemeWrapper(this, StyleResources.fallbackTheme)
    }
}
