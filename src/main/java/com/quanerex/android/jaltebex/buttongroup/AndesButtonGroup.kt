/*
 * Lays out a fixed set of buttons with one ConstraintSet that is rebuilt from scratch whenever the
 * distribution changes. The constructor adds the buttons in list order and gives id-less ones a
 * generated id, because every constraint is keyed by view id. Both the init block and the
 * distribution setter end in applyDistribution, which links the children in their current order
 * and then lets a spacing helper adjust the set before it is applied.
 */
package com.quanerex.android.jaltebex.buttongroup

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.buttongroup.distribution.AndesButtonGroupDistribution
import jaltebex.buttongroup.spacing.ButtonGroupEvenSpacing
import jaltebex.buttongroup.spacing.ButtonGroupTrailingSpacing

/**
 * Design-system group of buttons. HORIZONTAL puts them side by side with equal widths, VERTICAL
 * stacks them at full width, MIXED puts two side by side and stacks more than two.
 */
class AndesButtonGroup @JvmOverloads constructor(
    context: Context,
    buttons: List<AndesButton>,
    distribution: AndesButtonGroupDistribution = AndesButtonGroupDistribution.HORIZONTAL
) : ConstraintLayout(context) {

    var distribution: AndesButtonGroupDistribution = distribution
        set(value) {
            field = value
            applyDistribution()
        }

    val buttonsAmount: Int
        get() = childCount

    init {
        // ConstraintSet addresses views only by id, so a button without one gets a fresh id before
        // it is added.
        buttons.forEach { button ->
            if (button.id == View.NO_ID) button.id = View.generateViewId()
            addView(button)
        }
        // Assigning the constructor value to distribution does not go through its setter, so the
        // first layout is built here, once all buttons are children.
        applyDistribution()
    }

    private fun applyDistribution() {
        // 8 dp in pixels, truncated: at density 2.75 this is 22 px.
        val spacing = (SPACING_DP * resources.displayMetrics.density).toInt()
        // Side by side for HORIZONTAL, or for MIXED with at most two buttons; MIXED with three
        // buttons stacks them like VERTICAL.
        val side = distribution == AndesButtonGroupDistribution.HORIZONTAL ||
            (distribution == AndesButtonGroupDistribution.MIXED && childCount <= 2)
        val set = ConstraintSet()
        val ids = (0 until childCount).map { getChildAt(it).id }
        ids.forEachIndexed { index, id ->
            set.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
            if (side) {
                // Width 0 lets the chain built below share the row's width among the buttons.
                set.constrainWidth(id, 0)
                set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                // Linking each start to the previous end and each end to the next start, with the
                // first and last tied to the parent, forms one horizontal chain.
                if (index == 0) {
                    set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                } else {
                    set.connect(id, ConstraintSet.START, ids[index - 1], ConstraintSet.END)
                }
                if (index == ids.lastIndex) {
                    set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                } else {
                    set.connect(id, ConstraintSet.END, ids[index + 1], ConstraintSet.START)
                }
            } else {
                set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
                set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                if (index == 0) {
                    set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                } else {
                    // Each stacked button hangs under the one before it, in child order.
                    set.connect(id, ConstraintSet.TOP, ids[index - 1], ConstraintSet.BOTTOM)
                }
            }
        }
        // The chosen helper edits the set before it is applied, so its spacing goes on top of the
        // links made above.
        val spacingStyle = if (side) ButtonGroupEvenSpacing else ButtonGroupTrailingSpacing
        spacingStyle.make(context, this, spacing).invoke(set)
        // Writes this freshly built set's constraints to the children it names.
        set.applyTo(this)
    }

    private companion object {
        const val SPACING_DP = 8
    }
}
