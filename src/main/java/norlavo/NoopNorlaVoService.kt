package norlavo

/**
 * Held until a real session replay service is added; it records nothing.
 */
class NoopNorlaVoService : NorlaVoSignal
