/*
 * Adds an x-webview-user-agent header carrying the configured user agent to each web kit request,
 * returning a copy of the request with the extended headers.
 */
package app.collaborators2

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class UserAgentRequestHandler(private val userAgent: String) : RequestHandler, collaboration.Collaborator {
    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        return request.copy(headers = request.headers + ("x-webview-user-agent" to userAgent))
    }

    companion object
}
