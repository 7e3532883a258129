/*
 * Decides where a navigation request goes and records the result. onNavigation sorts the request's
 * URI into one of three cases: invalid, http(s), or anything else. It passes the URI to a private
 * helper, which returns a lambda yielding the interception result and an optional launch outcome,
 * and calls that lambda at once. A Failure outcome becomes an ActivityFailure error event, and
 * each non-null request is then logged and, when the tracking flag is on, tracked. During launches
 * only ActivityNotFoundException is caught; other exceptions reach the caller.
 */
package com.quanerex.android.mivitra.component.interceptors.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.quanerex.android.mivitra.component.errors.ErrorDispatcher
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogCategory
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogLevel

import interceptors.Interceptor
import requests.NavigationRequest
import configurations.ComponentConfigurations
import navigationconfig.NavigationConfig
import deeplinkprovider.DeeplinkProviderApi
import launchers.ComponentNavigationLaunchers
import launchers.NavigationOutcome
import tracking.ComponentMeliDataTracker
import trackingevents.NavigationTrackingEvent
import deeplinks.DeepLinkNavigator
import logs.NavigationLogger
import errors.NavigationErrorEvent

internal class ComponentNavigationInterceptor(
    private val componentConfigurations: ComponentConfigurations,
    private val errorDispatcher: ErrorDispatcher,
    private val componentNavigationLaunchers: ComponentNavigationLaunchers,
    private val componentMeliDataTracker: ComponentMeliDataTracker,
    private val navigationConfig: NavigationConfig?,
    private val deeplinkProviderApi: DeeplinkProviderApi
) : Interceptor {

    override fun onNavigation(request: NavigationRequest?): InterceptionResult {
        // A null request is passed on with no logging, error event or tracking.
        if (request == null) return InterceptionResult.Unhandled

        val url = request.uri.toString()
        val isRedirect = request.isRedirect
        val uri = request.uri
        // Both scheme and host must be non-empty, so a URI without a host, such as an opaque one,
        // counts as invalid.
        val isValidUri = uri != null && !uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()

        // Branch order matters: the validity check runs before the scheme test, so a malformed
        // http link raises NoHandler instead of opening a browser. The invalid-URL, deep link and
        // web view helpers do their work while this value is chosen; only the in-app browser
        // branch launches when the lambda is called.
        val redirectionResult: () -> Pair<InterceptionResult, NavigationOutcome?> = when {
            !isValidUri || uri?.getQueryParameter("url")?.isEmpty() == true -> dispatchInvalidUrlError(url)

            // The prefix test ignores case and also admits https.
            url.startsWith("http", ignoreCase = true) -> {
                val webViewUrl = Uri.parse(url)
                val isWebViewEnabled =
                    componentConfigurations.urlMatchers.webViewMatcher?.matches(webViewUrl) ?: false

                // http(s) links that the web view matcher rejects, or that meet no matcher at all,
                // open in the in-app browser.
                if (!isWebViewEnabled) {
                    launchInAppBrowser(url, request)
                } else {
                    when {
                        // A redirect to a web-view URL is left to the caller and reported with no
                        // outcome.
                        isRedirect -> {
                            { InterceptionResult.Unhandled to null }
                        }
                        else -> launchWebView(url)
                    }
                }
            }

            else -> launchDeepLink(url, isRedirect)
        }

        val result = redirectionResult()

        // Only a Failure counts as unsuccessful, so Unhandled results and rejected URLs are
        // tracked with isSuccess true.
        val failure = result.second as? NavigationOutcome.Failure
        val isSuccess = failure == null
        val exception = failure?.exception
        // Example: a rejected URL has no outcome, so it is logged and tracked with type "Not
        // Handled".
        val type = when (val outcome = result.second) {
            is NavigationOutcome.Success -> outcome.type.toString()
            is NavigationOutcome.Failure -> outcome.type.toString()
            else -> "Not Handled"
        }

        // Rejected URLs have already raised NoHandler and carry no outcome, so a single request
        // never raises both events.
        if (failure != null) {
            val event = NavigationErrorEvent.ActivityFailure(
                url,
                deeplinkProviderApi.deeplinkName(),
                navigationConfig?.webApplicationInfo,
                failure.exception
            )
            errorDispatcher.dispatchError(event)
            errorDispatcher.reportError(event)
        }

        // Runs for every non-null request, whether it was handled or not.
        componentConfigurations.logNavigationEvent(url, type, exception)

        if (componentMeliDataTracker.trackingFlag.isEnabled()) {
            componentMeliDataTracker.navigationDispatch(
                NavigationTrackingEvent(url, type, isRedirect, isSuccess)
            )
        }

        return result.first
    }

    /**
     * Dispatches and reports the error right away, then returns a lambda that only yields Handled
     * with no outcome, so navigation stops without a launch being tried.
     */
    private fun dispatchInvalidUrlError(url: String): () -> Pair<InterceptionResult, NavigationOutcome?> {
        val event = NavigationErrorEvent.NoHandler(
            url,
            navigationConfig?.webApplicationInfo,
            deeplinkProviderApi.deeplinkName()
        )
        errorDispatcher.dispatchError(event)
        errorDispatcher.reportError(event)
        return { InterceptionResult.Handled to null }
    }

    private fun launchDeepLink(url: String, isRedirect: Boolean): () -> Pair<InterceptionResult, NavigationOutcome?> {
        // With deep link navigation disabled nothing is launched and the request stays Unhandled.
        if (!componentConfigurations.behaviour.navigation.isDeeplinkNavigationEnabled) {
            return { InterceptionResult.Unhandled to null }
        }

        val deeplinkLauncher = componentNavigationLaunchers.deeplinkLauncher
        val uri = Uri.parse(url)
        val navigator = deeplinkLauncher.navigator

        fun isOwnDeeplink() = navigator.uriMatchers.ownDeeplinkMatcher?.matches(uri) == true
        // Own deep links whose host is "browser" go to a separate launcher from other own deep
        // links.
        fun isBrowserDeeplink() = isOwnDeeplink() && "browser" == uri.host

        // Picks the launcher by scheme first, then by the configured URI matchers
        val launcher = when {
            // Reserved schemes come before every matcher, so a reserved-scheme URI never reaches
            // the own-deeplink launcher even if that matcher accepts it.
            uri.scheme in DeepLinkNavigator.RESERVED_SCHEMES -> navigator.reservedSchemeLauncher
            isBrowserDeeplink() -> navigator.browserLauncher
            isOwnDeeplink() && !isBrowserDeeplink() -> navigator.ownDeeplinkLauncher
            navigator.uriMatchers.additionalMatcher?.matches(uri) == true -> navigator.additionalLauncher
            else -> navigator.defaultLauncher
        }

        // The launch happens now, before the lambda is returned. Only ActivityNotFoundException
        // becomes a Failure, which onNavigation turns into an ActivityFailure event.
        val outcome = try {
            launcher.launch(uri, isRedirect)
            NavigationOutcome.Success(launcher.navigationType())
        } catch (e: ActivityNotFoundException) {
            NavigationOutcome.Failure(launcher.navigationType(), e)
        }
        return { InterceptionResult.Handled to outcome }
    }

    /**
     * Here the lambda body does the launch, so startActivity runs only when onNavigation calls it.
     * No enablement flag is checked on this path.
     */
    private fun launchInAppBrowser(
        url: String,
        request: NavigationRequest
    ): () -> Pair<InterceptionResult, NavigationOutcome?> = {
        val launcher = componentNavigationLaunchers.inAppBrowserLauncher
        val isRedirect = request.isRedirect
        val redirectCallback = launcher.settings.callbacks.redirectCallback
        val uri = Uri.parse(url)
        val outcome = try {
            launcher.context.startActivity(launcher.buildIntent(uri))
            // The redirect callback fires only after startActivity has returned, so a failed
            // launch never notifies it.
            if (isRedirect && redirectCallback != null) {
                redirectCallback.onRedirect(uri, NavigationTypeEnum.IN_APP_BROWSER)
            }
            NavigationOutcome.Success(NavigationTypeEnum.IN_APP_BROWSER)
        } catch (e: ActivityNotFoundException) {
            NavigationOutcome.Failure(NavigationTypeEnum.IN_APP_BROWSER, e)
        }
        InterceptionResult.Handled to outcome
    }

    private fun launchWebView(url: String): () -> Pair<InterceptionResult, NavigationOutcome?> {
        // The same gate as for deep links, using the web view flag.
        if (!componentConfigurations.behaviour.navigation.isWebViewNavigationEnabled) {
            return { InterceptionResult.Unhandled to null }
        }

        val launcher = componentNavigationLaunchers.webViewLauncher
        val uri = Uri.parse(url)
        val outcome = try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The intent carries the URI as converted by the launcher, not the original, and names
            // no component, so the system picks the activity that opens it.
            intent.data = launcher.toWebViewUri(uri)
            launcher.context.startActivity(intent)
            NavigationOutcome.Success(NavigationTypeEnum.WEB_VIEW_DEEPLINK)
        } catch (e: ActivityNotFoundException) {
            NavigationOutcome.Failure(NavigationTypeEnum.WEB_VIEW_DEEPLINK, e)
        }
        return { InterceptionResult.Handled to outcome }
    }

    /**
     * An extension on ComponentConfigurations so it can reach logConfiguration. It writes to two
     * sinks.
     */
    private fun ComponentConfigurations.logNavigationEvent(
        url: String,
        type: String,
        cause: Exception?
    ) {
        val logger = logConfiguration.logger
        val properties = mapOf("deeplink" to url)

        // NavigationLogger always gets an entry tagged with the URL under "deeplink": ERROR when
        // there is a cause, VERBOSE otherwise.
        properties.let { props ->
            if (cause != null) {
                NavigationLogger.logger.log(
                    WebkitLogLevel.ERROR,
                    WebkitLogCategory.NAVIGATION,
                    "An error occurred while navigating to an: $type",
                    props
                )
            } else {
                NavigationLogger.logger.log(
                    WebkitLogLevel.VERBOSE,
                    WebkitLogCategory.NAVIGATION,
                    "Navigating to a $type",
                    props
                )
            }
        }

        // The configured logger is optional. With a null cause, which includes unhandled and
        // rejected requests, it logs a successful redirect.
        logger?.let {
            if (cause == null) {
                it.info(String.format("Redirect to %s was successful.", url))
            } else {
                it.error(
                    String.format("Could not find an activity that can handle the following URI: %s .", url),
                    cause
                )
            }
        }
    }
}
