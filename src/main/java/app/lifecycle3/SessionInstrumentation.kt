/*
 * Adds a SessionHeaderInterceptor, backed by the session manager, to an OkHttpClient only when the
 * session observability flag is on.
 */
package app.lifecycle3

import app.monitoring4.AppMonitoringFeatureCheck
import app.network4.ClientInterceptor
import app.sessionheader.SessionHeaderInterceptor
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import okhttp3.OkHttpClient

internal class SessionInstrumentation(
    private val sessionManager: FrontendSessionManager,
    private val featureEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(
        AppMonitoringFlags.MLNETWORKING_OBSERVABILITY_SESSION_ENABLED
    )
) : ClientInterceptor {

    override fun attachNetworkPlugin(client: OkHttpClient): OkHttpClient =
        if (featureEnabler.isEnabled()) {
            // newBuilder leaves the passed client untouched and returns a new client with its
            // settings plus the added interceptor.
            client.newBuilder()
                .addInterceptor(SessionHeaderInterceptor(sessionManager))
                .build()
        } else {
            client
        }
}
