/*
 * Form screen that builds an ADD_QUERY action from a query name input and a query value input. It
 * binds and prefills the fields in onCreateView, and buildAction validates and reads them. The
 * field roles are crossed: valueField is bound to the name input and nameField to the value input,
 * and every method uses them that way.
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

internal class AddQueryFragment : Fragment(), ActionBuilder {
    private var valueField: AndesTextfield? = null
    private var nameField: AndesTextfield? = null

    /**
     * The name input (valueField) goes to addQueryName and the value input (nameField) to
     * addQueryValue. A failed check yields null, and a given previousAction is changed in place
     * rather than copied.
     */
    override fun buildAction(previousAction: Action?): Action? = if (validateInputs()) {
        (previousAction ?: Action(ActionType.ADD_QUERY)).apply {
            addQueryValue = nameField?.text ?: ""
            addQueryName = valueField?.text ?: ""
        }
    } else null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        inflater.inflate(Layouts.fragmentAddQuery, container, false).apply {
            valueField = findViewById(Ids.addQueryNameInput)
            nameField = findViewById(Ids.addQueryValueInput)
            arguments?.getParcelable<Action>("actionData")?.let(::fillFields)
            return this
        }
    }

    /**
     * Both checks always run because `and` does not short-circuit. With both inputs empty, each
     * shows its own required message and the result is false.
     */
    private fun validateInputs(): Boolean =
        with(valueField) {
            if (TextUtils.isEmpty(valueField?.text)) {
                valueField?.setState(AndesTextfieldState.ERROR)
                valueField?.helper = getString(Strings.queryNameRequired)
                false
            } else {
                valueField?.setState(AndesTextfieldState.IDLE)
                valueField?.helper = ""
                true
            }
        } and with(nameField) {
            if (TextUtils.isEmpty(nameField?.text)) {
                nameField?.setState(AndesTextfieldState.ERROR)
                nameField?.helper = getString(Strings.queryValueRequired)
                false
            } else {
                nameField?.setState(AndesTextfieldState.IDLE)
                nameField?.helper = ""
                true
            }
        }

    private fun fillFields(actionData: Action) {
        valueField?.text = actionData.addQueryName
        nameField?.text = actionData.addQueryValue
    }
}
