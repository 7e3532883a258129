/*
 * Chooses, when the returned action runs, between side-by-side and stacked spacing for a button
 * group. make only captures its arguments. applySpacing checks whether the group's children fit
 * the screen width, then uses even spacing if they fit and trailing (top-margin) spacing if not.
 * Groups with fewer than two children are left unchanged.
 */
package jaltebex.buttongroup.spacing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import utils.SpacingUtils
import app.ui.views.getScreenSize

internal object ButtonGroupAdaptiveSpacing : ButtonGroupSpacing {

    override fun make(context: Context, andesButtonGroup: AndesButtonGroup, i1: Int): (ConstraintSet) -> Unit {
        return { constraintSet -> applySpacing(andesButtonGroup, context, i1, constraintSet) }
    }

    private fun applySpacing(andesButtonGroup: AndesButtonGroup, context: Context, i1: Int,
                             constraintSet: ConstraintSet) {
        if (andesButtonGroup.childCount > 1) {
            // The full screen width, not the group's own width, is taken as the available space.
            val deviceWidth = context.getScreenSize().x
            if (SpacingUtils.canFit(context,
                    SpacingUtils.getChildren(andesButtonGroup), deviceWidth
                )
            ) {
                ButtonGroupEvenSpacing.make(context, andesButtonGroup, i1).invoke(constraintSet)
            } else {
                ButtonGroupTrailingSpacing.make(context, andesButtonGroup, i1).invoke(constraintSet)
            }
        }
    }
}
