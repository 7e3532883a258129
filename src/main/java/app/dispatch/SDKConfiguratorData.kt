package app.dispatch

import android.content.Context
import app.credentials.CredentialStore
import app.device2.DeviceInfo
import app.logging.MonitoringController
import app.monitoring.providers.ProviderInfoRegistry
import app.state4.State
import app.build.AppBuildInfo
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import com.quanerex.android.app_monitoring.setup.features.session.SessionEventListener
import com.quanerex.android.app_monitoring.setup.infra.activator.ActivatorPriorityResolver

/**
 * Startup inputs of the SDK for a single set of credentials.
 */
data class SDKConfiguratorData(
    val context: Context,
    val monitoringContext: ProviderInfoRegistry,
    val core: MonitoringController,
    val credentials: CredentialStore,
    val userConfiguration: UserConfiguration,
    val observabilitySession: SessionEventListener,
    val samplingRule: State,
    val appBuildInfo: AppBuildInfo,
    val attributesValues: DeviceInfo,
    val frontendSessionManager: FrontendSessionManager,
    val priorityLowEnabler: ActivatorPriorityResolver,
)
