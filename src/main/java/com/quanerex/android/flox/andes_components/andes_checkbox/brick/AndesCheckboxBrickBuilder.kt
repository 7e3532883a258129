/*
 * Creates AndesCheckbox views for Flox and wires them to a brick. build makes a bare checkbox from
 * the Flox activity, and bind hands the view to a configurator that observes the brick's data and
 * handles clicks.
 */
package com.quanerex.android.flox.andes_components.andes_checkbox.brick

import android.view.View
import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

class AndesCheckboxBrickBuilder : BrickViewBuilder<View, Any?> {

    fun configure(
        flox: Flox,
        view: AndesCheckbox,
        brick: FloxBrick<*>
    ) {
        // Each call creates a new configurator, which registers both the data observer and the
        // click listener.
        val configurator = AndesCheckboxConfiguratorImpl(view, brick, flox)
        configurator.onDataChangedListener()
        configurator.onItemClickListener()
    }

    override fun build(flox: Flox): AndesCheckbox? {
        // Returns null when Flox has no activity, so no view is built.
        return flox.appCompatActivity?.let { AndesCheckbox(it, null) }
    }

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        // The cast assumes bind only receives views made by build.
        configure(flox, view as AndesCheckbox, brick)
    }
}
