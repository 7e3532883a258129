/*
 * Parses a deep-link string and asks the navigation router for a resolver, which then navigates.
 * The outcome is reported as success or error, tagged with the resolver's navigation type.
 */
package app.navigation4

import android.content.ActivityNotFoundException
import android.net.Uri
import navigation.NavigationRouter

/**
 * Resolves and opens a deep link URI, reporting the result.
 */
class DeepLinkLauncher(
    private val uriNavigationChecker: NavigationRouter
) {

    fun launch(deeplink: String, shouldTrackNavigation: Boolean): NavigationResult {
        val uri = Uri.parse(deeplink)
        val resolver = uriNavigationChecker.resolve(uri)
        return try {
            resolver.navigate(uri, shouldTrackNavigation)
            NavigationResult.Success(resolver.navigationType)
        } catch (e: ActivityNotFoundException) {
            NavigationResult.Error(resolver.navigationType, e)
        }
    }
}
