/*
 * Registers the inherited OpenLinkAction behavior under the "open_external_url" action name.
 */
package app.webkit.actions

import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenLinkAction

internal class OpenExternalUrlAction : OpenLinkAction() {
    override val action: String = "open_external_url"

    companion object
}
