/*
 * Adds the current session's device profile id as the x-meli-session-id header, reading the
 * session from Authentication on each call.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest
import com.quanerex.android.authentication.Authentication

internal class SessionHeaderInterceptor : RequestHandler {
    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        val deviceProfileId = Authentication.getSession()?.deviceProfileId
        // No session or no id leaves the request untouched.
        return if (deviceProfileId != null) {
            request.copy(
                headers = request.headers + ("x-meli-session-id" to deviceProfileId)
            )
        } else {
            request
        }
    }

    companion object
}
