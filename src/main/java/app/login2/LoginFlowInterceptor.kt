/*
 * Adds an x-login-flow header to each outgoing OkHttp request when a remote feature flag is on,
 * and otherwise passes the request through unchanged. The flag is checked synchronously on every
 * request and defaults to off. The header value is the login mode's flow, read from the login
 * manager singleton at the time of the request.
 */
package app.login2

import com.quanerex.android.login.LoginManager
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * OkHttp interceptor that adds the current login flow as a header when enabled.
 */
class LoginFlowInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        return if (shouldAddLoginFlowHeader()) {
            val requestWithLoginFlowHeader = addLoginFlowHeader(originalRequest)

            chain.proceed(requestWithLoginFlowHeader)
        } else {
            chain.proceed(originalRequest)
        }
    }

    private fun addLoginFlowHeader(requestWithLoginFlowHeader: Request): Request {
        val loginFlow = LoginManager.getInstance().loginMode.flow

        // header() replaces any value already set under this name rather than adding a second one.
        return requestWithLoginFlowHeader.newBuilder()
            .header(X_LOGIN_FLOW_HEADER_KEY, loginFlow)
            .build()
    }

    fun isLoginFlowInterceptorEnabled() =
        FeatureFlagChecker.isFeatureEnabledSync("is_login_flow_interceptor_enabled", false)

    fun shouldAddLoginFlowHeader() =
        isLoginFlowInterceptorEnabled()

    companion object {
        private const val X_LOGIN_FLOW_HEADER_KEY = "x-login-flow"
    }
}
