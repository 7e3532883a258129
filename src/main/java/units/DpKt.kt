package units

import android.content.res.Resources

/**
 * Density-independent pixels to pixels, by the system's display density.
 */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
