/*
 * Prepares a view for a modal brick and, on bind, passes the brick's data, child bricks and id to
 * an AndesModalFactory. That factory uses the Flox's event, brick lookup and binding functions, so
 * bind only works after build(flox) has run.
 */
package com.quanerex.android.flox.andes_components.andes_modal

import android.view.LayoutInflater
import android.view.View
import com.quanerex.android.flox.andes_components.andes_modal.factories.AndesModalFactory
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.StringIds
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders

class AndesModalBrickViewBuilder : BrickViewBuilder<View, Any?> {

    internal var factory: AndesModalFactory? = null

    override fun build(flox: Flox, brick: FloxBrick<Any?>): View = BrickViewBuilders.buildView(this, flox, brick)

    /**
     * Returns null when there is no activity. Otherwise it stores a new factory, and because the
     * let then yields a non-null Unit, it inflates StringIds.stringFirst with no parent.
     */
    override fun build(flox: Flox): View? =
        with(flox) {
            appCompatActivity?.let { activity ->
                factory = AndesModalFactory(activity, ::performEvent, ::findBrickView, ::bindBrick)
            }
        }?.let {
            LayoutInflater.from((flox.appCompatActivity)).inflate(
                StringIds.stringFirst,
                null
            )
        }

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        // Does nothing without a factory; the cast throws if data is null or another type.
        factory?.let {
            (brick.data as AndesModalBrickData).let { modalData ->
                it.createModal(modalData, brick.bricks, brick.id)
            }
        }
    }
}
