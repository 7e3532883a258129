/*
 * Registers the inherited NavigationAction behavior under the "open_internal_url" action name.
 */
package app.webkit.actions

import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationAction

internal class OpenInternalUrlAction : NavigationAction() {
    override val action: String = "open_internal_url"

    companion object
}
