/*
 * Fills all four SizeResolver slots with the icon size from ViewDimensions for the given context.
 */
package app.sizing2

import android.content.Context
import app.sizing3.ViewDimensions

/**
 * None of the interface's 0f defaults stay in effect here, so every slot returns the same value.
 */
class AllDirectResolver : SizeResolver {
    override fun resolveFirst(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }

    override fun resolveSecond(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }

    override fun resolveThird(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }

    override fun resolveFourth(size: ViewDimensions, context: Context): Float {
        return size.getIconSize(context)
    }
}
