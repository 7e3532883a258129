package com.quanerex.android.mplay_tv.app.network.interceptor

import app.config5.SiteConfig
import app.network2.RequestHeaders
import auth2.RequestConfig
import com.quanerex.android.mplay_tv.app.MainApplication
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * AuthorizationInterceptor is an interceptor used to manage authorization tokens in requests.
 *
 * @param tokenManager The [RequestConfig] instance responsible for managing authorization tokens.
 */
class AuthorizationInterceptor(
    private val tokenManager: RequestConfig?,
    private val authorizationHandler: AuthorizationHandler = AuthorizationHandler()
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Every failure, including a thrown NetworkException, reaches the caller as an
        // IOException carrying the original message and cause.
        return try {
            // add appends rather than replaces, so a header the caller already set is sent twice.
            val headersBuilder = chain.request()
                .headers
                .newBuilder()
                .add(CONTENT_TYPE, APPLICATION_JSON_CONTENT_TYPE)
                .add(HEADER_CLIENT_NAME, TV_CLIENT_NAME_VALUE)
                .add(HEADER_CLIENT_ID, SiteConfig.getInstance().getClientId())
                .add(HEADER_DEVICE_ID, RequestHeaders.getDeviceId3(MainApplication.getInstance()))

            // Skipped when tokenManager is null or authorization is disabled; a null token is sent
            // literally as "Bearer null".
            addAuthorizationHeader(tokenManager, headersBuilder)

            val requestWithAuthHeaders = chain.request()
                .newBuilder()
                .headers(headersBuilder.build())
                .build()
            validateResponse(
                tokenManager,
                chain.proceed(requestWithAuthHeaders),
                requestWithAuthHeaders,
                chain
            )
        } catch (e: Exception) {
            throw IOException(e.message, e)
        }
    }

    /**
     * Adds Authorization header if authorization is enabled.
     *
     * @param tokenManager The [RequestConfig] instance used to manage the authorization token.
     * @param builder The [Headers.Builder] for the request headers.
     */
    fun addAuthorizationHeader(tokenManager: RequestConfig?, builder: Headers.Builder) {
        // A null tokenManager counts as authorization disabled.
        if (tokenManager?.getHeaderToken() == true) {
            builder.add(HEADER_AUTHORIZATION, "Bearer ${authorizationHandler.getAuthorizationToken(tokenManager)}")
        }
    }

    /**
     * Validates the response and applies any necessary session renewal logic.
     *
     * @param tokenManager The [RequestConfig] instance used to manage the authorization token.
     * @param response The current response.
     * @param request The current request.
     * @param chain The interceptor chain for continuing the interception.
     * @return The response after applying session management logic.
     */
    fun validateResponse(
        tokenManager: RequestConfig?,
        response: Response,
        request: Request,
        chain: Interceptor.Chain
    ): Response {
        // With authorization disabled, a 401 is passed back unchanged and no refresh is attempted.
        return if (tokenManager?.getHeaderToken() == true) {
            authorizationHandler.validateUnauthorizedResponse(response, request, chain, tokenManager)
        } else response
    }

    private companion object {
        const val CONTENT_TYPE = "Content-Type"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_CLIENT_NAME = "x-client-name"
        const val HEADER_CLIENT_ID = "X-Client-Id"
        const val HEADER_DEVICE_ID = "X-Device-Id"
        const val APPLICATION_JSON_CONTENT_TYPE = "application/json"
        const val TV_CLIENT_NAME_VALUE = "android-tv"
    }
}
