/*
 * Only the second slot returns the icon size, and the other three give 0f.
 */
package app.sizing2

import android.content.Context
import app.sizing3.ViewDimensions

class SecondDirectResolver : SizeResolver {
    override fun resolveSecond(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }
}
