/*
 * Registers the WebKit collaborators in a DependencyContainer module. Each entry hands its
 * DependencyLocator to a private builder, which fills the constructor arguments through resolve().
 * The WebView given to WebViewHistory, the JavaScript channel and the JS SDK channel comes from
 * resolveParameter() instead. WebViewConfigurator draws on the cookie helper, chrome client and
 * both channels registered here, so those entries feed into it.
 */
package webkit5

import com.quanerex.android.mivitra.core.clients.WebKitChromeClient
import com.quanerex.android.mivitra.core.clients.WebKitClient
import com.quanerex.android.mivitra.core.config.webview.WebViewConfigurator
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.WebkitJsSdkChannel
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import di2.DependencyContainer
import di2.DependencyLocator
import app.webkit.WebViewCookieHelper
import app.webview.history.WebViewHistory

/**
 * Inside each lambda "this" is the locator, which is passed straight to the matching builder
 * below.
 */
val webKitModule = DependencyContainer.module {
    factory<WebViewCookieHelper> {
        createBridgeProvider(this)
    }

    factory<WebViewConfigurator> {
        createWebKitConfig(this)
    }

    factory<WebViewHistory> {
        createWebViewWrapper(this)
    }

    factory<WebKitJavascriptChannel> {
        createJavascriptChannel(this)
    }

    factory<WebKitClient> {
        createWebKitClient(this)
    }

    factory<WebKitChromeClient> {
        createChromeClient(this)
    }

    factory<WebApplicationInfo> {
        createWebApplicationInfo(this)
    }

    factoryOf<WebkitJsSdkChannel> {
        createJsSdkChannel(this)
    }

}

/**
 * Builds the cookie helper without drawing anything from the locator.
 */
private fun createBridgeProvider(locator: DependencyLocator): WebViewCookieHelper {
    return WebViewCookieHelper()
}

/**
 * Of these five arguments, the cookie helper, chrome client and both channels have their own
 * entries in this module.
 */
private fun createWebKitConfig(locator: DependencyLocator): WebViewConfigurator {
    return WebViewConfigurator(
        webViewCookieHelper = locator.resolve(),
        apiClient = locator.resolve(),
        chromeClient = locator.resolve(),
        javascriptChannel = locator.resolve(),
        jsSdkChannel = locator.resolve()
    )
}

/**
 * The wrapped WebView is taken from resolveParameter rather than from a registered entry.
 */
private fun createWebViewWrapper(locator: DependencyLocator): WebViewHistory {
    return WebViewHistory(webView = locator.resolveParameter())
}

/**
 * Mixes a WebView from resolveParameter with resolved collaborators, including the
 * WebApplicationInfo registered in this module.
 */
private fun createJavascriptChannel(locator: DependencyLocator): WebKitJavascriptChannel {
    return WebKitJavascriptChannel(
        webView = locator.resolveParameter(),
        scope = locator.resolve(),
        actionEngine = locator.resolve(),
        interceptors = locator.resolve(),
        webApplicationInfo = locator.resolve(),
        _webKitView = locator.resolve()
    )
}

/**
 * Combines resolved interceptors and a flow launcher into the page-loading client.
 */
private fun createWebKitClient(locator: DependencyLocator): WebKitClient {
    return WebKitClient(
        interceptors = locator.resolve(),
        flowLauncher = locator.resolve()
    )
}

/**
 * Combines a resolved coroutine scope and a permission requester into the chrome client.
 */
private fun createChromeClient(locator: DependencyLocator): WebKitChromeClient {
    return WebKitChromeClient(
        coroutineScope = locator.resolve(),
        permissionRequester = locator.resolve()
    )
}

/**
 * Always reports the fixed webViewVersion "14.5.0", whatever the locator holds.
 */
private fun createWebApplicationInfo(locator: DependencyLocator): WebApplicationInfo {
    return WebApplicationInfo(
        webViewVersion = "14.5.0"
    )
}

/**
 * Like the JavaScript channel, this takes its WebView from resolveParameter and resolves only the
 * API client.
 */
private fun createJsSdkChannel(locator: DependencyLocator): WebkitJsSdkChannel {
    return WebkitJsSdkChannel(
        webView = locator.resolveParameter(),
        apiClient = locator.resolve()
    )
}
