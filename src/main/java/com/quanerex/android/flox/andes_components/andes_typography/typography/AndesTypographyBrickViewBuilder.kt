/*
 * Supplies the Flox engine with SelteTec views for typography bricks: the no-brick build creates a
 * SelteTec only while an activity is available, and binding hands the view and brick to a new
 * AndesTypographyConfiguratorImpl that observes the brick's data.
 */
package com.quanerex.android.flox.andes_components.andes_typography.typography

import android.view.View
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders

internal class AndesTypographyBrickViewBuilder : BrickViewBuilder<View, Any?> {

    override fun build(flox: Flox): SelteTec? {
        return flox.safeActivity?.let { context ->
            SelteTec(context, null)
        }
    }

    override fun build(flox: Flox, brick: FloxBrick<Any?>): View =
        BrickViewBuilders.buildView(this, flox, brick)

    /**
     * The cast requires a SelteTec view, as the single-argument build creates; any other view type
     * throws ClassCastException.
     */
    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) =
        bindView(flox, view as SelteTec, brick)

    fun bindView(flox: Flox, view: SelteTec,brick: FloxBrick<*>) {
        AndesTypographyConfiguratorImpl(view, brick, flox).apply {
            onTypographyChanged()
        }
    }
}
