package jaltebex.buttongroup.spacing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.utils.withTopMargin

/**
 * Stacks buttons vertically: every button except the first gets a top margin of i1.
 */
internal object ButtonGroupTrailingSpacing : ButtonGroupSpacing {

    override fun make(context: Context, andesButtonGroup: AndesButtonGroup, i1: Int): (ConstraintSet) -> Unit {
        return { constraintSet -> applySpacing(andesButtonGroup, i1, constraintSet) }
    }

    private fun applySpacing(andesButtonGroup: AndesButtonGroup, i1: Int, constraintSet: ConstraintSet) {
        if (andesButtonGroup.childCount > 1) {
            for (index in 0..andesButtonGroup.childCount - 1) {
                // The first button keeps its top edge so the group starts flush.
                if (index > 0) {
                    withTopMargin(
                        andesButtonGroup.getChildAt(index).id,
                        i1
                    ).invoke(constraintSet)
                }
            }
        }
    }
}
