/*
 * Activity helpers that enable collaborator support, look up the session-less component, and turn
 * a TextResource into display text through the activity's string resources. The when covers each
 * TextResource case with no else branch.
 */
package login.extensions

import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import text.placeholder.TextResource

internal fun AbstractActivity.setCollaboratorEnabled() {
    getComponent(CollaboratorComponent::class.java)?.setSupported(true)
}

internal fun AbstractActivity.configureSessionLess() {
    getComponent(SessionLessComponent::class.java)
}

internal fun AbstractActivity.getUiTextString(uiText: TextResource): String {
    return when (uiText) {
        is TextResource.DynamicString -> uiText.value
        is TextResource.StringResource -> uiText.let { getString(it.resId) }
        is TextResource.StringResourcesWithFormatArgs -> uiText.let { getString(it.stringId, it.value) }
        is TextResource.StringResourcesWithArgs -> uiText.let {
            // The nested resource string is resolved first and passed as the first format
            // argument, ahead of value.
            val innerString = getString(it.stringIdParam)
            getString(it.stringId, innerString, it.value)
        }
    }
}
