package app.monitoring

import app.monitoring4.AppMonitoringFeatureCheck
import app.network4.ClientInterceptor
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.bugsnag.instrumentation.NetworkEventOkHttpPlugin
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import okhttp3.OkHttpClient

/**
 * Client interceptor that adds Bugsnag network monitoring plugin to OkHttp clients.
 * This enhances Bugsnag with detailed network request breadcrumbs.
 *
 * This interceptor is feature-flag controlled and only applies the Bugsnag plugin
 * when the BUGSNAG_REQUEST_BREADCRUMBS_ENABLED feature flag is enabled.
 *
 * @param featureEnabler Feature check implementation for the Bugsnag network integration.
 * @param isV2RegexEnabler Feature check implementation for determining if the regex v2 is enabled.
 */
class BugsnagNetworkInterceptor(
    private val featureEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(
        AppMonitoringFlags.BUGSNAG_REQUEST_BREADCRUMBS_ENABLED
    ),
    private val isV2RegexEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(
        AppMonitoringFlags.APP_MONITORING_REGEX_V2_ENABLED
    )
) : ClientInterceptor {

    /**
     * When the breadcrumbs flag is off, the same client instance is returned unchanged.
     */
    override fun attachNetworkPlugin(client: OkHttpClient): OkHttpClient {
        // Only apply Bugsnag plugin if feature is enabled
        return if (featureEnabler.isEnabled()) {
            // newBuilder derives a new client from the given one, and only that new client carries
            // the plugin.
            client.newBuilder()
                .eventListener(
                    NetworkEventOkHttpPlugin(
                        { message, metadata ->
                            // Only add breadcrumb if Bugsnag is started
                            if (Bugsnag.isStarted()) {
                                Bugsnag.leaveBreadcrumb(message, metadata, BreadcrumbType.REQUEST)
                            }
                        },
                        isV2RegexEnabler.isEnabled()
                    )
                ).build()
        } else {
            client
        }
    }
}
