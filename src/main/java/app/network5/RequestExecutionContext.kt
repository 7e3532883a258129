/*
 * Records which attempt a request is on and the previous response code, if there was one.
 */
package app.network5

data class RequestExecutionContext(
    val attemptNumber: Int,
    val previousResponseCode: Int?
)
