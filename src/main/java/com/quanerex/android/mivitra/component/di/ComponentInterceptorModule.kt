/*
 * Registers the component's web view interceptors and their helpers in one DependencyContainer
 * module. The entries fall into these groups: before-load-URL header, cookie and logging
 * interceptors; bridge logging and forwarding; error interception and logging; image load logging;
 * load-finished interceptors; and deeplink handling. Constructor arguments are filled by get(), or
 * by peek() where a value may be absent, since peek's result is handled as nullable.
 * AppThemeHeaderInterceptor is the only entry registered with factoryOf; every other entry uses
 * singleOf.
 */
package com.quanerex.android.mivitra.component.di

import app.bridge2.BridgeConnectionLogger
import app.bridge2.BridgeInfoForwarder
import com.quanerex.android.mivitra.core.WebKitView
import app.bridge.invoke.ComponentConfigurations
import app.bridge.invoke.WebkitComponentLogger
import app.deeplink2.DeeplinkInterceptor
import di2.DependencyContainer
import app.component.errors.ComponentErrorTracker
import app.component.errors.ErrorInterceptor
import app.component.errors.ErrorLogger
import image.logging.ImageLoadLogger
import app.webview.callbacks.ComponentInterceptorsLogger
import webkit.config.TrackingInfo
import versionheader.NativeVersionHeaderInterceptor

internal val componentInterceptorModule = DependencyContainer.module {

    // BeforeLoadUrl interceptors

    factoryOf {
        // The beforeloadurl and loadfinished classes are referenced by fully qualified name rather
        // than imported.
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.AppThemeHeaderInterceptor(get())
    }

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.SessionHeaderInterceptor()
    }

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.DeviceCapabilityCookieInterceptor(get())
    }

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.ComponentViewInterceptor(get(), get())
    }

    singleOf {
        NativeVersionHeaderInterceptor()
    }

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.AuthenticationBeforeLoadUrlInterceptor(get(), get())
    }

    singleOf {
        // This is one of only two entries that use peek instead of get. The other is the user
        // agent lambda below, where peek's result is treated as nullable.
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.SetD2IdBeforeLoadInterceptor(peek())
    }

    singleOf {
        // The lambda defers the WebKitView lookup until the interceptor invokes it, so the view
        // need not exist when the interceptor is built. If no view is found, or the call yields
        // null, an empty string is passed.
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.UserAgentHeaderInterceptor({ peek<WebKitView>()?.observeOriginalUserAgent() ?: "" })
    }

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.MobileWebkitEngineHeaderInterceptor()
    }

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.LandingHeaderInterceptor()
    }

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.beforeloadurl.UrlLoggingInterceptor(get())
    }

    // BridgeConnectionLogger

    singleOf { BridgeConnectionLogger(get()) }

    // BridgeInfoForwarder

    singleOf { BridgeInfoForwarder(get<TrackingInfo>()) }

    // ErrorInterceptor

    singleOf {
        ErrorInterceptor(get(), get())
    }

    // The explicit type argument fixes the resolved dependency to WebkitComponentLogger instead of
    // leaving it to inference.
    singleOf { ErrorLogger(get<WebkitComponentLogger>()) }
    singleOf { ComponentErrorTracker() }

    // ImageLoadLogger

    singleOf { ImageLoadLogger(get()) }

    // LoadFinishedInterceptor

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.loadfinished.WebViewLoadLogger(get())
    }

    singleOf {
        // Only the second argument names its type explicitly (ComponentConfigurations); the first
        // is inferred from the constructor.
        com.quanerex.android.mivitra.component.interceptors.loadfinished.WrapContentHeightInterceptor(get(), get<ComponentConfigurations>())
    }

    singleOf {
        com.quanerex.android.mivitra.component.interceptors.loadfinished.CoreLoadFinishedInterceptor(get())
    }

    // ComponentInterceptorsLogger

    singleOf { ComponentInterceptorsLogger() }

    // DeeplinkInterceptor

    singleOf {
        // All six arguments are inferred from DeeplinkInterceptor's constructor parameter types,
        // so changing that constructor changes what get() looks up here without any edit to this
        // block.
        DeeplinkInterceptor(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
