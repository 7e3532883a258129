package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import addresses.constraints2.FloxBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.Dimension
import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldAttributes
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextInputFloxWrapper
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

/**
 * Base view builders for input based bricks in the Addresses context.
 * With this implementation, we are now able to set a text input component
 * to be the base brick view in the addresses component.
 *
 * Reminder, never, ever override [bind] or [update] without calling the super.bind
 * and super.update methods, since we use them to set the constraints validation
 * in this library. Those methods are critical to the form bricks functionality.
 */
internal interface BaseInputBrickViewBuilder<T : AndesTextInputFloxWrapper, U> : BaseBrickViewBuilder<T, U>
    where U : FloxBrickData, U : TextFieldAttributes {

    // Input fields fill the width of their parent and wrap their own height.
    override fun build(flox: Flox): T = buildInput(flox.currentContext).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Should build a new instance of the base input component for the
     * builder.
     */
    fun buildInput(context: Context): T

    override fun bind(flox: Flox, view: T, brick: FloxBrick<U>) {
        super<BaseBrickViewBuilder>.bind(flox, view, brick)
    }

    override fun bind(flox: Flox, view: T, data: U): Any {
        // When spacing is missing, a bottom margin of XLARGE is set. The data object is changed in
        // place, so later updates keep it.
        data.spacing = data.spacing ?: Spacing(null, null, null, Dimension.XLARGE)
        return super<BaseBrickViewBuilder>.bind(flox, view, data)
    }

    override fun update(flox: Flox, view: T, data: U) {
        super<BaseBrickViewBuilder>.update(flox, view, data)
    }

    /**
     * Updates the view based in the [data] and also passes the
     * [originalData] to it.
     */
    override fun update(flox: Flox, view: T, data: U, originalData: U) {
        // The view binding is posted to the view's message queue, so it runs after the base update
        // below (constraints and base view) and after the current layout pass.
        view.post { view.bind(flox, data, originalData) }
        super<BaseBrickViewBuilder>.update(flox, view, data, originalData)
    }
}
