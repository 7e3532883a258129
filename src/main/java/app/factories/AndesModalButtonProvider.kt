/*
 * Implements the ButtonFactory contract that AndesModalButtonGroupFactory calls. It keeps a
 * Context and takes a modal button description, an optional style and an event callback.
 */
package app.factories

import android.content.Context
import app.callback.UnaryFunction
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.flox.andes_components.andes_modal.AndesModalButton

class AndesModalButtonProvider(private val context: Context) : ButtonFactory {
    override fun createButton(
            andesModalButton: AndesModalButton,
            buttonStyle: String?,
            performEventFunction: UnaryFunction
    ): AndesButton {
        throw NullPointerException()
    }
}
