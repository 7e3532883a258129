/*
 * Builds the vertical container for "addresses_container" bricks and lets bricks be appended after
 * it is bound. bind registers an append listener before the base binding. When new bricks arrive,
 * setBricks finds the view of the last brick that existed before the append, descending into
 * nested bricks when a brick has no view. It then inserts the new views right after that view, in
 * that view's parent.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import addresses.flox.bridge.findBrickViewById
import com.quanerex.android.addresses.core.presentation.widgets.VerticalLinearLayout
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import addresses.flox.ComponentType

@ComponentType(dataType = Any::class, keys = ["addresses_container"])
internal class ContainerBrickViewBuilder :
    AbstractContainerBrickViewBuilder<ViewGroup, Any>() {

    // Descends into the last previously existing brick until one with a built view is found.
    private fun getLastBrickView(flox: Flox, parentBrick: FloxBrick<*>, newBricks: List<FloxBrick<*>>): View? {
        var brick: FloxBrick<*> = parentBrick
        var brickView: View?
        while (true) {
            // Each pass takes the last child of the current brick that is not in newBricks and
            // returns null when none is left; for children [A, B, C] with newBricks [C], it tries
            // B, and if B has no view it descends into B's children.
            brick = brick
                .bricks
                .minus(newBricks)
                .lastOrNull() ?: return null
            brickView = flox.findBrickViewById(brick.id)
            if (brickView != null) break
        }

        return brickView
    }

    private fun setBricks(flox: Flox, brick: FloxBrick<*>, newBricks: List<FloxBrick<*>>) {
        val lastNestedBrickView = getLastBrickView(flox, brick, newBricks)
        // If no anchor view exists or its parent is not a ViewGroup, the appended bricks are not
        // shown.
        val container = lastNestedBrickView?.parent as? ViewGroup ?: return
        // New views go directly after the anchor: an anchor at index 2 puts the first new view at
        // index 3.
        val initialIndex = container.indexOfChild(lastNestedBrickView) + 1

        var currentIndex = initialIndex

        newBricks.forEach { newBrick ->
            val newBrickView = flox.buildBrickView(newBrick) ?: return@forEach
            if (shouldAddOnlyTheChildrenOf(newBrick.uiType)) {
                if (newBrickView is ViewGroup) {
                    // The children are copied first because this loop removes them from the same
                    // parent it is reading from.
                    newBrickView.children.toList().forEach {
                        // The child must leave its wrapper before addView, because Android throws
                        // if a view that already has a parent is added.
                        newBrickView.removeView(it)
                        container.addView(it, currentIndex)
                        it.requestLayout()
                        currentIndex++
                    }
                }
            } else {
                container.addView(newBrickView, currentIndex)
                newBrickView.requestLayout()
                currentIndex++
            }
        }
    }

    override fun build(flox: Flox): ViewGroup = VerticalLinearLayout(flox.currentContext)

    override fun bind(flox: Flox, view: ViewGroup, brick: FloxBrick<Any>) {
        // The listener is registered before super.bind.
        brick.setAppendListener { newBricks -> setBricks(flox, brick, newBricks) }
        super.bind(flox, view, brick)
    }
}
