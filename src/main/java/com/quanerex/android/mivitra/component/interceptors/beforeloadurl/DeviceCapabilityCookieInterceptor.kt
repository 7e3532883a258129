/*
 * Before a URL loads, sets a device-capabilities cookie for that URL through CookieHelper, then
 * passes the request on unchanged. No cookie is set when no provider instance exists.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import android.content.Context
import weakref.weak
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest
import com.quanerex.android.mivitra.utils.CookieHelper
import com.quanerex.android.mivitra.utils.capabilities.DeviceCapabilitiesProvider

/**
 * Interceptor that check if the [DeviceCapabilitiesProvider] exists, and attempt to inject a cookie to the webview if it does.
 */
class DeviceCapabilityCookieInterceptor(context: Context) : RequestHandler {

    override suspend fun handle(webKitRequest: WebKitRequest): WebKitRequest{
        setDeviceCapabilitiesCookie(webKitRequest.url)
        return webKitRequest
    }

    /**
     * Held weakly so the interceptor does not keep the Context alive. It may be null by the time
     * the cookie value is built.
     */
    private val context: Context? by weak(context)

    private val cookieHelper by lazy { CookieHelper() }

    private suspend fun setDeviceCapabilitiesCookie(url: String) {
        DeviceCapabilitiesProvider.getProviderInstance()?.run {
            cookieHelper.setCookie(CAPABILITY_COOKIE_TAG, getCapabilitiesCookie(context), url)
        }
    }

    companion object {
        private const val CAPABILITY_COOKIE_TAG = "x-nni-dc"
    }
}
