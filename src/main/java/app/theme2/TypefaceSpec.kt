package app.theme2

import android.content.Context
import android.graphics.Typeface

/**
 * A typeface of the design system. Written from its implementations.
 */
interface TypefaceSpec {
    fun getTypeface(context: Context): Typeface?
}
