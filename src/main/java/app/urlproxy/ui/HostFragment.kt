/*
 * Edits a host-replacement action. onCreateView inflates the form and binds the two text fields.
 * When the arguments carry an Action under "actionData", it also copies that action's match and
 * replacement hosts into the fields. buildAction later validates both fields and writes their text
 * back into an Action, returning null while either field is empty. Before onCreateView runs, both
 * fields are null, TextUtils.isEmpty treats the null text as empty, and buildAction returns null.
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
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType

class HostFragment : Fragment(), ActionBuilder {
    var hostField: AndesTextfield? = null
    var portField: AndesTextfield? = null

    /**
     * Both fields are checked with no early exit, so every empty field shows its error at the same
     * time. A field that passes is reset to IDLE with a blank helper, which clears any earlier
     * error. Text made only of spaces counts as filled.
     */
    private fun validateInputs(): Boolean {
        var isValid = true

        if (TextUtils.isEmpty(hostField?.text)) {
            hostField?.state = AndesTextfieldState.ERROR
            hostField?.helper = getString(StringIds.hostMatchEmptyError)
            isValid = false
        } else {
            hostField?.state = AndesTextfieldState.IDLE
            hostField?.helper = ""
        }

        if (TextUtils.isEmpty(portField?.text)) {
            portField?.state = AndesTextfieldState.ERROR
            portField?.helper = getString(StringIds.hostReplaceEmptyError)
            isValid = false
        } else {
            portField?.state = AndesTextfieldState.IDLE
            portField?.helper = ""
        }

        return isValid
    }

    private fun fillFields(action: Action) {
        hostField?.text = action.setHostMatchHost
        portField?.text = action.setHostReplaceHost
    }

    override fun buildAction(existingAction: Action?): Action? {
        if (!validateInputs()) return null
        // A passed-in action is changed in place and keeps its own type; only a new action is
        // created as SET_HOST.
        val action = existingAction ?: Action(ActionType.SET_HOST)
        action.setHostMatchHost = hostField?.text ?: ""
        action.setHostReplaceHost = portField?.text ?: ""
        return action
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.setHostForm, container, false)
        hostField = view.findViewById(ViewIds.hostMatchField)
        portField = view.findViewById(ViewIds.hostReplaceField)
        
        // The form is prefilled only when this argument is present; otherwise the fields keep what
        // the layout gives them.
        val actionData = arguments?.getParcelable<Action>("actionData")
        actionData?.let { fillFields(it) }

        return view
    }
}
