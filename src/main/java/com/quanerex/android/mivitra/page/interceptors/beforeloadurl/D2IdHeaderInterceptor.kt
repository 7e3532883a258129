/*
 * Adds an x-d2id header carrying the id given at construction. When that id is null, the request
 * is returned as passed.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class D2IdHeaderInterceptor(private val d2Id: String?) : RequestHandler {

    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        var result = request

        if (d2Id != null) {
            result = result.copy(
                headers = result.headers + ("x-d2id" to d2Id),
            )
        }

        return result
    }

    companion object;
}
