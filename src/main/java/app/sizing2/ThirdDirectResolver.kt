/*
 * Only the third slot returns the icon size, and the other three give 0f.
 */
package app.sizing2

import android.content.Context
import app.sizing3.ViewDimensions

class ThirdDirectResolver : SizeResolver {
    override fun resolveThird(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }
}
