/*
 * Registers the inherited PushAction behavior under the "open_internal_deeplink" action name.
 */
package app.webkit.actions

import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PushAction

class OpenInternalDeeplinkAction : PushAction() {
    override val action: String = "open_internal_deeplink"

    companion object
}
