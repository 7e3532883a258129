/*
 * Opens a navigation target either through the native navigation controller or by launching an
 * activity, and reports failures. onNavigate picks the route and handles exceptions. reportError
 * turns a failure into an error state sent to the page event listener, tagged with the URI, app
 * info and tracking data given at construction.
 */
package app.webkit.navigation

import android.content.Context
import android.net.Uri
import app.callback.NullaryFunction
import app.intent2.PackageIntent
import app.logging5.Logger2
import app.navigation4.WebNavigationListener
import app.webkit.errors.RedirectError
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mivitra.core.navigation.UnsafeNavigationException
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import com.quanerex.android.mivitra.page.ui.PageErrorPresenter
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageState
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import com.quanerex.android.mivitra.utils.UrlUtils2

class DeeplinkOpener(
    private val context: Context,
    private val pageUiModifier: PageEventListener,
    private val closer: NavigationCompleteCallback,
    private val navigationNativeApi: NavigationController,
    private val webkitLogger: Logger2,
    private val webApplicationInfo: WebApplicationInfo? = null,
    private val uri: Uri? = null,
    private val trackingData: NullaryFunction? = null,
) : WebNavigationListener {
    override fun onNavigate(uri: Uri, navigationTypeEnum: NavigationTypeEnum, shouldClose: Boolean) {
        try {
            // Non-HTTP URIs go to the navigation controller, which receives shouldClose itself.
            // HTTP URIs launch an activity, and the page is closed here only after startActivity
            // returns without throwing.
            if (UrlUtils2.isNotHttpUri(uri)) {
                navigationNativeApi.push(uri, shouldClose)
            } else {
                context.startActivity(PackageIntent(context, uri))
                if (shouldClose) closer.onNavigated()
            }
        } catch (unsafeException: UnsafeNavigationException) {
            webkitLogger.warning(unsafeException.message.toString())
        } catch (exception: Exception) {
            webkitLogger.warning("Failed to open the provided deeplink with the current application. Provided deeplink: $uri.")
            reportError(uri.toString(), exception)
        }
    }

    /**
     * Here uri is the constructor field, not the navigated URI. When it is null, toString yields
     * the text "null".
     */
    fun reportError(providedDeeplink: String, throwable: Exception) =
        pageUiModifier.onEvent(
            PageState.ErrorState(
                PageErrorPresenter.ComponentErrorPresenter(
                    error = RedirectError.DeeplinkRedirectError(
                        providedDeeplink,
                        uri.toString(),
                        webApplicationInfo,
                        throwable
                    ),
                    trackingData = trackingData
                )
            )
        )
}
