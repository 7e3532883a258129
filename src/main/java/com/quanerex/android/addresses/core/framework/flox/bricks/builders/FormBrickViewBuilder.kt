/*
 * Builds a vertical layout for "form" bricks. The base container binding runs inside
 * CurrentFormHolder.runWithForm, with this brick's FormData passed in.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.ViewGroup
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FormData
import com.quanerex.android.addresses.core.presentation.widgets.VerticalLinearLayout
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import addresses.constraints2.CurrentFormHolder
import addresses.flox.ComponentType

@ComponentType(dataType = FormData::class, keys = ["form"])
internal class FormBrickViewBuilder :
    AbstractContainerBrickViewBuilder<ViewGroup, FormData>() {

    override fun build(flox: Flox): ViewGroup = VerticalLinearLayout(flox.currentContext)

    override fun bind(flox: Flox, view: ViewGroup, brick: FloxBrick<FormData>): Unit =
        CurrentFormHolder.runWithForm(brick.data) {
            // This call must stay inside the lambda so that it runs within the runWithForm call
            // for this form's data.
            super.bind(flox, view, brick)
        }
}
