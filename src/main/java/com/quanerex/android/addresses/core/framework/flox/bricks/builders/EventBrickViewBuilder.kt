/*
 * Maps "addresses_event" bricks to a builder that produces no view and binds nothing, so these
 * bricks add nothing to the screen.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.EventBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import addresses.flox.ComponentType

@ComponentType(dataType = EventBrickData::class, keys = ["addresses_event"])
internal class EventBrickViewBuilder : BrickViewBuilder<View, EventBrickData> {
    /**
     * A null view makes ContainerBrickViewBuilder.setBricks skip the brick when it is appended.
     */
    override fun build(flox: Flox): View? = null

    override fun bind(flox: Flox, view: View, brick: FloxBrick<EventBrickData>) = Unit
}
