/*
 * Form screen that turns a header name input and a header value input into an ADD_HEADER action.
 * onCreateView binds both fields and prefills them when the arguments carry an "actionData"
 * action. buildAction then validates the fields and writes their text into an action. An empty
 * field gets an error state and helper message, and the caller receives null.
 */
package app.urlproxy.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.ui.fragments.util.ActionFactory as ActionBuilder
import resources.Ids
import resources.Layouts
import resources.Strings

internal class AddHeaderFragment : Fragment(), ActionBuilder {
    private var nameField: AndesTextfield? = null
    private var valueField: AndesTextfield? = null
    /**
     * Returns null when validation fails. Otherwise it edits previousAction in place, keeping its
     * existing type, or creates a new ADD_HEADER action when none is given.
     */
    override fun buildAction(previousAction: Action?): Action? = if (validateInputs()) {
        (previousAction ?: Action(ActionType.ADD_HEADER)).apply {
            addHeaderName = nameField?.text ?: ""
            addHeaderValue = valueField?.text ?: ""
        }
    } else null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The fields must be bound before fillFields runs, because fillFields writes through them
        // and its safe calls would do nothing while they are null.
        inflater.inflate(Layouts.fragmentAddHeader, container, false).apply {
            nameField = findViewById(Ids.addHeaderNameInput)
            valueField = findViewById(Ids.addHeaderValueInput)
            arguments?.getParcelable<Action>("actionData")?.let(::fillFields)
            return this
        }
    }

    @VisibleForTesting
    internal fun validateInputs(): Boolean = with(nameField) {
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
        if (TextUtils.isEmpty(valueField?.text)) {
            valueField?.setState(AndesTextfieldState.ERROR)
            valueField?.helper = getString(Strings.headerValueRequired)
            false
        } else {
            valueField?.setState(AndesTextfieldState.IDLE)
            valueField?.helper = ""
            true
        }
    }

    @VisibleForTesting
    internal fun fillFields(actionData: Action) = with(actionData) {
        nameField?.text = addHeaderName
        valueField?.text = addHeaderValue
    }
}
