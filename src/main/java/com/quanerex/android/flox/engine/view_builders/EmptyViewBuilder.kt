/*
 * A brick view builder that creates no view and binds nothing, for bricks that need no on-screen
 * view.
 */
package com.quanerex.android.flox.engine.view_builders

import android.view.View
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

internal class EmptyViewBuilder : BrickViewBuilder<View, Any?> {

    override fun build(flox: Flox): View? = null

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        /* Do nothing */
    }
}
