/*
 * Only the first slot returns the icon size, and the other three give 0f.
 */
package app.sizing2

import android.content.Context
import app.sizing3.ViewDimensions

class FirstDirectResolver : SizeResolver {
    override fun resolveFirst(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }
}
