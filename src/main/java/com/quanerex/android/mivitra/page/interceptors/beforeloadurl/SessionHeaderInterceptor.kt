/*
 * Adds the current session's device profile id as an x-meli-session-id header. The id is read from
 * the global Authentication session on each request, not cached.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import com.quanerex.android.authentication.Authentication
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class SessionHeaderInterceptor : RequestHandler {

    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        var mutableRequest = request
        // With no session, or no profile id, the request is returned as received.
        Authentication.getSession()?.deviceProfileId?.let { profileId ->
            mutableRequest = mutableRequest.copy(
                headers = mutableRequest.headers +
                    (
                        "x-meli-session-id" to profileId
                    ),
            )
        }
        return mutableRequest
    }

    companion object;
}
