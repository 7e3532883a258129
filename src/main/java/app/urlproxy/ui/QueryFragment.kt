/*
 * Edits a query-parameter action through three text fields and a strict-mode switch. onCreateView
 * binds these controls and, when the arguments hold an "actionData" Action, fills them from its
 * query match name, replacement name, replacement value and strict-mode flag. buildAction checks
 * the inputs and copies them into an Action, returning null when they are not acceptable. The
 * match name is required. For the replacement, it is enough to have a name or a value, so key ""
 * with value "x" passes.
 */
package app.urlproxy.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.res.ids.LayoutIds
import app.res.ids.StringIds
import app.res.ids.ViewIds
import com.quanerex.android.developer_mode.ui.fragments.util.ActionFactory as ActionBuilder
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import developermode.ui.isChecked
import developermode.ui.toSwitchStatus

class QueryFragment : Fragment(), ActionBuilder {
    var nameField: AndesTextfield? = null
    var keyField: AndesTextfield? = null
    var valueField: AndesTextfield? = null
    var encodedSwitch: AndesSwitch? = null

    /**
     * The name check and the replacement check both run, so their errors can appear together. When
     * the replacement fails, both replacement fields are marked as errors with the same message.
     * When it passes, both are cleared, even if one of them is still empty.
     */
    private fun validateInputs(): Boolean {
        var isValid = true
        if (TextUtils.isEmpty(nameField?.text)) {
             nameField?.state = AndesTextfieldState.ERROR
             nameField?.helper = getString(StringIds.queryMatchNameEmptyError)
             isValid = false
        } else {
             nameField?.state = AndesTextfieldState.IDLE
             nameField?.helper = ""
        }

        // Only an error when both the replacement name and value are empty
        if (TextUtils.isEmpty(keyField?.text) && TextUtils.isEmpty(valueField?.text)) {
             keyField?.state = AndesTextfieldState.ERROR
             keyField?.helper = getString(StringIds.queryReplaceEmptyError)
             valueField?.state = AndesTextfieldState.ERROR
             valueField?.helper = getString(StringIds.queryReplaceEmptyError)
             isValid = false
        } else {
             keyField?.state = AndesTextfieldState.IDLE
             keyField?.helper = ""
             valueField?.state = AndesTextfieldState.IDLE
             valueField?.helper = ""
        }
        return isValid
    }

    /**
     * Copies every stored query setting into the form, so editing an existing action starts from
     * its saved values.
     */
    private fun fillFields(action: Action) {
        nameField?.text = action.setQueryMatchName
        keyField?.text = action.setQueryReplaceName
        valueField?.text = action.setQueryReplaceValue
        // The switch mirrors setQueryStrictMode through toSwitchStatus; buildAction reads it
        // back with isChecked.
        encodedSwitch?.status = action.setQueryStrictMode.toSwitchStatus()
    }

    override fun buildAction(existingAction: Action?): Action? {
        if (!validateInputs()) return null
        // An action that is passed in is overwritten in place and keeps its type; SET_QUERY
        // applies only to a newly created one.
        val action = existingAction ?: Action(ActionType.SET_QUERY)
        action.setQueryMatchName = nameField?.text ?: ""
        // An empty replacement name or value is stored as an empty string, which validation allows
        // as long as the other one is filled.
        action.setQueryReplaceName = keyField?.text ?: ""
        action.setQueryReplaceValue = valueField?.text ?: ""
        action.setQueryStrictMode = encodedSwitch?.status.isChecked
        return action
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.setQueryForm, container, false)
        nameField = view.findViewById(ViewIds.queryMatchNameField)
        keyField = view.findViewById(ViewIds.queryReplaceNameField)
        valueField = view.findViewById(ViewIds.queryReplaceValueField)
        encodedSwitch = view.findViewById(ViewIds.queryStrictModeSwitch)

        // The fields and the switch are set only when this argument is present; otherwise they
        // keep their layout defaults.
        val actionData = arguments?.getParcelable<Action>("actionData")
        actionData?.let { fillFields(it) }

        return view
    }
}
