/*
 * Spaces a group of two or three buttons. Two children are handed to the adaptive choice between
 * even and stacked spacing. With three, the first child is left out of the width check and gets no
 * margins. Children 1 and 2 get a shared horizontal gap only when they fit the screen, and always
 * get a top margin of i. Any other child count is left unchanged.
 */
package jaltebex.buttongroup.spacing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.utils.withEndMargin
import com.quanerex.android.jaltebex.utils.withStartMargin
import com.quanerex.android.jaltebex.utils.withTopMargin
import utils.SpacingUtils
import app.ui.views.getScreenSize

internal object ButtonGroupThreeSpacing : ButtonGroupSpacing {

    override fun make(context: Context, andesButtonGroup: AndesButtonGroup, i: Int): (ConstraintSet) -> Unit {
        return { constraintSet -> applySpacing(andesButtonGroup, context, i, constraintSet) }
    }

    private fun applySpacing(andesButtonGroup: AndesButtonGroup, context: Context, i: Int,
                             constraintSet: ConstraintSet) {
        if (andesButtonGroup.childCount == 2) {
            ButtonGroupAdaptiveSpacing.make(context, andesButtonGroup, i).invoke(constraintSet)
        }
        if (andesButtonGroup.childCount == 3) {
            val deviceWidth = context.getScreenSize().x
            // measured without the first button
            val views = SpacingUtils.getChildren(andesButtonGroup).toMutableList().apply { removeAt(0) }
            // Half the spacing goes on each side of the pair, so i = 16 gives child 1 an end
            // margin of 8 and child 2 a start margin of 8.
            val margin = i / 2
            if (SpacingUtils.canFit(context, views, deviceWidth)
            ) {
                withEndMargin(
                    andesButtonGroup.getChildAt(1).id,
                    margin
                ).invoke(constraintSet)
                withStartMargin(
                    andesButtonGroup.getChildAt(2).id,
                    margin
                ).invoke(constraintSet)
            }

            // Top margins are set whether or not the pair fits, so when it doesn't fit, children 1
            // and 2 get vertical spacing only.
            withTopMargin(
                andesButtonGroup.getChildAt(1).id,
                i
            ).invoke(constraintSet)
            withTopMargin(
                andesButtonGroup.getChildAt(2).id,
                i
            ).invoke(constraintSet)
        }
    }
}
