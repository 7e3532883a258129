package actions

import android.content.Context
import android.view.View
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import failureaction.ErrorScreenAction

/**
 * The button of an error screen's action, held in its AndesButtonGroup.
 */
class ActionGroup(val buttonGroup: AndesButtonGroup) : ErrorScreenAction(null) {
    override fun createView(context: Context): View = buttonGroup
}
