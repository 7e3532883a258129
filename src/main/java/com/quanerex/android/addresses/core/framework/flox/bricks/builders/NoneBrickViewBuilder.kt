/*
 * Registers "addresses_none" bricks with a builder that creates no view and does nothing when
 * binding, so such bricks render nothing.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import addresses.flox.ComponentType
import com.quanerex.android.addresses.core.framework.flox.bricks.data.BodyData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

@ComponentType(keys = ["addresses_none"], dataType = BodyData::class)
internal class NoneBrickViewBuilder : BrickViewBuilder<View, Any> {

    override fun build(flox: Flox): View? = null
    /**
     * The data type is Any even though the annotation names BodyData, and the brick passed here is
     * never read.
     */
    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any>) {
        // do nothing
    }
}
