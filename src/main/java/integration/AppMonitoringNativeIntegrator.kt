package integration

/**
 * What an SDK's setup offers the monitoring's integrations (events, feature-flag values).
 */
interface AppMonitoringNativeIntegrator
