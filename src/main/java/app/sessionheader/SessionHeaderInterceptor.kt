/*
 * Adds a frontend session id header to every request that passes through this OkHttp interceptor,
 * resolving the id again on each call.
 */
package app.sessionheader

import app.monitoring5.DataUtils
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import okhttp3.Interceptor
import okhttp3.Response

class SessionHeaderInterceptor(private val sessionManager: FrontendSessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header(HEADER, getSessionId())
                .build(),
        )
    }

    private fun getSessionId(): String {
        // The session is resolved with false, and the result goes through DataUtils.nullToUnknown
        // to become the header value.
        return DataUtils.nullToUnknown(sessionManager.resolveSession(false))
    }

    private companion object {
        const val HEADER = "x-frontend-session-id"
    }
}
