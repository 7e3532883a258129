/*
 * Maps a size mode to a Sizer: MatchSize measures the view's width, and Custom returns a fixed
 * width.
 */
package app.sizing

sealed class SizeMode {
    object MatchSize : SizeMode()
    data class Custom(val width: Int) : SizeMode()

    fun resolve(): Sizer = resolveDefault()

    fun resolveDefault(): Sizer {
        /**
         * The when is exhaustive over the sealed subclasses, so a new mode needs a branch here;
         * each call builds a new Sizer.
         */
        return when (this) {
            is MatchSize -> ViewWidth()
            is Custom -> FixedSize(width)
        }
    }
}
