/*
 * Decides per request whether to attach a bearer Authorization header, based on the configured
 * auth mode. It returns either the original request, a copy with the header, or null when a
 * required token cannot be obtained.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import app.bridge.invoke.WebkitComponentConfig
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest
import com.quanerex.android.mivitra.component.auth.AuthModeEnum
import com.quanerex.android.mivitra.component.auth.AuthTokenProvider

/**
 * Interceptor class to add authentication headers to the WebKitRequest depending on the authentication mode setup.
 */
internal class AuthenticationBeforeLoadUrlInterceptor(
    private val authenticator: AuthTokenProvider,
    private val webkitComponentConfig: WebkitComponentConfig
) : RequestHandler {

    override suspend fun handle(webKitRequest: WebKitRequest) =
        when (webkitComponentConfig.authMode) {
            AuthModeEnum.NONE -> webKitRequest
            AuthModeEnum.REQUIRED -> validateAuthenticationToken(webKitRequest)
            // Optional mode never refreshes the token, so an unauthenticated request passes
            // through unchanged.
            AuthModeEnum.OPTIONAL -> {
                if (authenticator.isAuthenticated()) {
                    addAuthorizationHeader(webKitRequest)
                } else {
                    webKitRequest
                }
            }
        }

    /**
     * Builds a copy instead of changing the request. The access token is read at call time, so a
     * token just obtained by a refresh is the one used.
     */
    private fun addAuthorizationHeader(request: WebKitRequest) =
        request.copy(headers = request.headers + ("Authorization" to "Bearer ${authenticator.getAccessToken()}"))

    private suspend fun validateAuthenticationToken(request: WebKitRequest) =
        when {
            authenticator.isAuthenticated() -> addAuthorizationHeader(request)
            // The refresh runs only when the user is not already authenticated. A false result
            // yields null instead of a request.
            authenticator.refreshToken() -> addAuthorizationHeader(request)
            else -> null
        }

    companion object
}
