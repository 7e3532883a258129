package annotations

/**
 * Marks a service method as one call of its service's endpoint (the base URL given to the
 * builder), its path relative to that endpoint.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Endpoint
