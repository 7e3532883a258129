package addresses.flox.bridge

import com.quanerex.android.flox.engine.flox_models.FloxBrick

/**
 * Flattens FloxBrick into a plain list
 * @return The flat structured list of FloxBrick
 */
internal fun FloxBrick<*>.flattenBricks(): List<FloxBrick<*>> =
    bricks.orEmpty() + bricks?.let {
        // Children are appended after all direct bricks, so the order is breadth first at the top
        // level only: a brick with children [A, B] gives A, B, then A's descendants, then B's.
        mutableListOf<FloxBrick<*>>().apply {
            it.forEach {
                // Recursion has no depth limit; a brick that contains itself would not terminate.
                addAll(it.flattenBricks())
            }
        }
    }.orEmpty()
