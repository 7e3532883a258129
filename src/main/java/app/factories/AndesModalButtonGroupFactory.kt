/*
 * Builds a ButtonGroupData from modal button descriptions. The injected ButtonFactory turns each
 * description into an AndesButton, in input order, and the buttons are put into an
 * AndesButtonGroup laid out by the given distribution string.
 */
package app.factories

import android.content.Context
import app.callback.UnaryFunction
import app.modal.result.ButtonGroupData
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.flox.andes_components.andes_modal.AndesModalButton

class AndesModalButtonGroupFactory(
        private val buttonProvider: ButtonFactory,
        private val context: Context
) : ModelFactory {

    override fun buildModel(
            andesModalButtons: List<AndesModalButton>,
            distribution: String?,
            buttonStyle: String?,
            performEventFunction: UnaryFunction
    ): ButtonGroupData {
        val buttons = arrayListOf<AndesButton>()
        // Every button gets the same style and event callback. An empty list gives a group with no
        // buttons.
        andesModalButtons.forEach {
            buttons.add(
                    buttonProvider.createButton(it, buttonStyle, performEventFunction)
            )
        }
        // A null distribution is replaced by "VERTICAL" before it reaches
        // AndesButtonGroupDistribution.a.
        val buttonGroup = AndesButtonGroup(
                context = context,
                buttons = buttons,
                distribution = AndesButtonGroupDistribution.a(distribution ?: "VERTICAL")
        )
        return ButtonGroupData(buttonGroup, 0)
    }
}
