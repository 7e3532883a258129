/*
 * Holds a button's label, optional hierarchy and click callback; open for subclassing.
 */
package app.button.action

import app.callback.BinaryFunction
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy

open class ButtonAction(
    val label: String,
    val hierarchy: AndesButtonHierarchy?,
    val onActionClicked: BinaryFunction
)
