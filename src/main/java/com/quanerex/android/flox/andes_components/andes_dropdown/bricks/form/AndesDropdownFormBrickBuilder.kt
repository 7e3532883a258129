/*
 * Creates the dropdown form view only when Flox has an AppCompatActivity, and returns null
 * otherwise. It binds the view by passing view, brick and Flox to a configurator, which starts
 * observing data before it sets up the item-click and menu-state listeners.
 */
package com.quanerex.android.flox.andes_components.andes_dropdown.bricks.form

import com.quanerex.android.jaltebex.dropdown.AndesDropDownForm
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

class AndesDropdownFormBrickBuilder : BrickViewBuilder<AndesDropDownForm, Any?> {
    override fun build(flox: Flox): AndesDropDownForm? {
        return flox.appCompatActivity?.let { activity ->
            AndesDropDownForm(activity, null)
        }
    }

    override fun bind(flox: Flox, view: AndesDropDownForm, brick: FloxBrick<Any?>) {
        val configurator = AndesDropdownFormConfiguratorImpl(view, brick, flox)
        configurator.observeData()
        configurator.setItemClickListener()
        configurator.setMenuStateListener()
    }

    companion object
}
