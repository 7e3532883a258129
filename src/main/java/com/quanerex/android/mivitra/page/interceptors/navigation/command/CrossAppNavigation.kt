/*
 * Hands a cross-app link to another app through the held context. A feature flag decides whether
 * the link launcher or a plain view intent is used. When the navigation came from a server-side
 * redirect, the current page is then closed. The command returns Handled in every case, even when
 * the context is gone and nothing launches.
 */
package com.quanerex.android.mivitra.page.interceptors.navigation.command

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.webkit4.WebkitAppConfig
import weakref.weak
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.page.interceptors.navigation.command.NavigationCommand.NavigationCommandParams
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import net.oblafen.CrossLinkLauncher
import net.oblafen.FeatureFlags

/*
Navigation command to process cross app navigation
*/
internal class CrossAppNavigation(
    context: Context,
    private val currentPageCloser: NavigationCompleteCallback,
    private val config: WebkitAppConfig
) : NavigationCommand {

    private val context: Context? by weak(context)
    private val featureFlags = FeatureFlags()

    override fun execute(uri: Uri, param: NavigationCommandParams): InterceptionResult {
        context?.let {
            if (featureFlags.isCrossAppLinksEnabled()) {
                // This path requires config.appSchema to be non-null while the flag is on; a null
                // value throws here.
                CrossLinkLauncher(uri).launch(it, config.appSchema!!)
            } else {
                openView(uri, it)
            }
            if (param.isServerSideRedirect) {
                currentPageCloser.onNavigated()
            }
        }
        return InterceptionResult.Handled
    }

    private fun openView(uri: Uri, context: Context) {
        val launchIntent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(launchIntent)
    }
}
