package jaltebex.buttongroup.spacing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup

/**
 * Puts the gaps between the buttons of a group: make gives what sets the margins, for a gap of
 * the given pixels, in the constraint set it is applied to.
 */
internal interface ButtonGroupSpacing {
    fun make(context: Context, andesButtonGroup: AndesButtonGroup, spacing: Int): (ConstraintSet) -> Unit
}
