/*
 * Decides what happens when a web view navigates to a URL by sorting each request, in order, into
 * empty, non-http, unmatched web URL or configured deep link. For each kind it picks a launcher
 * from ComponentNavigationLaunchers or leaves the request to the web view. Each branch builds a
 * lambda that yields an InterceptionResult paired with an optional NavigationResult, and intercept
 * invokes that lambda at once. dispatchResult then reports errors, writes log entries and records
 * the outcome with WebkitPageTracker. Feature switches in ComponentConfigurations decide whether
 * app links and scheme links are launched at all.
 */
package app.deeplink2

import android.net.Uri
import app.navigation4.ComponentNavigationLaunchers
import app.navigation4.NavigationResult
import app.bridge.invoke.ComponentConfigurations
import app.web.intercept.ResourceInterceptor
import app.webkit.errors.RedirectError
import app.webview2.WebViewNavigationRequest
import com.quanerex.android.mivitra.component.errors.ErrorDispatcher
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.pagenativeactions.api.ShareContent
import com.quanerex.android.mivitra.utils.UrlUtils2
import webkit.config.TrackingInfo
import webkit.logging2.WebViewLogger
import webkit.tracking.WebkitPageTracker

class DeeplinkInterceptor(
    private val componentConfigurations: ComponentConfigurations,
    private val errorDispatcher: ErrorDispatcher,
    private val componentNavigationLaunchers: ComponentNavigationLaunchers,
    private val componentMeliDataTracker: WebkitPageTracker,
    private val currentPage: TrackingInfo?,
    private val deeplinkProviderApi: ShareContent,
) : ResourceInterceptor {

    companion object

    /**
     * A null request returns Unhandled without logging or tracking; every other request goes
     * through dispatchResult once before its result is returned.
     */
    override fun intercept(request: WebViewNavigationRequest?): InterceptionResult {
        if (request == null) {
            return InterceptionResult.Unhandled
        }

        val deeplinkUrl = request.url.toString()
        val isRedirection = request.isServerRedirection

        val (result, navigation: NavigationResult?) = when {
            request.url.isEmptyUri() || request.url.hasEmptyUrlParam() ->
                handleEmptyUrl(deeplinkUrl, request)
            UrlUtils2.isNotHttpUrl(deeplinkUrl) ->
                handleAppLink(deeplinkUrl, request)
            // An http URL the URI checker does not match, or any URL when no checker is
            // configured, opens in the in-app browser.
            !deeplinkUrl.matchesDeepLink() ->
                createUrlNavigation(deeplinkUrl, request)
            else ->
                if (isRedirection) {
                    { handleDeepLinkRedirection() }
                } else {
                    createWebViewDeepLinkNavigation(deeplinkUrl)
                }

        }()

        request.dispatchResult(deeplinkUrl, navigation)

        return result
    }

    /**
     * Reports the empty URL as a redirect error and returns Handled with a null navigation, which
     * dispatchResult then logs and tracks with the type "Not Handled".
     */
    private fun handleEmptyUrl(deeplinkUrl: String, request: WebViewNavigationRequest): () -> Pair<InterceptionResult, NavigationResult?> {
        errorDispatcher.reportError(RedirectError.UrlRedirectError(
            "URL received for redirection is empty.",
            request.url.toString(),
            currentPage?.webApplicationInfo,
            deeplinkProviderApi.getText(),
        ))
        return { handledEmpty() }
    }

    private fun reportError(deeplink: String, exception: Exception, componentId: String) {
        errorDispatcher.reportError(RedirectError.DeeplinkRedirectError(
            deeplink,
            componentId,
            currentPage?.webApplicationInfo,
            exception,
        ))
    }

    /**
     * A null URI, or one lacking either scheme or host, counts as empty; "mailto:x" has no host
     * and so is empty.
     */
    private fun Uri?.isEmptyUri(): Boolean {
        return this == null || scheme.isNullOrEmpty() || host.isNullOrEmpty()
    }

    /**
     * True only when a url query parameter is present with an empty value; an absent parameter
     * yields null and so false.
     */
    private fun Uri?.hasEmptyUrlParam(): Boolean {
        return this?.getQueryParameter("url")?.isEmpty() == true
    }

    private fun String.matchesDeepLink(): Boolean {
        val uri = Uri.parse(this)
        return componentConfigurations.getAppConfig().getUriChecker()?.matches(uri) == true
    }

    /**
     * With app links disabled, no launcher runs and the request stays Unhandled; otherwise the
     * deep link launcher runs right here, while the lambda is built, and receives the redirection
     * flag.
     */
    private fun handleAppLink(deeplinkUrl: String, request: WebViewNavigationRequest): () -> Pair<InterceptionResult, NavigationResult?> {
        if (!componentConfigurations.getConfig().getFeatures().isAppLinkEnabled()) {
            return { unhandledAppLink() }
        } else {
            val navigation = componentNavigationLaunchers.getDeepLinkLauncher().launch(deeplinkUrl, request.isServerRedirection)
            return { handledAppLink(navigation) }
        }
    }

    /**
     * Unlike the other branches, the in-app browser launch is deferred into the lambda and runs
     * only when intercept invokes it.
     */
    private fun createUrlNavigation(deeplinkUrl: String, request: WebViewNavigationRequest): () -> Pair<InterceptionResult, NavigationResult?> {
        return { handleUrlNavigation(deeplinkUrl, request) }
    }

    /**
     * Mirrors handleAppLink, gated by the scheme switch instead, and its launcher receives only
     * the URL without the redirection flag.
     */
    private fun createWebViewDeepLinkNavigation(deeplinkUrl: String): () -> Pair<InterceptionResult, NavigationResult?> {
        if (!componentConfigurations.getConfig().getFeatures().isSchemeEnabled()) {
            return { unhandledSchemeLink() }
        } else {
            val navigation = componentNavigationLaunchers.getWebViewDeepLinkLauncher().launch(deeplinkUrl)
            return { handledSchemeLink(navigation) }
        }
    }

    private fun handleUrlNavigation(deeplinkUrl: String, request: WebViewNavigationRequest): Pair<InterceptionResult, NavigationResult?> {
        val navigation = componentNavigationLaunchers.getInAppBrowserLauncher().launch(deeplinkUrl, request.isServerRedirection)
        return InterceptionResult.Handled to navigation
    }

    private fun unhandledAppLink(): Pair<InterceptionResult, NavigationResult?> {
        return InterceptionResult.Unhandled to null
    }

    private fun handledAppLink(navigation: NavigationResult): Pair<InterceptionResult, NavigationResult?> {
        return InterceptionResult.Handled to navigation
    }

    private fun unhandledSchemeLink(): Pair<InterceptionResult, NavigationResult?> {
        return InterceptionResult.Unhandled to null
    }

    private fun handledSchemeLink(navigation: NavigationResult): Pair<InterceptionResult, NavigationResult?> {
        return InterceptionResult.Handled to navigation
    }

    private fun handledEmpty(): Pair<InterceptionResult, NavigationResult?> {
        return InterceptionResult.Handled to null
    }

    /**
     * A matched deep link reached through a server redirection is not launched and stays
     * Unhandled.
     */
    private fun handleDeepLinkRedirection(): Pair<InterceptionResult, NavigationResult?> {
        return InterceptionResult.Unhandled to null
    }

    /**
     * The type label is the result's own type for Error or Success, or "Not Handled" for null. A
     * null navigation therefore logs as a success and is tracked as successful, because only an
     * Error carries an exception and fails the "!is Error" test.
     */
    private fun WebViewNavigationRequest.dispatchResult(deeplinkUrl: String, navigation: NavigationResult?) {

        val exception = (navigation as? NavigationResult.Error)?.exception

        val type = when (navigation) {
            is NavigationResult.Error -> navigation.type.toString()
            is NavigationResult.Success -> navigation.type.toString()
            else -> "Not Handled"
        }

        reportNavigation(navigation, deeplinkUrl)

        logResult(exception, deeplinkUrl, type)

        componentMeliDataTracker.trackNavigation(
            deeplinkUrl,
            isServerRedirection,
            type,
            navigation !is NavigationResult.Error,
        )
    }

    /**
     * Only Error results are reported, with the text from deeplinkProviderApi passed as the
     * component id.
     */
    private fun reportNavigation(
        navigation: NavigationResult?,
        deeplinkUrl: String,
    ) {
        when (navigation) {
            is NavigationResult.Error -> reportError(deeplinkUrl, navigation.exception, deeplinkProviderApi.getText())
        }
    }

    private fun logResult(
        exception: Exception?,
        deeplinkUrl: String,
        type: String,
    ) {
        if (exception == null) {
            logNavigation(deeplinkUrl, type)
        } else {
            logNavigationError(deeplinkUrl, type)
        }

        // The configured logger is optional; when getLogger returns null, only the WebViewLogger
        // entries above are written.
        componentConfigurations.getLoggerConfig().getLogger()?.apply {
            if (exception == null) {
                info("Redirect to $deeplinkUrl was successful.")
            } else {
                error(exception, "Could not find an activity that can handle the following URI: $deeplinkUrl .")
            }
        }
    }

    private fun logNavigation(deeplinkUrl: String, type: String) {
        WebViewLogger.logNavigating(
            type,
            mapOf("deeplink" to deeplinkUrl)
        )
    }

    private fun logNavigationError(deeplinkUrl: String, type: String) {
        WebViewLogger.logNavigationError(
            type,
            mapOf("deeplink" to deeplinkUrl)
        )
    }

}
