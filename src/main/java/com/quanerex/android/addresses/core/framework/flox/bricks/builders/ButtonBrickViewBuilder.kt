/*
 * Builds a full-width, focusable AndesButton and maps ButtonData onto it. bind fills in default
 * spacing, then the base bind routes to update, which first runs the base update and then applies
 * size, hierarchy, loading state, text, enabled state and click handling.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ButtonData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.Dimension
import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.button.size.AndesButtonSize
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders
import addresses.flox.bridge.dispatchBricks
import addresses.flox.ComponentType

/**
 * [BrickViewBuilder] for an Andes button component.
 */
@ComponentType(
    dataType = ButtonData::class,
    keys = ["button"]
)
class ButtonBrickViewBuilder :
    BaseBrickViewBuilder<AndesButton, ButtonData> {

    override fun build(flox: Flox): AndesButton = AndesButton(flox.currentContext).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        isFocusable = true
    }

    override fun build(flox: Flox, brick: FloxBrick<ButtonData>): AndesButton =
        BrickViewBuilders.buildView(this, flox, brick) as AndesButton

    override fun bind(flox: Flox, view: AndesButton, data: ButtonData): Any {
        // Default spacing is written into the data itself, so it is in place before the base
        // update applies margins and stays there for later binds.
        data.spacing = data.spacing ?: Spacing(Dimension.XXSMALL, null, null, Dimension.MEDIUM)
        return super<BaseBrickViewBuilder>.bind(flox, view, data)
    }

    override fun update(flox: Flox, view: AndesButton, data: ButtonData) {
        super.update(flox, view, data)

        // Each property is applied only when present; a null value leaves whatever the view
        // already shows.
        data.size?.let { size ->
            view.setSize(AndesButtonSize[size])
        }

        data.style?.let { style ->
            view.setHierarchy(AndesButtonHierarchy[style])
        }

        data.isLoading?.let { isLoading ->
            view.setLoading(isLoading)
        }

        data.text?.let { text ->
            view.text = text
            // The text doubles as the content description for accessibility services.
            view.contentDescription = text
        }

        // The data says disabled while the view expects enabled, so the flag is inverted.
        data.disabled?.let { disabled ->
            view.isEnabled = !disabled
        }

        // A new listener replaces the previous one on each update that carries click events;
        // tapping dispatches those bricks through flox.
        data.onClick?.let { onclickEvents ->
            view.setOnClickListener {
                onclickEvents.dispatchBricks(flox)
            }
        }
    }
}
