/*
 * Sealed base for spacing strategies: each subtype sets its spacing and column counts, while small
 * and large spacing come from shared dimension resources.
 */
package layout.spacing

import android.content.Context
import app.resources7.DimenRes

sealed class SpacingStrategy {

    open fun getSmallSpacing(context: Context) = context.resources.getDimension(DimenRes.smallSpacing).toInt()

    open fun getLargeSpacing(context: Context) = context.resources.getDimension(DimenRes.largeSpacing).toInt()

    internal abstract fun getSpacing(context: Context): Int

    internal abstract fun getColumns(): IntArray
}
