package integration

import app.monitoring4.AppMonitoringFeatureCheck

/**
 * Base class holding a feature enabler and the integrators it controls.
 */
abstract class IntegrationEnablerBase<T : AppMonitoringNativeIntegrator>(
    val enabler: AppMonitoringFeatureCheck,
    val integrators: List<T>
) {
    /**
     * Called to begin the integration; subclasses decide how the enabler gates the integrators.
     */
    abstract fun start()
}
