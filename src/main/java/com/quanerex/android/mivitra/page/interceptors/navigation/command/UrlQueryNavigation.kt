/*
 * Takes a target address from the "url" query parameter of an intercepted URI and opens it in an
 * external activity, but only when that target is an HTTP URI. An empty incoming URI is the only
 * case reported as a page error. A missing parameter or a non-HTTP target is dropped silently.
 * Every path returns Handled, and on server-side redirects the page is closed whenever the context
 * is still available, whether or not anything opened.
 */
package com.quanerex.android.mivitra.page.interceptors.navigation.command

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.webkit.errors.RedirectError
import webkit.config.TrackingInfo
import weakref.weak
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.page.interceptors.navigation.command.NavigationCommand.NavigationCommandParams
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import com.quanerex.android.mivitra.page.ui.PageErrorPresenter
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageState
import com.quanerex.android.mivitra.utils.UrlUtils2

/*
Navigation command to process urls that has query params url in it
*/
internal class UrlQueryNavigation(
    context: Context,
    private val pageUiModifier: PageEventListener,
    private val closer: NavigationCompleteCallback,
    private val uri: Uri?,
    private val trackingInfo: TrackingInfo?,
) : NavigationCommand {

    private val context: Context? by weak(context)

    override fun execute(uri: Uri, param: NavigationCommandParams): InterceptionResult {
        return if (uri.toString().isEmpty()) {
            showError()
            InterceptionResult.Handled
        } else {
            context?.let {
                openQueryUrl(uri, it)
                if (param.isServerSideRedirect) {
                    closer.onNavigated()
                }
            }
            InterceptionResult.Handled
        }
    }

    private fun openQueryUrl(uri: Uri, context: Context) {
        uri.getQueryParameter("url")?.let {
            val parsedUri = UrlUtils2.parseUri(it)
            if (UrlUtils2.isHttpUri(parsedUri)) {
                val openBrowserIntent = Intent(Intent.ACTION_VIEW, parsedUri)
                context.startActivity(openBrowserIntent)
            }
        }
    }

    /**
     * Called only for an empty URI, so reason carries nothing; inputDeepLink comes from the uri
     * given at construction.
     */
    private fun showError() {
        pageUiModifier.update(
            PageState.ErrorState(
                PageErrorPresenter.ComponentErrorPresenter(
                    RedirectError.DeeplinkRedirectError(
                        reason = "",
                        inputDeepLink = uri.toString(),
                        trackingId = trackingInfo?.trackingId,
                        exception = null
                    )
                )
            )
        )
    }

    private companion object

}
