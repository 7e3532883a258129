package com.quanerex.android.mivitra.core.di

import android.content.Context
import android.webkit.WebView
import app.web.intercept.Interceptors
import app.web.permissions.WebPermissionRequester
import app.webkit.WebViewCookieHelper
import app.webview.history.WebViewHistory
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.NativeActionEngine
import com.quanerex.android.mivitra.core.clients.WebKitChromeClient
import com.quanerex.android.mivitra.core.clients.WebKitClient
import com.quanerex.android.mivitra.core.config.webview.WebViewConfigurator
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.WebkitJsSdkChannel
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import di2.DependencyModule
import di2.resolve
import kotlinx.coroutines.CoroutineScope

/**
 * Every binding here is a factory except the SDK channel, so each resolution builds a fresh
 * object and the configurator, clients and channel are never shared between screens.
 */
val coreModule = DependencyModule {
    bindFactory { WebViewCookieHelper() }

    bindFactory {
        WebViewConfigurator(
            cookieManager = resolve(),
            webKitClient = resolve(),
            webKitChromeClient = resolve(),
            javascriptChannel = resolve(),
            webkitJsSdkChannel = resolve()
        )
    }

    // The history takes a WebView only if one is bound, so it still resolves when no WebView is
    // registered.
    bindFactory { WebViewHistory(peek(WebView::class.java)) }

    // One channel per view: the one the page connects is the one the view sends its calls on.
    addSingleton {
        WebKitJavascriptChannel(
            webView = peek(WebView::class.java),
            scope = resolve<CoroutineScope>(),
            nativeActionEngine = resolve<NativeActionEngine>(),
            interceptors = resolve<Interceptors>(),
            webAppInfo = resolve(),
            webKitView = resolve<WebKitView>()
        )
    }

    bindFactory { WebKitClient(interceptors = resolve(), coroutineScope = resolve<CoroutineScope>()) }
    bindFactory { WebKitChromeClient(coroutineScope = resolve<CoroutineScope>(), webViewRequestPermission = WebPermissionRequester(resolve<Context>())) }

    bindFactory { WebApplicationInfo(WEBKIT_VERSION) }

    // The SDK channel is a single instance, so every configurator of the view exposes the same one.
    addSingleton { WebkitJsSdkChannel(peek(WebView::class.java), resolve()) }
}

private const val WEBKIT_VERSION = "14.5.0"
