package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import addresses.flox.componentAnnotationOf
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders

/**
 * T is the container view type; U is the brick data type.
 */
abstract class AbstractContainerBrickViewBuilder<T : ViewGroup, U> : BrickViewBuilder<T, U> {

    /**
     * Build the view to be bound using the Flox instance and the brick data.
     *
     * @param flox   A Flox instance which can be used to render bricks using the method {@link Flox#buildBrickView}
     * @return The view to be bound.
     */
    abstract override fun build(flox: Flox): T

    /**
     * Links the data present in brick to the provided view.
     *
     * @param flox   A Flox instance which can be used to render bricks using the method {@link Flox#buildBrickView}
     * @param view One of the views created in the {@link AbstractContainerBrickViewBuilder#build(Flox)} method
     * @param brick the brick with the data to use in this view
     */
    override fun bind(flox: Flox, view: T, brick: FloxBrick<U>) {
        this.bindBricks(flox, view, brick.bricks)
    }

    fun bindBricks(flox: Flox, view: ViewGroup, bricks: List<FloxBrick<*>>) {
        bricks.forEach {
            // Bricks that build no view are skipped silently.
            flox.buildBrickView(it)?.also { brickView ->
                if (!shouldAddOnlyTheChildrenOf(it.uiType)) {
                    // Later bricks are appended after earlier ones, so list order is visual order.
                    view.addView(brickView)
                } else if (brickView is ViewGroup) {
                    // Copy first, because removing children while iterating the live sequence
                    // would skip some.
                    brickView.children.toList()
                        .forEach { child ->
                            brickView.removeView(child)
                            // A view with a parent cannot be added elsewhere, hence the removal
                            // just before.
                            view.addView(child)
                        }
                }
            }
        }
    }

    /**
     * Whether bricks of this ui type contribute their children directly instead of their own view.
     */
    open fun shouldAddOnlyTheChildrenOf(uiType: String): Boolean = listOf(
        ContainerBrickViewBuilder::class.componentAnnotationOf(),
        FormBrickViewBuilder::class.componentAnnotationOf(),
    )
        .flatMap { it.keys.toList() }
        .contains(uiType)
}
