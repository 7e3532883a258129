/*
 * Chooses an orientation and a size for an element from the space the parent view offers in a
 * required orientation and its opposite. The choice is made by one static function.
 */
package app.sizing

import android.view.View
import orientation.Orientation
import orientation.OrientedSize

abstract class SizeCalculator {
    companion object {
        // Keeps the element size in the first orientation it fits; otherwise falls back to the larger available size.
        @JvmStatic
        fun calculate(required: Orientation, parentView: View, elementSize: Int): OrientedSize {
            val preferred: Orientation = required
            val alternate: Orientation = required.opposite()

            val preferredSize: Int = preferred.availableSize(parentView)
            val alternateSize: Int = alternate.availableSize(parentView)

            // Example: 300 available in the required orientation, 500 in its opposite. An element
            // of 400 gets the opposite orientation at 400. An element of 600 fits neither, so it
            // gets the opposite orientation at 500.
            return when {
                elementSize <= preferredSize ->
                    OrientedSize(preferred, elementSize)

                elementSize <= alternateSize ->
                    OrientedSize(alternate, elementSize)

                // Equal available sizes keep the required orientation.
                alternateSize <= preferredSize ->
                    OrientedSize(preferred, preferredSize)

                else ->
                    OrientedSize(alternate, alternateSize)
            }
        }
    }
}
