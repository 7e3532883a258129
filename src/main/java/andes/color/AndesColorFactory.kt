/*
 * Creates AndesColor values from color resource ids and resolves a resource id to a color integer
 * through ContextCompat.
 */
package andes.color

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun of(@ColorRes colorId: Int) = AndesColor(colorId)

@ColorInt
fun resolveColorInt(@ColorRes colorId: Int, context: Context): Int {
    return ContextCompat.getColor(context, colorId)
}
