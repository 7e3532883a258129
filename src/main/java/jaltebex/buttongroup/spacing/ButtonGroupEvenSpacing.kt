/*
 * Spaces buttons in a row by splitting each gap between neighbours. make returns a lambda that
 * writes margins into the given ConstraintSet by child view id, reading childCount when it is
 * invoked.
 */
package jaltebex.buttongroup.spacing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.utils.withEndMargin
import com.quanerex.android.jaltebex.utils.withStartMargin

internal object ButtonGroupEvenSpacing : ButtonGroupSpacing {

    override fun make(context: Context, andesButtonGroup: AndesButtonGroup, spacing: Int): (ConstraintSet) -> Unit {
        return { constraintSet -> applySpacing(spacing, andesButtonGroup, constraintSet) }
    }

    private fun applySpacing(spacing: Int, andesButtonGroup: AndesButtonGroup, constraintSet: ConstraintSet) {
        // The gap is split between neighbours: with spacing = 16, each side gets 8, giving a 16 gap
        // between buttons.
        val margin = spacing / 2
        // Integer division drops the remainder, so an odd spacing of 15 gives 7 per side and a 14
        // gap; a single button gets no margin.
        if (andesButtonGroup.childCount > 1) {

            for (index in 0 until andesButtonGroup.childCount) {
                // Outer edges stay flush: the first child gets only an end margin, the last only a
                // start margin, and middle ones both. With three children and spacing 16, child 0
                // ends with 8, child 1 gets 8 on both sides, and child 2 starts with 8.
                if (index == 0) {
                    withEndMargin(
                        andesButtonGroup.getChildAt(index).id, margin
                    ).invoke(constraintSet)
                } else if (index == andesButtonGroup.childCount - 1) {
                    withStartMargin(
                        andesButtonGroup.getChildAt(index).id, margin
                    ).invoke(constraintSet)
                } else {
                    withEndMargin(
                        andesButtonGroup.getChildAt(index).id, margin
                    ).invoke(constraintSet)
                    withStartMargin(
                        andesButtonGroup.getChildAt(index).id, margin
                    ).invoke(constraintSet)
                }
            }
        }
    }
}
