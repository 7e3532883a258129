/*
 * Carries one call's method name, timing and usage maps for tracking.
 */
package tracking3

data class TrackingData(
  val invokedMethod: String,
  val executionTime: Long?,
  val parameterUsage: Map<String, String>,
  val teamUsage: Map<String, String>
)
