/*
 * Creates the standalone dropdown widget for a brick and binds it. Binding builds a configurator
 * and installs its three listeners in turn. build returns null when Flox has no AppCompatActivity.
 */
package com.quanerex.android.flox.andes_components.andes_dropdown.bricks.standalone

import com.quanerex.android.jaltebex.dropdown.AndesDropdownStandalone
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.jaltebex.dropdown.state.AndesDropdownState

class AndesDropdownStandaloneViewBuilder :
    BrickViewBuilder<AndesDropdownStandalone, AndesDropdownStandaloneBrickData> {

    override fun build(flox: Flox): AndesDropdownStandalone? =
        flox.appCompatActivity?.let { AndesDropdownStandalone(it, null) }

    override fun bind(
        flox: Flox,
        view: AndesDropdownStandalone,
        brick: FloxBrick<AndesDropdownStandaloneBrickData>
    ) {
        // Each bind makes a new configurator that holds this view, brick and flox.
        with(AndesDropdownStandaloneConfiguratorImpl(view, brick, flox)) {
            onDataChangedListener()
            onItemClickListener()
            setupMenuStateListener()
        }
    }

    companion object {
        /**
         * Case is ignored, and any text other than "DISABLED" yields ENABLED. For example,
         * "hidden" gives ENABLED.
         */
        fun parseState(source: String): AndesDropdownState = when (source.uppercase()) {
            "ENABLED" -> AndesDropdownState.ENABLED
            "DISABLED" -> AndesDropdownState.DISABLED
            else -> AndesDropdownState.ENABLED
        }
    }
}
