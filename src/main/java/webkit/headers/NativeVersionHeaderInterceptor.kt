/*
 * Adds a fixed native version header to each outgoing WebKit request by returning a copied
 * request.
 */
package webkit.headers

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class NativeVersionHeaderInterceptor : RequestHandler {
    override suspend fun handle(request: WebKitRequest): WebKitRequest =
        request.copy(header = request.header + ("x-webkit-native-version" to "14.5.0"))

    companion object
}
