/*
 * Form screen with a multi-line text area whose content becomes the replacement body of a SET_BODY
 * action. onCreateView binds the area and prefills it from an "actionData" argument. buildAction
 * stores the text only when it is not empty.
 */
package app.urlproxy.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quanerex.android.jaltebex.textfield.AndesTextarea
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.ui.fragments.util.ActionFactory as ActionBuilder
import resources.Ids
import resources.Layouts
import resources.Strings

internal class SetBodyFragment : Fragment(), ActionBuilder {
    private var bodyField: AndesTextarea? = null

    /**
     * Returns null for an empty body, so this form cannot set an empty replacement body. Otherwise
     * setBodyReplaceBody is written into previousAction or into a new SET_BODY action.
     */
    override fun buildAction(previousAction: Action?): Action? = if (validateInputs()) {
        (previousAction ?: Action(ActionType.SET_BODY)).apply {
            setBodyReplaceBody = bodyField?.text ?: ""
        }
    } else null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        inflater.inflate(Layouts.fragmentSetBody, container, false).apply {
            bodyField = findViewById(Ids.setBodyInput)
            arguments?.getParcelable<Action>("actionData")?.let(::fillFields)
            return this
        }
    }

    /**
     * A null text area counts as empty, so validation also fails before onCreateView has run.
     */
    private fun validateInputs(): Boolean = with(bodyField) {
        if (TextUtils.isEmpty(bodyField?.text)) {
            bodyField?.setState(AndesTextfieldState.ERROR)
            bodyField?.helper = getString(Strings.bodyRequired)
            false
        } else {
            bodyField?.setState(AndesTextfieldState.IDLE)
            bodyField?.helper = ""
            true
        }
    }

    private fun fillFields(actionData: Action) {
        bodyField?.text = actionData.setBodyReplaceBody
    }
}
