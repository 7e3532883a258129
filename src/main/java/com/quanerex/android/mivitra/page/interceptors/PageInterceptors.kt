/*
 * Groups the seven page interceptors used by the web page loader and decides once, at
 * construction, whether any of them are active. When the logger configuration is enabled every
 * interceptor passed in is kept; otherwise all seven are dropped, so callers see a set that is
 * either fully populated or entirely null.
 */
package com.quanerex.android.mivitra.page.interceptors

import app.logging5.WebkitLoggerConfig
import app.webkit.navigation.RedirectLogger
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.WebkitLoggerInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.LoggingLoadFinishedInterceptor
import interceptors.PageDataInterceptor
import interceptors.WebkitErrorInterceptor
import webkit.bridge.LoggingWebAppInfoListener
import webkit3.WebkitPageLoadListener

class PageInterceptors(
    webkitLoggerConfig: WebkitLoggerConfig,
    beforeLoadInterceptor: WebkitLoggerInterceptor,
    bridgeJsConnectedInterceptor: LoggingWebAppInfoListener,
    loadStartedInterceptor: WebkitPageLoadListener,
    redirectInterceptor: RedirectLogger,
    loadFinishedInterceptor: LoggingLoadFinishedInterceptor,
    errorInterceptor: WebkitErrorInterceptor,
    dnsErrorInterceptor: PageDataInterceptor,
) {

    /**
     * Each field is nullable because it holds the injected interceptor only when logging is
     * enabled, so callers must null-check before use even though the constructor parameters
     * themselves are non-null.
     */
    val beforeLoadInterceptor: WebkitLoggerInterceptor?
    val bridgeJsConnectedInterceptor: LoggingWebAppInfoListener?
    val loadStartedInterceptor: WebkitPageLoadListener?
    val redirectInterceptor: RedirectLogger?
    val loadFinishedInterceptor: LoggingLoadFinishedInterceptor?
    val errorInterceptor: WebkitErrorInterceptor?
    val dnsErrorInterceptor: PageDataInterceptor?

    init {
        // The flag is read only here, so changing the configuration after this object is built
        // does not turn interceptors on or off.
        if (webkitLoggerConfig.isEnabled) {
            this.beforeLoadInterceptor = beforeLoadInterceptor
            this.bridgeJsConnectedInterceptor = bridgeJsConnectedInterceptor
            this.loadStartedInterceptor = loadStartedInterceptor
            this.redirectInterceptor = redirectInterceptor
            this.loadFinishedInterceptor = loadFinishedInterceptor
            this.errorInterceptor = errorInterceptor
            this.dnsErrorInterceptor = dnsErrorInterceptor
        } else {
            // With logging disabled the injected instances are ignored rather than stored, so no
            // interceptor here receives callbacks.
            this.beforeLoadInterceptor = null
            this.bridgeJsConnectedInterceptor = null
            this.loadStartedInterceptor = null
            this.redirectInterceptor = null
            this.loadFinishedInterceptor = null
            this.errorInterceptor = null
            this.dnsErrorInterceptor = null
        }
    }
}
