package navigation

import android.net.Uri
import app.webkit.config.WebkitComponentAppConfig
import navigation2.BrowserNavigator
import navigation2.CrossLinkNavigator
import navigation2.NavigationHandler
import navigation2.ReservedSchemeNavigator
import navigation2.SameAppNavigator
import navigation2.UnknownNavigator

class NavigationRouter(
    private val appConfig: WebkitComponentAppConfig,
    private val browserNavigationHandler: BrowserNavigator,
    private val sameAppNavigationHandler: SameAppNavigator,
    private val safeNavigationHandler: CrossLinkNavigator,
    private val unknownNavigationHandler: UnknownNavigator,
    private val reservedSchemesNavigationHandler: ReservedSchemeNavigator,
) {

    companion object {
        const val MAILTO_SCHEME = "mailto"
        const val TEL_SCHEME = "tel"
        const val BROWSER_HOST = "browser"
        /**
         * Only these two schemes are routed to the reserved-scheme handler.
         */
        val externalSchemes = listOf(TEL_SCHEME, MAILTO_SCHEME)
    }

    /**
     * Takes a URI and resolves the appropriate navigation handler based on specific criteria.
     *
     * @param uri The URI to resolve and determine which handler to use.
     * @return The NavigationHandler corresponding to the URI's properties.
     */
    fun resolve(uri: Uri): NavigationHandler {
        // Order matters: external schemes are checked before any deeplink validation, and the
        // browser check runs before the internal check, so a browser deeplink never reaches the
        // same-app handler.
        return when {
            isExternalScheme(uri) -> reservedSchemesNavigationHandler
            isBrowserUri(uri) -> browserNavigationHandler
            isInternalWebUri(uri) -> sameAppNavigationHandler
            // The safe-URL validator is consulted only for URIs that failed every earlier check.
            matchesSafeUrl(uri) -> safeNavigationHandler
            else -> unknownNavigationHandler
        }
    }

    /**
     * Determines if the URI is for a browser based on its deeplink pattern and its host.
     *
     * @param uri The URI to evaluate.
     * @return True if the URI matches the browser's criteria, false otherwise.
     */
    fun isBrowserUri(uri: Uri): Boolean {
        // The host must be exactly "browser", and only for URIs that already match the internal
        // deeplink pattern.
        return matchesDeeplinkPattern(uri) && uri.host == BROWSER_HOST
    }

    /**
     * Checks if the URI matches a defined deeplink pattern.
     *
     * @param uri The URI to check against the deeplink pattern.
     * @return True if the URI matches the deeplink pattern, false otherwise.
     */
    fun matchesDeeplinkPattern(uri: Uri): Boolean {
        // A missing validator counts as no match, so every URI then fails the deeplink checks.
        return appConfig.internalDeeplinkValidator?.matches(uri) ?: false
    }

    /**
     * Determines if the URI has an external scheme.
     *
     * @param uri The URI to evaluate.
     * @return True if the URI's scheme is external, false otherwise.
     */
    fun isExternalScheme(uri: Uri): Boolean {
        // The comparison is exact and case-sensitive; a null scheme is never matched.
        return externalSchemes.contains(uri.scheme)
    }

    /**
     * Checks if the URI passes the configured safe deeplink validator.
     *
     * @param uri The URI to check.
     * @return True if the URI is considered safe, false otherwise.
     */
    fun matchesSafeUrl(uri: Uri): Boolean {
        // With no safe validator configured, this returns false, so such URIs go to the unknown
        // handler.
        return appConfig.deeplinkSafeValidator?.matches(uri) ?: false
    }

    /**
     * Determines if the URI is an internal web URI.
     *
     * @param uri The URI to evaluate.
     * @return True if the URI is an internal web URI, false otherwise.
     */
    fun isInternalWebUri(uri: Uri): Boolean {
        // Same pattern as the browser check, minus the browser host; for example, a deeplink with
        // host "browser" is excluded here.
        return matchesDeeplinkPattern(uri) && !isBrowserUri(uri)
    }
}
