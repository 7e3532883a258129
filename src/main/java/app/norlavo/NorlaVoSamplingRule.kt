/*
 * Gives the sampling router the session replay flags for NorlaVo. The router's other behaviour
 * stays tied to the sampling state passed in.
 */
package app.norlavo

import app.monitoring.sampling.MonitoringFlags
import app.monitoring.sampling.SignalSamplingRouter
import app.state4.State
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

internal class NorlaVoSamplingRule(samplingRule: State) : SignalSamplingRouter(samplingRule) {

    /**
     * The configure, service registration and internal sampling flags are all session replay
     * flags.
     */
    override var norlaVoFlags: MonitoringFlags? = MonitoringFlags.DefaultFlags(
        shouldConfigure = AppMonitoringFlags.SESSION_REPLAY_CONFIGURE_ENABLED,
        shouldRegisterService = AppMonitoringFlags.SESSION_REPLAY_REGISTER_SERVICE_ENABLED,
        internalSampling = AppMonitoringFlags.SESSION_REPLAY_INTERNAL_SAMPLING_ENABLED
    )
}
