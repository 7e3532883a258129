/*
 * Decides for each request whether to add a Bearer Authorization header, based on the
 * authentication mode in the query params. NONE passes the request through. OPTIONAL adds the
 * header only when the user is already authenticated. REQUIRED tries a token refresh first when
 * the user is not authenticated, and returns null if the refresh fails.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import com.quanerex.android.mivitra.page.auth.PageAuthTokenProvider
import com.quanerex.android.mivitra.page.pageconfig.queryparams.AuthenticationMode
import app.web.intercept.RequestHandler
import params.QueryParams
import app.webkit.WebKitRequest

internal class AuthenticationBeforeLoadUrlInterceptor(
    private val queryParamsProvider: QueryParams,
    private val authenticator: PageAuthTokenProvider,
) : RequestHandler {

    override suspend fun handle(request: WebKitRequest): WebKitRequest? = when (
        queryParamsProvider.authenticationMode
    ) {
        AuthenticationMode.NONE,
        -> request
        AuthenticationMode.REQUIRED,
        -> validateAuthenticationToken(request)
        AuthenticationMode.OPTIONAL,
        -> if (authenticator.isAuthenticated) addAuthorizationHeader(request) else request
    }

    private fun addAuthorizationHeader(request: WebKitRequest): WebKitRequest =
        request.copy(headers = request.headers + ("Authorization" to "Bearer ${authenticator.accessToken}"))

    // Returns null when no valid token could be obtained, which cancels the load.
    private suspend fun validateAuthenticationToken(request: WebKitRequest): WebKitRequest? =
        if (!authenticator.isAuthenticated) {
            // The header is built after the refresh, so it carries whatever access token the
            // provider holds once refreshToken returns true.
            if (authenticator.refreshToken()) {
                addAuthorizationHeader(request)
            } else {
                null
            }
        } else {
            addAuthorizationHeader(request)
        }

    companion object
}
