package api

/**
 * Marks a service method that the rest client calls synchronously.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiCall
