/*
 * Returns a copy of each request with the x-webkit-prefetch header set, overwriting any earlier
 * value and leaving the original headers unchanged.
 */
package webkit2

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

class WebkitPrefetchHeaders : RequestHandler {
    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        val mutableHeaders = request.headers.toMutableMap()
        mutableHeaders["x-webkit-prefetch"] = "86400"
        return request.copy(headers = mutableHeaders)
    }

    companion object
}
