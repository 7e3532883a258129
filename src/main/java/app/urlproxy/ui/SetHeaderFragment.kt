/*
 * Form screen for a SET_HEADER action: one input names the header to match, two inputs give its
 * replacement name and value, and a switch sets strict mode. onCreateView binds all four views and
 * prefills them from an "actionData" argument. buildAction validates them and copies them into the
 * action, turning the switch status into a Boolean; fillFields converts it back. The match name is
 * required, while the replacement needs only one of its two inputs filled.
 */
package app.urlproxy.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import developermode.ui.isChecked
import developermode.ui.toSwitchStatus
import com.quanerex.android.developer_mode.ui.fragments.util.ActionFactory as ActionBuilder
import resources.Ids
import resources.Layouts
import resources.Strings

internal class SetHeaderFragment : Fragment(), ActionBuilder {
    private var nameField: AndesTextfield? = null
    private var valueField: AndesTextfield? = null
    private var extraField: AndesTextfield? = null
    private var statusSwitch: AndesSwitch? = null

    /**
     * Only one replacement input has to be filled, so the other may be stored as an empty string.
     * The strict-mode flag is read from the switch status through isChecked.
     */
    override fun buildAction(previousAction: Action?): Action? = if (validateInputs()) {
        (previousAction ?: Action(ActionType.SET_HEADER)).apply {
            setHeaderMatchName = nameField?.text ?: ""
            setHeaderReplaceName = valueField?.text ?: ""
            setHeaderReplaceValue = extraField?.text ?: ""
            setHeaderStrictModeIsEnabled = statusSwitch?.status.isChecked
        }
    } else null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        inflater.inflate(Layouts.fragmentSetHeader, container, false).apply {
            nameField = findViewById(Ids.setHeaderMatchNameInput)
            valueField = findViewById(Ids.setHeaderReplaceNameInput)
            extraField = findViewById(Ids.setHeaderReplaceValueInput)
            statusSwitch = findViewById(Ids.setHeaderStrictModeSwitch)
            arguments?.getParcelable<Action>("actionData")?.let(::fillFields)
            return this
        }
    }

    /**
     * Both halves always run because `and` does not short-circuit. Example: name "X-Test", empty
     * replacement name and replacement value "1" gives true. An empty name with both replacements
     * empty marks all three inputs as errors and gives false.
     */
    private fun validateInputs(): Boolean =
        with(nameField) {
            if (TextUtils.isEmpty(nameField?.text)) {
                nameField?.setState(AndesTextfieldState.ERROR)
                nameField?.helper = getString(Strings.headerNameRequired)
                false
            } else {
                nameField?.setState(AndesTextfieldState.IDLE)
                nameField?.helper = ""
                true
            }
        } and with(valueField) {
            // The two replacement inputs share one error state: both turn red together, and both
            // are cleared together once either one has text.
            if (TextUtils.isEmpty(valueField?.text) &&
                TextUtils.isEmpty(extraField?.text)
            ) {
                valueField?.setState(AndesTextfieldState.ERROR)
                valueField?.helper = getString(Strings.headerReplacementRequired)
                extraField?.setState(AndesTextfieldState.ERROR)
                extraField?.helper = getString(Strings.headerReplacementRequired)
                false
            } else {
                valueField?.setState(AndesTextfieldState.IDLE)
                valueField?.helper = ""
                extraField?.setState(AndesTextfieldState.IDLE)
                extraField?.helper = ""
                true
            }
        }

    private fun fillFields(actionData: Action) {
        nameField?.text = actionData.setHeaderMatchName
        valueField?.text = actionData.setHeaderReplaceName
        extraField?.text = actionData.setHeaderReplaceValue
        statusSwitch?.status = actionData.setHeaderStrictModeIsEnabled.toSwitchStatus()
    }

}
