/*
 * Puts together one NorlaVo activator from its parts: a NorlaVoSetup for configuration and a
 * NorlaVoEnabler for dispatching signals. Both get the same rumContextProvider and
 * sdkConfiguration, so configuration and dispatch share one RUM context source.
 */
package app.norlavo

import android.content.Context
import app.device2.DeviceInfo
import app.dispatch.ProviderSetup
import app.logging.MonitoringController
import com.quanerex.android.app_monitoring.norlavo.internal.utils.RumContextProvider as ActionMetadata
import com.quanerex.android.app_monitoring.setup.infra.activator.ActivatorPriorityResolver
import com.quanerex.android.app_monitoring.setup.infra.activator.ActivatorState
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorPriority
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher

internal class NorlaVoActivator(
    context: Context,
    core: MonitoringController,
    attributeValues: DeviceInfo,
    sdkConfiguration: ProviderSetup,
    rumContextProvider: ActionMetadata,
    priorityLowEnabler: ActivatorPriorityResolver
) : BaseActivator() {

    /**
     * Dispatch and setup both take their priority from the same resolver call, so they match
     * unless getPriority returns different values.
     */
    override val dispatchPriority: SDKActivatorPriority = priorityLowEnabler.getPriority()
    override val setupPriority: SDKActivatorPriority = priorityLowEnabler.getPriority()
    private val activatorState = ActivatorState()
    /**
     * The monitoring controller's config is passed as the error tracking service that the uploader
     * uses.
     */
    override val setup: SDKActivatorSetup = NorlaVoSetup(
        context = context,
        rumContextProvider = rumContextProvider,
        errorTrackingService = core.config,
        attributesValues = attributeValues,
        sdkConfiguration = sdkConfiguration
    )

    /**
     * The dispatcher gets the whole controller, while the setup gets only its config.
     */
    override val dispatcher: SignalDispatcher =
        NorlaVoEnabler(
            core,
            rumContextProvider,
            sdkConfiguration
        )
}
