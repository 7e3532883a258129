package app.norlavo

import app.dispatch.ProviderSetup
import app.logging.MonitoringController
import com.quanerex.android.app_monitoring.norlavo.internal.utils.RumContextProvider as ActionMetadata
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher
import norlavo.rum.NorlaVoRumContext
import norlavo.NorlaVoSignal as SessionReplaySignal

internal class
NorlaVoEnabler(
    core: MonitoringController,
    val rumContextProvider: ActionMetadata,
    sdkConfiguration: ProviderSetup
) : SignalDispatcher(core, sdkConfiguration) {

    // A getter, not a stored value: each read builds a new NorlaVoRumContext around the same
    // provider.
    override val norlaVo: SessionReplaySignal
        get() = NorlaVoRumContext(rumContextProvider)
}
