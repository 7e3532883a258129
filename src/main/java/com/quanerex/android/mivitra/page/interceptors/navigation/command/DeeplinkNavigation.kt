/*
 * Opens a deeplink either through the app's native navigation controller or as an external
 * activity, depending on whether the URI is HTTP. UnsafeNavigationException is only logged. Any
 * other exception is logged and turned into a page error state through the page event listener.
 * The command always reports Handled, so a failed deeplink never falls through to other handling.
 */
package com.quanerex.android.mivitra.page.interceptors.navigation.command

import android.content.Context
import android.net.Uri
import app.intent2.PackageIntent
import logging.Logger2
import app.webkit.errors.RedirectError
import webkit.config.TrackingInfo
import weakref.weak
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.core.navigation.UnsafeNavigationException
import com.quanerex.android.mivitra.page.interceptors.navigation.command.NavigationCommand.NavigationCommandParams
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import com.quanerex.android.mivitra.page.ui.PageErrorPresenter
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageState
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import com.quanerex.android.mivitra.utils.UrlUtils2

/*
Navigation command to process deeplink navigation
*/
internal class DeeplinkNavigation(
    context: Context,
    private val pageUiModifier: PageEventListener,
    private val closer: NavigationCompleteCallback,
    private val navigationNativeApi: NavigationController,
    private val webkitLogger: Logger2,
    private val trackingInfo: TrackingInfo?,
    private val uri: Uri?
) : NavigationCommand {

    /**
     * Held through the weak delegate, so it can read back as null; execute then launches nothing
     * but still returns Handled.
     */
    private val context: Context? by weak(context)

    override fun execute(uri: Uri, param: NavigationCommandParams): InterceptionResult {
        return context?.let { context ->
            try {
                // Non-HTTP URIs such as custom schemes are pushed to the navigation controller,
                // which receives the redirect flag itself. HTTP URIs go out as a package intent,
                // and on server-side redirects the page is closed here.
                if (UrlUtils2.isNotHttpUri(uri)) {
                    navigationNativeApi.push(uri, param.isServerSideRedirect)
                } else {
                    context.startActivity(PackageIntent(context, uri))
                    if (param.isServerSideRedirect) {
                        closer.onNavigated()
                    }
                }
            } catch (exception: UnsafeNavigationException) {
                webkitLogger.warning(exception.message.toString())
            } catch (exception: Exception) {
                webkitLogger.warning("Failed to open the provided deeplink with the current application. Provided deeplink: $uri.")
                showError(uri.toString(), exception)
            }
            InterceptionResult.Handled
        } ?: InterceptionResult.Handled
    }

    /**
     * url is the failing URI passed to execute and becomes the reason. inputDeepLink comes from
     * the uri given at construction, so the error carries both values.
     */
    private fun showError(url: String, exception: Exception?) {
        pageUiModifier.update(
            PageState.ErrorState(
                PageErrorPresenter.ComponentErrorPresenter(
                    RedirectError.DeeplinkRedirectError(
                        reason = url,
                        inputDeepLink = uri.toString(),
                        trackingId = trackingInfo?.trackingId,
                        exception = exception
                    )
                )
            )
        )
    }
}
