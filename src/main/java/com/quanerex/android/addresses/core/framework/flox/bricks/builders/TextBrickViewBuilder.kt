/*
 * Maps "text" bricks to an AddressesTextView and copies each non-null TextData field into it; null
 * fields leave the view's current value unchanged. Building with a brick goes through
 * BrickViewBuilders.buildView, and the result is cast back to AddressesTextView. Click handling is
 * added only when onClicked is present. Shared updates from the base builder run last.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import addresses.flox.ComponentType
import addresses.flox.bridge.dispatchBricks
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FloxColor
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextData
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTextView
import com.quanerex.android.addresses.core.presentation.widgets.extensions.setSelectableBackground
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders

@ComponentType(dataType = TextData::class, keys = ["text"])
class TextBrickViewBuilder : BaseBrickViewBuilder<AddressesTextView, TextData> {

    override fun build(flox: Flox, brick: FloxBrick<TextData>): AddressesTextView =
        BrickViewBuilders.buildView(this, flox, brick) as AddressesTextView

    override fun build(flox: Flox) = AddressesTextView(flox.currentContext).apply {
        layoutParams = LinearLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        )
    }

    override fun update(flox: Flox, view: AddressesTextView, data: TextData) {
        data.text?.let {
            view.text = it
            // The content description tracks the text, so accessibility services read the same
            // string.
            view.contentDescription = it
        }
        data.appearance?.let {
            // The appearance value is resolved to a TextAppearance through find.
            view.appearance = AddressesTextView.TextAppearance.find(it)
        }
        data.color?.let {
            view.setTextColor(FloxColor.resolveColor(flox.currentContext, it))
        }
        data.ellipsize?.let {
            view.ellipsize = it
        }
        data.maxLines?.let {
            view.maxLines = it
        }
        data.minLines?.let {
            view.minLines = it
        }
        data.disabled?.let { disabled ->
            view.isEnabled = !disabled
        }
        data.gravity?.let {
            // Width is widened to MATCH_PARENT because in a WRAP_CONTENT-wide view horizontal
            // gravity has no visible effect; this replaces any earlier layout params.
            view.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT )
            view.gravity = it.viewValue
        }
        data.onClicked?.let {
            // No branch removes the listener or background when onClicked is later null, so a
            // reused view keeps its earlier click handling.
            view.setSelectableBackground()
            view.setOnClickListener { _ ->
                it.dispatchBricks(flox)
            }
        }

        super.update(flox, view, data)
    }
}
