/*
 * Builds a one-button group for an error screen action and wraps it in an ActionGroup.
 */
package app.errorui

import actions.ActionGroup
import android.content.Context
import android.view.View
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.button.size.AndesButtonSize
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction

internal fun buildButton(
    context: Context,
    action: ScreenAction,
    type: AndesButtonHierarchy? = null
): ActionGroup {
    // A blank action or an empty text falls back to the generic error title string.
    val text = if (action.isBlank() || action.text.isEmpty()) {
        context.getString(ErrorStrings.errorTitleGeneric)
    } else {
        action.text
    }
    val button = AndesButton(
        context,
        AndesButtonSize.LARGE,
        type ?: AndesButtonHierarchy.TRANSPARENT,
        null,
        text
    ).apply {
        // The click handler gets the button itself, so it can flip that button's loading state.
        setOnClickListener { view -> onButtonClick(this, action, view) }
    }
    val group = AndesButtonGroup(context, listOf(button))
    return ActionGroup(group)
}

private fun onButtonClick(button: AndesButton, action: ScreenAction, view: View?) {
    // Each click flips loading, so a second click turns the spinner off again. The action runs
    // only if it is non-null; otherwise the click just toggles loading.
    button.isLoading = !button.isLoading
    action.action?.invoke()
}
