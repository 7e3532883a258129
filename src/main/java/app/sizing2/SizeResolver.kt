/*
 * Declares four size slots that each take ViewDimensions and a Context. Every slot defaults to 0f,
 * so an implementer overrides only the slots it sizes.
 */
package app.sizing2

import android.content.Context
import app.sizing3.ViewDimensions

interface SizeResolver {
    fun resolveFirst(size: ViewDimensions, context: Context): Float = 0f
    fun resolveSecond(size: ViewDimensions, context: Context): Float = 0f
    fun resolveThird(size: ViewDimensions, context: Context): Float = 0f
    fun resolveFourth(size: ViewDimensions, context: Context): Float = 0f
}
