/*
 * Returns the icon size for the first and third slots, while the second and fourth stay at 0f.
 */
package app.sizing2

import android.content.Context
import app.sizing3.ViewDimensions

class FirstAndThirdResolver : SizeResolver {
    override fun resolveFirst(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }

    override fun resolveThird(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }
}
