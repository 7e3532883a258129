/*
 * Classifies an intercepted URL by type after resolving any redirect for the request, then runs
 * the navigation command registered for that type.
 */
package app.webkit.navigation

import android.net.Uri
import android.webkit.WebResourceRequest
import app.web.intercept.UrlInterceptor
import app.webkit.resolveRedirect
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.page.interceptors.navigation.command.NavigationCommand
import com.quanerex.android.mivitra.page.util.UriTypeHandler
import tracking5.WebKitTracker

class NavigationInterceptor(
    private val navigationMap: Map<UriTypeHandler.UriType, NavigationCommand>,
    private val uriTypeHandler: UriTypeHandler,
    private val tracker: WebKitTracker,
) : UrlInterceptor {
    override fun intercept(url: String?, request: WebResourceRequest?): InterceptionResult {
        val originalUri = Uri.parse(url)
        val (uri, serverSideRedirect) = originalUri.resolveRedirect(request)
        val type = uriTypeHandler.getUriType(uri)
        val command = navigationMap[type]
        val params = NavigationCommand.NavigationCommandParams(serverSideRedirect)

        // Tracking happens before the command runs, so the navigation is recorded even when no
        // command matches or the command returns unhandled.
        tracker.trackNavigation(url, serverSideRedirect, type.name)

        // A type missing from navigationMap yields Unhandled.
        return command?.execute(uri, params) ?: InterceptionResult.Unhandled
    }
}
