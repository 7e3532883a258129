package app.webkit.config

import app.navigation4.WebNavigationListener
import navigation.NavigationTracker

/**
 * Component navigation configuration.
 *
 * @property isDeepLinkNavigationEnabled enables deep-link navigation (default true).
 * @property isNativeUrlNavigationEnabled enables native url navigation (default true).
 */
data class ComponentNavigationConfig(
    val isDeepLinkNavigationEnabled: Boolean = true,
    val isNativeUrlNavigationEnabled: Boolean = true,
    val sameAppLauncher: WebNavigationListener? = null,
    val onServerRedirection: NavigationTracker? = null
)
