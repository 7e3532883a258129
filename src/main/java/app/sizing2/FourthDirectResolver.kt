/*
 * Only the fourth slot returns the icon size, and the other three give 0f.
 */
package app.sizing2

import android.content.Context
import app.sizing3.ViewDimensions

class FourthDirectResolver : SizeResolver {
    override fun resolveFourth(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }
}
