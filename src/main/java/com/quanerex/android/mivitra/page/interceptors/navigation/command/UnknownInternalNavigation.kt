/*
 * Opens an internal URL through the native navigation action, which the file's comment describes
 * as showing it in a custom tab. execute builds a request carrying the URL, starts the action in a
 * coroutine on the held scope and returns Handled at once. The action's result arrives later, and
 * on failure it replaces the page with a redirect error. On server-side redirects the current page
 * is closed synchronously, before the action's outcome is known.
 */
package com.quanerex.android.mivitra.page.interceptors.navigation.command

import android.net.Uri
import app.webkit.errors.RedirectError
import webkit.config.TrackingInfo
import weakref.weak
import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.nativeArgsFrom
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.page.interceptors.navigation.command.NavigationCommand.NavigationCommandParams
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import com.quanerex.android.mivitra.page.ui.PageErrorPresenter
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageState
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
Navigation command to process an unknown internal navigation and open a custom tab to view them
*/
internal class UnknownInternalNavigation(
    scope: CoroutineScope,
    private val pageUiModifier: PageEventListener,
    private val nativeActionApi: WebKitNativeComponent,
    private val closer: NavigationCompleteCallback,
    private val uri: Uri?,
    private val trackingInfo: TrackingInfo?,
) : NavigationCommand {

    /**
     * Read through the weak delegate. If it reads null, no coroutine starts, yet execute still
     * returns Handled and may still close the page.
     */
    private val scope: CoroutineScope? by weak(scope)
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
    private val navigationAction = NavigationAction()

    override fun execute(uri: Uri, param: NavigationCommandParams): InterceptionResult {
        // showError later reads this "url" key back from the request's args.
        val args = mapOf("url" to uri.toString())
        openCustomTab(NativeActionRequest("", nativeArgsFrom(args)), nativeActionApi)
        if (param.isServerSideRedirect) {
            closer.onNavigated()
        }
        return InterceptionResult.Handled
    }

    private fun openCustomTab(
        action: NativeActionRequest,
        api: WebKitNativeComponent,
    ) {
        scope?.launch {
            // Only the action runs on the Default dispatcher; the result check and showError run
            // back in the scope's own context.
            val result = withContext(dispatcher) { navigationAction.execute(action, api) }
            if (!result.isSuccess()){
                showError(action.args["url"].toString())
            }
        }
    }

    private fun showError(url: String) {
        pageUiModifier.update(
            PageState.ErrorState(
                PageErrorPresenter.ComponentErrorPresenter(
                    RedirectError.DeeplinkRedirectError(
                        reason = url,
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
