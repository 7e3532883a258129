package com.quanerex.android.mplay_tv.app.network.interceptor

import auth2.RequestConfig
import com.quanerex.android.mplay_tv.app.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import refresh.RefreshSessionsProvider
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class AuthorizationHandler(
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {

    private var refreshJob: Job? = null
    private val refreshing = AtomicBoolean(false)

    /**
     * Obtains the authorization token for the current request, handling token renewal if necessary.
     *
     * @param tokenManager The [RequestConfig] instance responsible for managing authorization tokens.
     * @return The current authorization token, or `null` if no token is available.
     */
    fun getAuthorizationToken(tokenManager: RequestConfig): String? {
        // An updated token is returned once, then the flag is cleared and later calls fall back to
        // getToken().
        return if (tokenManager.isTokenUpdated()) {
            tokenManager.setTokenUpdated(false)
            tokenManager.getUpdatedToken()
        } else {
            tokenManager.getAccessToken()
        }
    }

    /**
     * Validates if the response is unauthorized and triggers a token refresh if necessary.
     *
     * @param response The current response.
     * @param request The current request.
     * @param chain The interceptor chain for continuing the interception.
     * @param tokenManager The [RequestConfig] instance used for managing authorization tokens.
     * @return The current response; a session refresh, if triggered, runs in the background.
     */
    fun validateUnauthorizedResponse(
        response: Response,
        request: Request,
        chain: Interceptor.Chain,
        tokenManager: RequestConfig
    ): Response {
        var currentResponse = response
        var currentRequest = request
        // Only one refresh runs at a time, and none starts if a new token is already waiting to be
        // picked up.
        if (currentResponse.code == 401 && !tokenManager.isTokenUpdated() && refreshing.compareAndSet(false, true)) {
            refreshJob?.cancel()
            // The refresh runs in the background, so the 401 response is returned at once; the
            // retried response is closed inside and never reaches the caller.
            refreshJob = coroutineScope.launch {
                try {
                    RefreshSessionsProvider().createUseCase(
                        WeakReference(MainApplication.getInstance())
                    )?.execute()
                    // Reading the token here clears the updated flag, so a later 401 can trigger
                    // another refresh.
                    val token = getAuthorizationToken(tokenManager)
                    currentRequest = currentRequest.newBuilder()
                        .header("Authorization", "Bearer $token")
                        .build()
                    chain.proceed(currentRequest).close()
                } catch (_: Exception) {
                    // Refresh failures are ignored
                } finally {
                    // Reset in finally so a failed or cancelled refresh does not block all later
                    // refreshes.
                    refreshing.set(false)
                }
            }
        }

        return currentResponse
    }
}
