/*
 * Static helpers return the error and empty-state drawables by passing the matching AdButtonState
 * to ColorResolver.resolveDrawable; either result may be null, and JvmStatic lets Java call them
 * without INSTANCE.
 */
package com.quanerex.android.errorhandler.core.errorscreen

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.android.gms.common.annotation.KeepName
import compat.ColorResolver
import drawableres.AdButtonState

@KeepName
object ErrorScreenBuilder {

    @JvmStatic
    fun getErrorDrawable(context: Context): Drawable? {
        return ColorResolver.resolveDrawable(context, AdButtonState.ERROR)
    }

    @JvmStatic
    fun getEmptyDrawable(context: Context): Drawable? {
        return ColorResolver.resolveDrawable(context, AdButtonState.EMPTY)
    }
}
