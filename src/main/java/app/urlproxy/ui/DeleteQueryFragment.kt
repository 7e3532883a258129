/*
 * Form screen with one query-name input that yields a DELETE_QUERY action naming the query
 * parameter to match. The input is bound in onCreateView and prefilled from the "actionData"
 * argument if one is passed. buildAction reads it only after a non-empty check.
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

internal class DeleteQueryFragment : Fragment(), ActionBuilder {
    private var nameField: AndesTextfield? = null

    /**
     * Mutates and returns previousAction when one is supplied, without changing its type. With
     * none, it starts from a fresh DELETE_QUERY action. A null result means the input was empty.
     */
    override fun buildAction(previousAction: Action?): Action? = if (validateInputs()) {
        (previousAction ?: Action(ActionType.DELETE_QUERY)).apply {
            deleteQueryMatchName = nameField?.text ?: ""
        }
    } else null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        inflater.inflate(Layouts.fragmentDeleteQuery, container, false).apply {
            nameField = findViewById(Ids.deleteQueryNameInput)
            // The argument is read only after nameField is bound, so the prefill reaches the view
            // that is returned.
            arguments?.getParcelable<Action>("actionData")?.let(::fillFields)
            return this
        }
    }

    private fun validateInputs(): Boolean = with(nameField) {
        if (TextUtils.isEmpty(nameField?.text)) {
            nameField?.setState(AndesTextfieldState.ERROR)
            nameField?.helper = getString(Strings.queryNameRequired)
            false
        } else {
            nameField?.setState(AndesTextfieldState.IDLE)
            nameField?.helper = ""
            true
        }
    }

    private fun fillFields(actionData: Action) {
        nameField?.text = actionData.deleteQueryMatchName
    }

}
