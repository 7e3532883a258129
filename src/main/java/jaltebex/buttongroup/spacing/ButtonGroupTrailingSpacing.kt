/*
 * make only captures the group and spacing. The margins go into whatever ConstraintSet the
 * returned lambda later receives, using childCount at that time. ButtonGroupAdaptiveSpacing picks
 * this when the buttons don't fit across the screen.
 */
package jaltebex.buttongroup.spacing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.utils.withTopMargin

/**
 * Stacks buttons vertically: every button except the first gets a top margin of spacing.
 */
internal object ButtonGroupTrailingSpacing : ButtonGroupSpacing {

    override fun make(context: Context, andesButtonGroup: AndesButtonGroup, spacing: Int): (ConstraintSet) -> Unit {
        return { constraintSet -> applySpacing(andesButtonGroup, spacing, constraintSet) }
    }

    private fun applySpacing(andesButtonGroup: AndesButtonGroup, spacing: Int, constraintSet: ConstraintSet) {
        // Empty and single-child groups are untouched; with three children and spacing 16,
        // children 1 and 2 each get a top margin of 16.
        if (andesButtonGroup.childCount > 1) {
            for (index in 0..andesButtonGroup.childCount - 1) {
                if (index > 0) {
                    withTopMargin(
                        andesButtonGroup.getChildAt(index).id,
                        spacing
                    ).invoke(constraintSet)
                }
            }
        }
    }
}
