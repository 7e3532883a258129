/*
 * Holds the deep-link, in-app browser and WebView deep-link launchers together.
 */
package app.navigation4

data class ComponentNavigationLaunchers(
    val deepLinkLauncher: DeepLinkLauncher,
    val inAppBrowserLauncher: InAppBrowserLauncher,
    val webViewDeepLinkLauncher: WebViewDeepLinkLauncher
)
