/*
 * Maps "hidden" bricks to a builder that creates no view and binds nothing, so their data produces
 * no visible output.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.HiddenBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import addresses.flox.ComponentType

@ComponentType(dataType = HiddenBrickData::class, keys = ["hidden"])
internal class HiddenBrickViewBuilder : BrickViewBuilder<View, HiddenBrickData> {
    /**
     * With no view, appending such a brick to a container adds nothing and leaves the insertion
     * index unchanged.
     */
    override fun build(flox: Flox): View? = null

    override fun bind(flox: Flox, view: View, brick: FloxBrick<HiddenBrickData>) = Unit
}
