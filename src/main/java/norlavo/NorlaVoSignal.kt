package norlavo

/**
 * A session replay (NorlaVo) service handed to the monitoring container.
 */
interface NorlaVoSignal
