/*
 * Form screen with one header-name input that produces a DELETE_HEADER action holding the name to
 * match. onCreateView binds the input and prefills it from an "actionData" argument when one is
 * present. buildAction checks that the input is not empty before storing it.
 */
package app.urlproxy.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.ui.fragments.util.ActionFactory as ActionBuilder
import resources.Ids
import resources.Layouts
import resources.Strings

internal class DeleteHeaderFragment : Fragment(), ActionBuilder {
    private var nameField: AndesTextfield? = null

    /**
     * An empty or unbound input returns null. Otherwise the given action, or a new DELETE_HEADER
     * one, gets deleteHeaderMatchName set and is returned.
     */
    override fun buildAction(previousAction: Action?): Action? = if (validateInputs()) {
        (previousAction ?: Action(ActionType.DELETE_HEADER)).apply {
            deleteHeaderMatchName = nameField?.text ?: ""
        }
    } else null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        inflater.inflate(Layouts.fragmentDeleteHeader, container, false).apply {
            nameField = findViewById(Ids.deleteHeaderNameInput)
            arguments?.getParcelable<Action>("actionData")?.let(::fillFields)
            return this
        }
    }

    /**
     * On failure the field switches to the error state with the header-name-required helper. On
     * success both the state and the helper are reset, which clears an earlier error.
     */
    private fun validateInputs(): Boolean = with(nameField) {
        if (TextUtils.isEmpty(nameField?.text)) {
            nameField?.setState(AndesTextfieldState.ERROR)
            nameField?.helper = getString(Strings.headerNameRequired)
            false
        } else {
            nameField?.setState(AndesTextfieldState.IDLE)
            nameField?.helper = ""
            true
        }
    }

    private fun fillFields(actionData: Action) {
        nameField?.text = actionData.deleteHeaderMatchName
    }
}
