/*
 * Edits a path-replacement action in the same way as the host form. onCreateView binds the
 * match-path and replacement-path fields. It prefills them from an "actionData" Action argument
 * when one is given. buildAction returns null unless both fields hold text, and otherwise stores
 * that text in the match and replacement paths of an Action. Until the view exists, the fields are
 * null, and validation fails because TextUtils.isEmpty treats null as empty.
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

class PathFragment : Fragment(), ActionBuilder {
    var pathField: AndesTextfield? = null
    var queryField: AndesTextfield? = null

    /**
     * Runs both checks even after one fails, so the user sees every missing entry at once. Each
     * passing field is set back to IDLE with an empty helper, removing a stale error message.
     */
    private fun validateInputs(): Boolean {
        var isValid = true
        if (TextUtils.isEmpty(pathField?.text)) {
             pathField?.state = AndesTextfieldState.ERROR
             pathField?.helper = getString(StringIds.pathMatchEmptyError)
             isValid = false
        } else {
             pathField?.state = AndesTextfieldState.IDLE
             pathField?.helper = ""
        }

        if (TextUtils.isEmpty(queryField?.text)) {
            queryField?.state = AndesTextfieldState.ERROR
            queryField?.helper = getString(StringIds.pathReplaceEmptyError)
            isValid = false
        } else {
            queryField?.state = AndesTextfieldState.IDLE
            queryField?.helper = ""
        }
        return isValid
    }

    private fun fillFields(action: Action) {
        pathField?.text = action.setPathMatchPath
        queryField?.text = action.setPathReplacePath
    }

    override fun buildAction(existingAction: Action?): Action? {
        if (!validateInputs()) return null
        // Reusing existingAction updates the caller's object and leaves its type as it was. A
        // SET_PATH action is made only when no action is supplied.
        val action = existingAction ?: Action(ActionType.SET_PATH)
        action.setPathMatchPath = pathField?.text ?: ""
        action.setPathReplacePath = queryField?.text ?: ""
        return action
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.setPathForm, container, false)
        pathField = view.findViewById(ViewIds.pathMatchField)
        queryField = view.findViewById(ViewIds.pathReplaceField)

        // Without this argument, the fields start with the layout's defaults.
        val actionData = arguments?.getParcelable<Action>("actionData")
        actionData?.let { fillFields(it) }

        return view
    }
}
