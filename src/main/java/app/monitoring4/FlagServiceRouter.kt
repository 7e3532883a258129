/*
 * Routes all flag queries to one service chosen by the build type. Each candidate service and the
 * choice itself are lazy, so only the selected service is constructed, on the first query. The
 * choice is then fixed for the router's lifetime.
 */
package app.monitoring4

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import app.build.AppBuildInfo

class FlagServiceRouter(
    private val buildConfig: AppBuildInfo,
    private val internalFlagService: Lazy<AppMonitoringSetup2> = lazy { ReleaseFlagService() },
    private val mdsFlagService: Lazy<AppMonitoringSetup2> =
        lazy { RemoteFlagService(AppMonitoringFlags.APP_MONITORING_MDS_ENABLED, false) },
    private val debugFlagService: Lazy<AppMonitoringSetup2> =
        lazy { RemoteFlagService(AppMonitoringFlags.APP_MONITORING_DEBUG_ENABLED, true) },
    private val testappFlagService: Lazy<AppMonitoringSetup2> = lazy { DefaultFlagService() },
    private val noopFlagService: Lazy<AppMonitoringSetup2> = lazy { NoopFlagService() }
) : AppMonitoringSetup2 {
    override fun getEnabledFlags(): Set<AppMonitoringFlags> = service.value.enabledFlags

    override fun isFlagEnabled(featureFlag: AppMonitoringFlags, fallback: Boolean) =
        service.value.isFlagEnabled(featureFlag, fallback)

    companion object {
        // An unmatched build type, e.g. "staging", falls to the no-op service, so every flag reads
        // as off.
        private fun FlagServiceRouter.selectService() : AppMonitoringSetup2 = when (buildConfig.buildType()) {
            "debug" -> debugFlagService.value
            "release" -> internalFlagService.value
            "mds" -> mdsFlagService.value
            "testapp" -> testappFlagService.value
            else -> noopFlagService.value
        }
    }

    // Lazy so that buildType() is read only on the first query rather than when the router is
    // built.
    private val service = lazy { selectService() }
}
