package andes.color

import X.b_2
import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * The id is passed as colorRes with full alpha, not as colorId.
 */
fun of(@ColorRes colorId: Int) = AndesColor(colorId)

@ColorInt
fun resolveColorInt(@ColorRes colorId: Int, context: Context): Int {
    // Resolves the resource to a concrete ARGB int for the given context.
    return b_2.b(context, colorId)
}
