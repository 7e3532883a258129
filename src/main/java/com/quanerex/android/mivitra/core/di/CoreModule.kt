package com.quanerex.android.mivitra.core.di

import wrapper.WebViewWrapper
import injection.DiModule
import com.quanerex.android.mivitra.core.clients.WebKitChromeClient
import com.quanerex.android.mivitra.core.clients.WebKitClient
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import session.WebKitConfigStore
import session.WebKitSessionHelper
import controller.WebKitController

/**
 * Every binding here is a factory except the config store, so each resolution builds a fresh
 * object and the controller, clients and channel are never shared between screens.
 */
val coreModule = DiModule {
    factory { WebKitSessionHelper() }

    factory {
        WebKitController(
            webKitSessionHelper = get(),
            webKitClient = get(),
            webKitChromeClient = get(),
            webKitJavascriptChannel = get()
        )
    }

    // The wrapper takes a WebView only if one is bound, so it still resolves when no WebView is
    // registered.
    factory { WebViewWrapper(getOrNull()) }

    factory {
        WebKitJavascriptChannel(
            webView = getOrNull(),
            coroutineScope = get(),
            nativeActionEngine = get(),
            nativeBridge = get(),
            applicationInfo = get(),
            webKitView = get()
        )
    }

    factory { WebKitClient(nativeBridge = get(), coroutineScope = get()) }
    factory { WebKitChromeClient(coroutineScope = get(), permissionManager2 = get()) }

    factory { WebApplicationInfo() }

    // The config store is a single instance, so every session helper and controller sees the same
    // configuration.
    singleOf(::WebKitConfigStore)
}
