/*
 * Adds an x-webview-user-agent header. Its value comes from a suspend provider when one is set,
 * and from the fixed string otherwise.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class UserAgentHeaderInterceptor(
    private var originalUserAgent: String,
) : RequestHandler {
    /**
     * Set only by the secondary constructor. When this provider returns null, handle falls back to
     * originalUserAgent.
     */
    private var originalUserAgentProvider: (suspend () -> String?)? = null

    constructor(getOriginalUserAgent: suspend () -> String?) : this("") {
        originalUserAgentProvider = getOriginalUserAgent
    }

    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        val userAgent = originalUserAgentProvider?.invoke() ?: originalUserAgent

        return request.copy(
            headers = request.headers +
                (
                    "x-webview-user-agent" to userAgent
                ),
        )
    }

    companion object
}
